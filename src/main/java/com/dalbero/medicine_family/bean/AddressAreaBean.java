/*
 * Holds one area entry: a numeric id, a name, a first-letter string and a selected flag, all
 * reached through plain getters and setters.
 */
package com.dalbero.medicine_family.bean;

public class AddressAreaBean {

    private int id;
    private String firstLetter;
    private String name;
    /**
     * Starts false and changes only through setSelected. Nothing in this class keeps only one
     * entry selected at a time.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
