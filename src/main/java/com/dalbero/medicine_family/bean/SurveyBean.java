/*
 * Extends ChatBaseBean with survey details: survey, doctor and archive ids, a status code, and an
 * archive with a name, sex, age and description. ArchiveBean adds one helper that turns the sex
 * code into a label.
 */
package com.dalbero.medicine_family.bean;

public class SurveyBean extends ChatBaseBean {

    /**
     * The three ids are ints, 0 until set.
     */
    private int survey_id;
    private int doctor_id;
    private int archive_id;
    /**
     * What a tap on the survey opens: 1 the doctor's page, 2 the form to answer, 3 the answers.
     */
    private int status;
    /**
     * Null until set, so check it before reading the archive's fields.
     */
    private ArchiveBean archive;

    public int getSurvey_id() {
        return survey_id;
    }

    public void setSurvey_id(int survey_id) {
        this.survey_id = survey_id;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public int getArchive_id() {
        return archive_id;
    }

    public void setArchive_id(int archive_id) {
        this.archive_id = archive_id;
    }

    /**
     * Returns the raw code; a value outside 1 to 3, such as an unset 0, has no entry in the
     * field's list.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArchiveBean getArchive() {
        return archive;
    }

    public void setArchive(ArchiveBean archive) {
        this.archive = archive;
    }

    /**
     * Sex and age are ints, 0 until set; only sex has a derived label.
     */
    public static class ArchiveBean {

        private String name;
        private int sex;
        private int age;
        private String description;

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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Only 1 gives 男. Every other value, including an unset 0, gives 女.
         */
        public String getSexString() {
            return sex == 1 ? "男" : "女";
        }
    }
}
