/*
 * Plain holder for one VIP entry: an int id and level and a float price and service_discount, each
 * read and written through a getter and setter with no checks; unset numbers read 0.
 */
package com.dalbero.medicine_family.bean;

public class VipBean {

    private int vip_id;
    private int level;
    private float price;
    private float service_discount;

    public int getVip_id() {
        return vip_id;
    }

    public void setVip_id(int vip_id) {
        this.vip_id = vip_id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getService_discount() {
        return service_discount;
    }

    public void setService_discount(float service_discount) {
        this.service_discount = service_discount;
    }
}
