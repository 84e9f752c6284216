package com.dalbero.medicine_family.bean;

/**
 * An EventBus message: what happened (msgCode) and what goes with it.
 */
public class EvenBusMessage {

    private ParamsEvenBusMeg msgCode;
    /**
     * For loginSuccess 1 logged in, 0 logged out; for goHomeTab the tab.
     */
    private int id;
    /**
     * A JSON text, e.g. the sheet or survey a web page submitted.
     */
    private String info;

    public EvenBusMessage(ParamsEvenBusMeg msgCode) {
        this.msgCode = msgCode;
    }

    public ParamsEvenBusMeg getMsgCode() {
        return msgCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
