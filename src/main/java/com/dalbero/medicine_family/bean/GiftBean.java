/*
 * Holds a gift or reward entry, an id, title, icon and reward amount, with plain accessors.
 */
package com.dalbero.medicine_family.bean;

public class GiftBean {

    private int id;
    private String title;
    private String icon;
    /**
     * The amount is a String kept as given, so parse it before any arithmetic.
     */
    private String reward_amount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getReward_amount() {
        return reward_amount;
    }

    public void setReward_amount(String reward_amount) {
        this.reward_amount = reward_amount;
    }
}
