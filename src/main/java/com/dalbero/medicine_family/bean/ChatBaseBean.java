package com.dalbero.medicine_family.bean;

/**
 * Common part of every chat row. Subclasses declare their own JSON fields, none of these.
 */
public class ChatBaseBean {

    private String avatar;
    /**
     * Epoch milliseconds.
     */
    private long creatTime;
    private boolean mine;
    /**
     * 0 sending, 1 sent, -1 failed.
     */
    private int msg_state;
    /**
     * The JSON sent over the socket, kept for a resend.
     */
    private String sendMsgJson;
    /**
     * Matches the server echo of a sent message to this row; compared with ==, so it stays a
     * primitive.
     */
    private long send_tag;
    private int service_id;
    private boolean showTime;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    public boolean isMine() {
        return mine;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public int getMsg_state() {
        return msg_state;
    }

    public void setMsg_state(int msg_state) {
        this.msg_state = msg_state;
    }

    public String getSendMsgJson() {
        return sendMsgJson;
    }

    public void setSendMsgJson(String sendMsgJson) {
        this.sendMsgJson = sendMsgJson;
    }

    public long getSend_tag() {
        return send_tag;
    }

    public void setSend_tag(long send_tag) {
        this.send_tag = send_tag;
    }

    public int getService_id() {
        return service_id;
    }

    public void setService_id(int service_id) {
        this.service_id = service_id;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }
}
