/*
 * Holds one drug line, a name, a count and a unit, with plain getters and setters and no checks.
 */
package com.dalbero.medicine_family.bean;

public class DrugBean {

    private String name;
    /**
     * count is text, not a number, so parse it before any arithmetic.
     */
    private String count;
    private String unit;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
