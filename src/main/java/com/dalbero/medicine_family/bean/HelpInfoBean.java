/*
 * Holds two help details as text, a customer corp id and a customer URL, with plain getters and
 * setters and no checks.
 */
package com.dalbero.medicine_family.bean;

public class HelpInfoBean {

    private String customer_corpid;
    private String customer_url;

    public String getCustomer_corpid() {
        return customer_corpid;
    }

    public void setCustomer_corpid(String customer_corpid) {
        this.customer_corpid = customer_corpid;
    }

    public String getCustomer_url() {
        return customer_url;
    }

    public void setCustomer_url(String customer_url) {
        this.customer_url = customer_url;
    }
}
