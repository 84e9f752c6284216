/*
 * Carries a single int status code, 0 until set.
 */
package com.dalbero.medicine_family.bean;

public class SmsCodeBean {

    private int status_code;

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }
}
