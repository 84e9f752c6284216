/*
 * Holds one advertisement record: an id, an image address, a link address and a duration. Each has
 * a plain getter and setter, and there is no other logic.
 */
package com.dalbero.medicine_family.bean;

public class AdBean {

    /**
     * A plain int with no unit given here; it is 0 until something sets it.
     */
    private int duration;
    private String id;
    private String img_url;
    private String link_url;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }
}
