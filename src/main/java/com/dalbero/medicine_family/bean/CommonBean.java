/*
 * Wraps any reply body as T beside a status_code and two text fields, msg and message, all strings
 * except data.
 */
package com.dalbero.medicine_family.bean;

/**
 * The envelope of every reply: status_code, the two text fields and the data.
 */
public class CommonBean<T> {

    /**
     * A String, so a check on it compares text, not a number.
     */
    private String status_code;
    private String msg;
    private String message;
    /**
     * T is erased at runtime, so whoever builds the instance must supply the concrete data type.
     */
    private T data;

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
