/*
 * Holds one sheet record that combines a patient profile (name, sex, age, height, weight, history,
 * phone, birthday) with follow-up answers, tongue and diagnosis image URLs, ratings, status and
 * several ids. Most accessors pass fields through unchanged. getAge, getSexString and
 * getDiagnosisExperienceString build display text from stored ints, while getage returns the raw
 * age. The selected flag is the only boolean and starts false, like any unset boolean field.
 */
package com.dalbero.medicine_family.bean;

public class SheetBean extends ChatBaseBean {

    private int archive_id;
    /**
     * Height and weight are kept as text, not numbers, and no parsing or unit handling happens
     * here.
     */
    private String height;
    private int sex;
    private String weight;
    private String allergic_history;
    private String anamnesis;
    /**
     * birthday, created_at and updated_at are longs stored as given; this class does no date
     * conversion.
     */
    private long birthday;
    private long created_at;
    private String phone;
    private String name;
    /**
     * Stored as an int. getAge returns it with a suffix as a String and getage returns the int, so
     * code that needs arithmetic must call the lowercase getage.
     */
    private int age;
    private int relationship_id;
    private long updated_at;
    /**
     * user_id is a long while id, archive_id and the other ids are ints, so these values are not
     * interchangeable without a cast.
     */
    private long user_id;
    private int id;
    private String body_feeling;
    private String improved;
    private String no_improve;
    private String new_symptoms;
    private int diagnosis_experience;
    /**
     * The three image URLs are stored as given; a null means none was set.
     */
    private String tongue_base_url;
    private String furred_tongue_url;
    private String diagnose_url;
    /**
     * status, turn_type and response_speed are raw ints with no label getter here.
     */
    private int status;
    private int visit_sheet_id;
    private int response_speed;
    /**
     * Read by isSelected, the only is-style getter in this class.
     */
    private boolean selected;
    private int turn_type;
    private int doctor_id;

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

    /**
     * For age 45 this returns "45岁"; an unset age returns "0岁" because the int defaults to 0.
     */
    public String getAge() {
        return age + "岁";
    }

    public int getage() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getArchive_id() {
        return archive_id;
    }

    public void setArchive_id(int archive_id) {
        this.archive_id = archive_id;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Only 1 maps to 男; 0, 2 or any other value maps to 女.
     */
    public String getSexString() {
        return sex == 1 ? "男" : "女";
    }

    public void setSex(int sex) {
        this.sex = sex;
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

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getRelationship_id() {
        return relationship_id;
    }

    public void setRelationship_id(int relationship_id) {
        this.relationship_id = relationship_id;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBody_feeling() {
        return body_feeling;
    }

    public void setBody_feeling(String body_feeling) {
        this.body_feeling = body_feeling;
    }

    public String getImproved() {
        return improved;
    }

    public void setImproved(String improved) {
        this.improved = improved;
    }

    public String getNo_improve() {
        return no_improve;
    }

    public void setNo_improve(String no_improve) {
        this.no_improve = no_improve;
    }

    public String getNew_symptoms() {
        return new_symptoms;
    }

    public void setNew_symptoms(String new_symptoms) {
        this.new_symptoms = new_symptoms;
    }

    /**
     * Codes 1, 2 and 3 get their own labels. Every other value, including 0 from an unset field
     * and any negative, falls to the default 需要改善; for example, 4 returns 需要改善.
     */
    public String getDiagnosisExperienceString() {
        switch (diagnosis_experience) {
            case 1:
                return "非常满意";
            case 2:
                return "满意";
            case 3:
                return "一般";
            default:
                return "需要改善";
        }
    }

    public int getDiagnosis_experience() {
        return diagnosis_experience;
    }

    public void setDiagnosis_experience(int diagnosis_experience) {
        this.diagnosis_experience = diagnosis_experience;
    }

    public String getTongue_base_url() {
        return tongue_base_url;
    }

    public void setTongue_base_url(String tongue_base_url) {
        this.tongue_base_url = tongue_base_url;
    }

    public String getFurred_tongue_url() {
        return furred_tongue_url;
    }

    public void setFurred_tongue_url(String furred_tongue_url) {
        this.furred_tongue_url = furred_tongue_url;
    }

    public String getDiagnose_url() {
        return diagnose_url;
    }

    public void setDiagnose_url(String diagnose_url) {
        this.diagnose_url = diagnose_url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getVisit_sheet_id() {
        return visit_sheet_id;
    }

    public void setVisit_sheet_id(int visit_sheet_id) {
        this.visit_sheet_id = visit_sheet_id;
    }

    public int getResponse_speed() {
        return response_speed;
    }

    public void setResponse_speed(int response_speed) {
        this.response_speed = response_speed;
    }

    public int getTurn_type() {
        return turn_type;
    }

    public void setTurn_type(int turn_type) {
        this.turn_type = turn_type;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }
}
