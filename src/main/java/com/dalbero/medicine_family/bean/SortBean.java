/*
 * A sort option: an int sort id with its display name.
 */
package com.dalbero.medicine_family.bean;

public class SortBean {

    /**
     * 0 until set.
     */
    private int sort_id;
    private String name;

    public int getSort_id() {
        return sort_id;
    }

    public void setSort_id(int sort_id) {
        this.sort_id = sort_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
