/*
 * Models one message pushed over the socket: an action string, a service id and a send tag at the
 * top, with a nested sender and a nested message body. The send tag has the same long type as
 * ChatBaseBean.send_tag, which the == match against a row relies on. The nested DoctorBean is
 * reused by ChatMessageListBean, while ChatListBean declares its own ChatBean and DoctorBean, so
 * inside that file the short names do not mean these classes.
 */
package com.dalbero.medicine_family.bean;

/**
 * One socket message: what happened (action), from whom and the message itself.
 */
public class ChatBean {

    private String action;
    private int service_id;
    /**
     * Reads as 0 when the message carries no tag, and with == that 0 equals any row tag also left
     * at 0.
     */
    private long send_tag;
    private DoctorBean doctor;
    private MessageBean message;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getService_id() {
        return service_id;
    }

    public void setService_id(int service_id) {
        this.service_id = service_id;
    }

    public long getSend_tag() {
        return send_tag;
    }

    public void setSend_tag(long send_tag) {
        this.send_tag = send_tag;
    }

    public DoctorBean getDoctor() {
        return doctor;
    }

    public void setDoctor(DoctorBean doctor) {
        this.doctor = doctor;
    }

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }

    public static class DoctorBean {

        /**
         * doctor_id is an int but user_id a long, so the two ids cannot be swapped without a cast.
         */
        private int doctor_id;
        private long user_id;
        private String nickname;
        private String avatar;

        public int getDoctor_id() {
            return doctor_id;
        }

        public void setDoctor_id(int doctor_id) {
            this.doctor_id = doctor_id;
        }

        public long getUser_id() {
            return user_id;
        }

        public void setUser_id(long user_id) {
            this.user_id = user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    public static class MessageBean {

        /**
         * The message id is a String here, while ChatListBean.ChatBean keeps message_id as a long,
         * so comparing ids across the two needs a conversion.
         */
        private String msg_id;
        private String msg_type;
        /**
         * msg_body and content are separate strings; neither setter fills the other.
         */
        private String msg_body;
        private int msg_len;
        private long msg_time;
        private String content;

        public String getMsg_id() {
            return msg_id;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }

        public String getMsg_type() {
            return msg_type;
        }

        public void setMsg_type(String msg_type) {
            this.msg_type = msg_type;
        }

        public String getMsg_body() {
            return msg_body;
        }

        public void setMsg_body(String msg_body) {
            this.msg_body = msg_body;
        }

        public int getMsg_len() {
            return msg_len;
        }

        public void setMsg_len(int msg_len) {
            this.msg_len = msg_len;
        }

        public long getMsg_time() {
            return msg_time;
        }

        public void setMsg_time(long msg_time) {
            this.msg_time = msg_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
