/*
 * Holds a prescription detail record: patient fields (name, sex, age, symptoms and experience
 * text, photo list), order and prescription ids, a creation time, and one nested PrescriptionBean
 * with dosage, pricing and doctor data. Most accessors copy fields straight through. getSexString,
 * getAge and the nested getTypeString turn stored codes or raw text into display strings, so
 * reading a value back does not always return what was set. The nested bean is reachable only
 * through getPrescription and stays null until setPrescription is called.
 */
package com.dalbero.medicine_family.bean;

import java.util.List;

public class PrescriptionDetailBean extends ChatBaseBean {

    private String diseases;
    private int doctor_id;
    private String name;
    private int sex;
    /**
     * Kept as raw text, but getAge appends a suffix, so setAge and getAge are not symmetric.
     */
    private String age;
    private int order_status;
    private int prescription_id;
    private String symptons;
    private String experience;
    /**
     * A long here, while the nested PrescriptionBean keeps its own created_at as a String, so one
     * cannot be assigned to the other without conversion.
     */
    private long created_at;
    private List<String> photos;
    /**
     * Null until setPrescription is called, so callers must check it before reading prices or
     * dosage.
     */
    private PrescriptionBean prescription;

    public int getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Only the value 1 maps to 男; every other value, including the default 0 of an unset field,
     * maps to 女.
     */
    public String getSexString() {
        return sex == 1 ? "男" : "女";
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Returns the stored text plus the 岁 suffix, e.g. setAge("30") gives "30岁". Passing this
     * result back into setAge would give "30岁岁", and an unset age gives "null岁" through string
     * concatenation.
     */
    public String getAge() {
        return age + "岁";
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public int getPrescription_id() {
        return prescription_id;
    }

    public void setPrescription_id(int prescription_id) {
        this.prescription_id = prescription_id;
    }

    public String getDiseases() {
        return diseases;
    }

    public void setDiseases(String diseases) {
        this.diseases = diseases;
    }

    public String getSymptons() {
        return symptons;
    }

    public void setSymptons(String symptons) {
        this.symptons = symptons;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public PrescriptionBean getPrescription() {
        return prescription;
    }

    public void setPrescription(PrescriptionBean prescription) {
        this.prescription = prescription;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    /**
     * Prescription body: content text, dosage counts (use_days, total_count, one_day_count, once),
     * three float prices and doctor data. Every accessor is a plain pass-through except
     * getTypeString.
     */
    public static class PrescriptionBean {

        private String content;
        private int use_days;
        private int total_count;
        private int type;
        /**
         * The three prices are separate float fields; nothing here sums or rounds them.
         */
        private float drug_price;
        private float service_price;
        private float diagnosis_price;
        private String logo;
        private String name;
        private int doctor_id;
        private String created_at;
        private int one_day_count;
        private int once;
        private String doctor_name;
        /**
         * Like usage below, a raw int with no label getter, unlike type.
         */
        private int show_type;
        private String advice;
        private String packing;
        private int usage;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getUsage() {
            return usage;
        }

        public void setUsage(int usage) {
            this.usage = usage;
        }

        public String getAdvice() {
            return advice;
        }

        public void setAdvice(String advice) {
            this.advice = advice;
        }

        public String getPacking() {
            return packing;
        }

        public void setPacking(String packing) {
            this.packing = packing;
        }

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public int getOne_day_count() {
            return one_day_count;
        }

        public void setOne_day_count(int one_day_count) {
            this.one_day_count = one_day_count;
        }

        public int getOnce() {
            return once;
        }

        public void setOnce(int once) {
            this.once = once;
        }

        public int getShow_type() {
            return show_type;
        }

        public void setShow_type(int show_type) {
            this.show_type = show_type;
        }

        public float getDrug_price() {
            return drug_price;
        }

        public void setDrug_price(float drug_price) {
            this.drug_price = drug_price;
        }

        public float getService_price() {
            return service_price;
        }

        public void setService_price(float service_price) {
            this.service_price = service_price;
        }

        public float getDiagnosis_price() {
            return diagnosis_price;
        }

        public void setDiagnosis_price(float diagnosis_price) {
            this.diagnosis_price = diagnosis_price;
        }

        public int getUse_days() {
            return use_days;
        }

        public void setUse_days(int use_days) {
            this.use_days = use_days;
        }

        /**
         * Only type 2 maps to 中药饮片; any other value, including an unset 0, maps to 免煎颗粒, so adding
         * a new type code needs a change here.
         */
        public String getTypeString() {
            return type == 2 ? "中药饮片" : "免煎颗粒";
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getDoctor_id() {
            return doctor_id;
        }

        public void setDoctor_id(int doctor_id) {
            this.doctor_id = doctor_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }
    }
}
