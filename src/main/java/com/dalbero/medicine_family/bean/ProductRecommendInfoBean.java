/*
 * Holds the details of one recommendation: name and avatar, title, department and skill, a price,
 * rates and a count, tags, and a content list of named quantities with units. All fields live in
 * this one class, with plain accessors and no checks.
 */
package com.dalbero.medicine_family.bean;

import java.util.List;

public class ProductRecommendInfoBean {

    /**
     * id is a String here, unlike the int ids of most other beans.
     */
    private String id;
    private String name;
    /**
     * avatar is text; nothing here loads or checks it.
     */
    private String avatar;
    private String title;
    private String department;
    private String skill;
    /**
     * A float, 0.0 until set; binary floats hold values such as 0.1 only approximately.
     */
    private float price;
    /**
     * The two rates and the diagnose count are strings kept as given, so any numeric use needs
     * parsing.
     */
    private String diagnose_rate;
    private String favorable_rate;
    private String diagnose_count;
    /**
     * tags and content are null until set, so check them before iterating.
     */
    private List<String> tags;
    private List<ContentBean> content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getDiagnose_rate() {
        return diagnose_rate;
    }

    public void setDiagnose_rate(String diagnose_rate) {
        this.diagnose_rate = diagnose_rate;
    }

    public String getFavorable_rate() {
        return favorable_rate;
    }

    public void setFavorable_rate(String favorable_rate) {
        this.favorable_rate = favorable_rate;
    }

    public String getDiagnose_count() {
        return diagnose_count;
    }

    public void setDiagnose_count(String diagnose_count) {
        this.diagnose_count = diagnose_count;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One content line: a name, a quantity kept as text and a unit.
     */
    public static class ContentBean {

        private String name;
        private String quantity;
        private String unit;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
