/*
 * Same shape as ChatAudioBean: a call-time string, stored unparsed, on the shared chat row fields.
 */
package com.dalbero.medicine_family.bean;

public class ChatVideoBean extends ChatBaseBean {

    private String callTime;

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }
}
