/*
 * Wraps a single int, family_system, with a plain getter and setter.
 */
package com.dalbero.medicine_family.bean;

public class TagsBean {

    private int family_system;

    public int getFamily_system() {
        return family_system;
    }

    public void setFamily_system(int family_system) {
        this.family_system = family_system;
    }
}
