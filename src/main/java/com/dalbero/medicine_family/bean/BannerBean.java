/*
 * Holds one banner as three strings, a type, an image URL and extra information, stored as given
 * with no parsing; any field not set stays null.
 */
package com.dalbero.medicine_family.bean;

public class BannerBean {

    private String type;
    private String img_url;
    private String extra_info;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getExtra_info() {
        return extra_info;
    }

    public void setExtra_info(String extra_info) {
        this.extra_info = extra_info;
    }
}
