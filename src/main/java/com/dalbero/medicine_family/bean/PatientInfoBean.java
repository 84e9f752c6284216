/*
 * Holds one patient record as plain mutable fields: a description, three image URL strings, a list
 * of result image strings, an id, a name, and integer sex and age values. Each getter and setter
 * reads or writes its field directly with no checks or conversion, so nulls and any int value pass
 * through unchanged. It extends ChatBaseBean and inherits that class's members alongside these.
 */
package com.dalbero.medicine_family.bean;

import java.util.List;

public class PatientInfoBean extends ChatBaseBean {

    private String description;
    private String tongue_base_img_url;
    private String furred_tongue_img_url;
    private String diagnose_img_url;
    private int patient_info_id;
    private String name;
    /**
     * A raw int, unlike PrescriptionDetailBean and SheetBean, which add a label getter for sex.
     */
    private int sex;
    private int age;
    /**
     * The setter stores the reference it is given and the getter returns it, so changing the
     * returned list also changes this bean's list; the field stays null until set.
     */
    private List<String> result_imgs;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTongue_base_img_url() {
        return tongue_base_img_url;
    }

    public void setTongue_base_img_url(String tongue_base_img_url) {
        this.tongue_base_img_url = tongue_base_img_url;
    }

    public String getFurred_tongue_img_url() {
        return furred_tongue_img_url;
    }

    public void setFurred_tongue_img_url(String furred_tongue_img_url) {
        this.furred_tongue_img_url = furred_tongue_img_url;
    }

    public String getDiagnose_img_url() {
        return diagnose_img_url;
    }

    public void setDiagnose_img_url(String diagnose_img_url) {
        this.diagnose_img_url = diagnose_img_url;
    }

    public int getPatient_info_id() {
        return patient_info_id;
    }

    public void setPatient_info_id(int patient_info_id) {
        this.patient_info_id = patient_info_id;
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

    public List<String> getResult_imgs() {
        return result_imgs;
    }

    public void setResult_imgs(List<String> result_imgs) {
        this.result_imgs = result_imgs;
    }
}
