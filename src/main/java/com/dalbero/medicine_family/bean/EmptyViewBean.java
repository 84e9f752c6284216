package com.dalbero.medicine_family.bean;

/**
 * A placeholder row of a list: text, button text and image, each left out when null or 0.
 */
public class EmptyViewBean {

    private String empty_text;
    private String empty_btn_text;
    /**
     * A drawable id; 0 shows no image.
     */
    private int empty_img;

    public EmptyViewBean(String empty_text, String empty_btn_text, int empty_img) {
        this.empty_text = empty_text;
        this.empty_btn_text = empty_btn_text;
        this.empty_img = empty_img;
    }

    public String getEmpty_text() {
        return empty_text;
    }

    public String getEmpty_btn_text() {
        return empty_btn_text;
    }

    public int getEmpty_img() {
        return empty_img;
    }
}
