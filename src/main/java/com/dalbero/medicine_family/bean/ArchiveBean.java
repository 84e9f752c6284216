/*
 * Holds one health archive: a name, sex, age, birthday, phone, height, weight, allergy and medical
 * history, a relationship id and two flags. It extends ChatBaseBean. Apart from getSexString,
 * which turns sex into a label, every member is a plain getter or setter.
 */
package com.dalbero.medicine_family.bean;

public class ArchiveBean extends ChatBaseBean {

    private int archive_id;
    private String name;
    /**
     * Read by getSexString; it stays 0 until something sets it.
     */
    private int sex;
    /**
     * Stored apart from birthday, and nothing here keeps the two in agreement.
     */
    private int age;
    /**
     * Seconds since the epoch, as the server sends it.
     */
    private long birthday;
    private String phone;
    /**
     * Height and weight are kept as strings, with no unit and no parsing here.
     */
    private String height;
    private String weight;
    private String allergic_history;
    private String anamnesis;
    private int relationship_id;
    /**
     * Only carried here; this class does not stop a delete when the flag is false.
     */
    private boolean can_delete;
    /**
     * A flag for the user's current choice; it starts false and changes only through setSelected.
     */
    private boolean selected;

    public int getArchive_id() {
        return archive_id;
    }

    public void setArchive_id(int archive_id) {
        this.archive_id = archive_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getAllergic_history() {
        return allergic_history;
    }

    public void setAllergic_history(String allergic_history) {
        this.allergic_history = allergic_history;
    }

    public String getAnamnesis() {
        return anamnesis;
    }

    public void setAnamnesis(String anamnesis) {
        this.anamnesis = anamnesis;
    }

    public int getRelationship_id() {
        return relationship_id;
    }

    public void setRelationship_id(int relationship_id) {
        this.relationship_id = relationship_id;
    }

    public boolean isCan_delete() {
        return can_delete;
    }

    public void setCan_delete(boolean can_delete) {
        this.can_delete = can_delete;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Only 1 gives 男. Every other value, including an unset 0, gives 女.
     */
    public String getSexString() {
        return sex == 1 ? "男" : "女";
    }
}
