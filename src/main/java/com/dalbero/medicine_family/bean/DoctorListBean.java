/*
 * Holds doctor lists under four keys: doctors, followers and items as DoctorBean lists, and
 * studios as StudioListBean.StudioBean entries; any key not filled stays null. DoctorBean carries
 * a doctor's profile, ratings, counts, tags, diseases and a list of services, plus three
 * ServicesBean fields that the detail page fills by service type. Only getDiagnosedCountString
 * derives a value; every other getter returns its field as it was set, so prices and rates pass
 * through unchanged.
 */
package com.dalbero.medicine_family.bean;

import java.util.List;

public class DoctorListBean {

    /**
     * Three of the four lists share DoctorBean, so the same type serves whichever of them a reply
     * fills.
     */
    private List<DoctorBean> doctors;
    private List<StudioListBean.StudioBean> studios;
    private List<DoctorBean> followers;
    private List<DoctorBean> items;

    public List<DoctorBean> getDoctors() {
        return doctors;
    }

    public void setDoctors(List<DoctorBean> doctors) {
        this.doctors = doctors;
    }

    public List<StudioListBean.StudioBean> getStudios() {
        return studios;
    }

    public void setStudios(List<StudioListBean.StudioBean> studios) {
        this.studios = studios;
    }

    public List<DoctorBean> getFollowers() {
        return followers;
    }

    public void setFollowers(List<DoctorBean> followers) {
        this.followers = followers;
    }

    public List<DoctorBean> getItems() {
        return items;
    }

    public void setItems(List<DoctorBean> items) {
        this.items = items;
    }

    public static class DoctorBean {

        /**
         * id is an int and user_id a long, so they are different ids and cannot be swapped without
         * a cast.
         */
        private int id;
        private long user_id;
        private String name;
        private String avatar;
        private String title;
        private String department;
        private String hospital;
        private String skill;
        private String introduction;
        private String announcement;
        private String visit_info;
        /**
         * sign and is_follow are independent booleans that start false.
         */
        private boolean sign;
        private boolean is_follow;
        /**
         * A float, separate from each ServicesBean price; nothing here copies one into the other.
         */
        private float price;
        /**
         * Rates are Strings, so any percent sign or rounding comes as given; nothing here computes
         * them from diagnosed_count.
         */
        private String diagnose_rate;
        private String favorable_rate;
        private int diagnosed_count;
        /**
         * An int whose values are not mapped in this class, unlike
         * ChatListBean.StatusBean.diagnosis_type.
         */
        private int diagnosis_status;
        /**
         * A String id; nothing here ties it to the services list.
         */
        private String order_id;
        /**
         * Null, not empty, until setTags runs.
         */
        private List<String> tags;
        private List<DiseaseBean> diseases;
        private List<ServicesBean> services;
        /**
         * The services of type 1, 2 and 3, sorted out of services by the detail page.
         */
        private ServicesBean doctorService1;
        /**
         * Like doctorService1, not derived here; setServices does not refresh these three, so
         * replacing services leaves them pointing at the old entries until they are set again.
         */
        private ServicesBean doctorService2;
        private ServicesBean doctorService3;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getUser_id() {
            return user_id;
        }

        public void setUser_id(long user_id) {
            this.user_id = user_id;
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

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public String getSkill() {
            return skill;
        }

        public void setSkill(String skill) {
            this.skill = skill;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getAnnouncement() {
            return announcement;
        }

        public void setAnnouncement(String announcement) {
            this.announcement = announcement;
        }

        public String getVisit_info() {
            return visit_info;
        }

        public void setVisit_info(String visit_info) {
            this.visit_info = visit_info;
        }

        public boolean isSign() {
            return sign;
        }

        public void setSign(boolean sign) {
            this.sign = sign;
        }

        public boolean isFollow() {
            return is_follow;
        }

        public void setIs_follow(boolean is_follow) {
            this.is_follow = is_follow;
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

        public int getDiagnosed_count() {
            return diagnosed_count;
        }

        public void setDiagnosed_count(int diagnosed_count) {
            this.diagnosed_count = diagnosed_count;
        }

        public int getDiagnosis_status() {
            return diagnosis_status;
        }

        public void setDiagnosis_status(int diagnosis_status) {
            this.diagnosis_status = diagnosis_status;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public List<DiseaseBean> getDiseases() {
            return diseases;
        }

        public void setDiseases(List<DiseaseBean> diseases) {
            this.diseases = diseases;
        }

        public List<ServicesBean> getServices() {
            return services;
        }

        public void setServices(List<ServicesBean> services) {
            this.services = services;
        }

        public ServicesBean getDoctorService1() {
            return doctorService1;
        }

        public void setDoctorService1(ServicesBean doctorService1) {
            this.doctorService1 = doctorService1;
        }

        public ServicesBean getDoctorService2() {
            return doctorService2;
        }

        public void setDoctorService2(ServicesBean doctorService2) {
            this.doctorService2 = doctorService2;
        }

        public ServicesBean getDoctorService3() {
            return doctorService3;
        }

        public void setDoctorService3(ServicesBean doctorService3) {
            this.doctorService3 = doctorService3;
        }

        /**
         * Returns the count as text, e.g. 128 gives "128" and an unset count gives "0"; Android's
         * TextView.setText(int) would read the raw int as a string resource id.
         */
        public String getDiagnosedCountString() {
            return String.valueOf(diagnosed_count);
        }

        public static class DiseaseBean {

            /**
             * The only field; a disease entry carries no id.
             */
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class ServicesBean {

            /**
             * The service's own id, separate from the doctor's id.
             */
            private int id;
            /**
             * 1 text, 2 voice, 3 video.
             */
            private int type;
            /**
             * price and discount_price are both floats kept as set; nothing here computes
             * discount_price from price and discount.
             */
            private float price;
            private float discount_price;
            /**
             * An int, unlike the float prices, and no scale is applied to it here.
             */
            private int discount;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public float getPrice() {
                return price;
            }

            public void setPrice(float price) {
                this.price = price;
            }

            public float getDiscount_price() {
                return discount_price;
            }

            public void setDiscount_price(float discount_price) {
                this.discount_price = discount_price;
            }

            public int getDiscount() {
                return discount;
            }

            public void setDiscount(int discount) {
                this.discount = discount;
            }
        }
    }
}
