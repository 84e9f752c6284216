/*
 * Holds four RTC values, an app id, a nonce, a timestamp and a token, with plain accessors and no
 * checks.
 */
package com.dalbero.medicine_family.bean;

public class RtcTokenBean {

    private String app_id;
    private String nonce;
    /**
     * A long, 0 until set; the other three fields are strings, null until set.
     */
    private long timestamp;
    private String token;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
