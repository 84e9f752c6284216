/*
 * Holds a list of consultation orders, each with ids, a state code, a price, times, a doctor and a
 * patient. Helpers turn the state into a title, a description, an icon resource and button text,
 * and tell whether the order counts as successful. The doctor's service type maps the same way to
 * a label, a text colour and a background. The button text reads the patient's two progress flags,
 * so patient must be set for the ongoing states.
 */
package com.dalbero.medicine_family.bean;

import com.dalbero.medicine_family.R;

import java.util.List;

public class TreatmentRecordListBean {

    /**
     * Null until set, so check it before iterating.
     */
    private List<TreatmentOrderBean> services;

    public List<TreatmentOrderBean> getServices() {
        return services;
    }

    public void setServices(List<TreatmentOrderBean> services) {
        this.services = services;
    }

    public static class TreatmentOrderBean {

        private String order_id;
        /**
         * A second order reference beside order_id; both are text and neither is derived from the
         * other.
         */
        private String out_trade_no;
        /**
         * 1 to pay, 2 in consultation, 3 finished, 4 cancelled, 5 refunded, 6 waiting for the
         * doctor, 7 expired, 8 paid.
         */
        private int orderState;
        /**
         * A float, 0.0 until set.
         */
        private float price;
        /**
         * Epoch milliseconds, as is responseed_at (0 while the doctor has not answered).
         */
        private long created_time;
        private long responseed_at;
        /**
         * doctor and patient are null until set; the state helpers other than getOrderStateBtnText
         * never touch them.
         */
        private DoctorBean doctor;
        private PatientBean patient;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public int getOrderState() {
            return orderState;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public long getCreated_time() {
            return created_time;
        }

        public void setCreated_time(long created_time) {
            this.created_time = created_time;
        }

        public long getResponseed_at() {
            return responseed_at;
        }

        public void setResponseed_at(long responseed_at) {
            this.responseed_at = responseed_at;
        }

        public DoctorBean getDoctor() {
            return doctor;
        }

        public void setDoctor(DoctorBean doctor) {
            this.doctor = doctor;
        }

        public PatientBean getPatient() {
            return patient;
        }

        public void setPatient(PatientBean patient) {
            this.patient = patient;
        }

        /**
         * Short state title: 1 待支付 (to pay), 2 问诊中 (consulting), 3 已结束 (ended), 4 已取消 (cancelled),
         * 5 已退款 (refunded), 6 待接诊 (awaiting the doctor), 7 已失效 (expired), 8 已付款 (paid). Any other
         * value, such as an unset 0, gives an empty string.
         */
        public String getOrderStateTitle() {
            switch (orderState) {
                case 1:
                    return "待支付";
                case 2:
                    return "问诊中";
                case 3:
                    return "已结束";
                case 4:
                    return "已取消";
                case 5:
                    return "已退款";
                case 6:
                    return "待接诊";
                case 7:
                    return "已失效";
                case 8:
                    return "已付款";
                default:
                    return "";
            }
        }

        /**
         * A longer line for the same eight states; state 8 asks the user to complete the patient's
         * information, and an unknown state again gives an empty string.
         */
        public String getOrderStateDes() {
            switch (orderState) {
                case 1:
                    return "订单待支付，请尽快完成支付";
                case 2:
                    return "医生正在为您问诊";
                case 3:
                    return "本次问诊已结束";
                case 4:
                    return "订单已取消";
                case 5:
                    return "咨询费已退回";
                case 6:
                    return "等待医生接诊";
                case 7:
                    return "订单已失效";
                case 8:
                    return "已付款，请完善患者信息";
                default:
                    return "";
            }
        }

        /**
         * Three icons cover all states. State 1 gets the pay icon, and 2, 6 and 8 share the
         * ongoing icon. Every other value, including 3, 4, 5, 7 and an unset 0, gets the finish
         * icon, so unlike the text helpers there is no empty result.
         */
        public int getOrderStateImgRes() {
            switch (orderState) {
                case 1:
                    return R.drawable.icon_order_state_pay;
                case 2:
                case 6:
                case 8:
                    return R.drawable.icon_order_state_ongoing;
                default:
                    return R.drawable.icon_order_state_finish;
            }
        }

        /**
         * In states 2, 6 and 8 the next step of the order: pick an archive, describe the disease,
         * then chat. Other states lead to the doctor's page.
         */
        public String getOrderStateBtnText() {
            if (orderState == 2 || orderState == 6 || orderState == 8) {
                // patient is read without a null check, so these three states need it set.
                // Example: state 6 with selectArchive false gives 选择健康档案 (choose a health archive)
                // before editDiseaseDes is even read.
                if (!patient.isSelectArchive()) {
                    return "选择健康档案";
                }
                // With the archive chosen but no description, the result is 填写病情描述 (fill in the
                // description); with both flags true it is 进入问诊 (enter the consultation).
                if (!patient.isEditDiseaseDes()) {
                    return "填写病情描述";
                }
                return "进入问诊";
            }
            // Every other state, including 1 and an unset 0, offers 再次咨询 (consult again) and never
            // reads patient.
            return "再次咨询";
        }

        /**
         * Whether the order is paid and not refunded, cancelled or expired.
         */
        public boolean isOrderStateSuccess() {
            // For example, state 1 (to pay) and 5 (refunded) give false, 8 (paid) gives true, and
            // an unset 0 gives false.
            return orderState == 2 || orderState == 3 || orderState == 6 || orderState == 8;
        }

        public static class DoctorBean {

            private int id;
            /**
             * user_id is a long while id is an int; they are separate fields.
             */
            private long user_id;
            private String name;
            private String avatar;
            private String title;
            private String department;
            /**
             * 1 text, 2 voice, 3 video.
             */
            private int service_type;
            /**
             * A float, 0.0 until set, and separate from the order's own price.
             */
            private float service_price;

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

            public int getService_type() {
                return service_type;
            }

            public void setService_type(int service_type) {
                this.service_type = service_type;
            }

            public float getService_price() {
                return service_price;
            }

            public void setService_price(float service_price) {
                this.service_price = service_price;
            }

            /**
             * 2 gives 语音咨询 (voice) and 3 gives 视频咨询 (video); 1 and any other value, including an
             * unset 0, fall to 图文问诊 (text).
             */
            public String getServiceTypeString() {
                switch (service_type) {
                    case 2:
                        return "语音咨询";
                    case 3:
                        return "视频咨询";
                    default:
                        return "图文问诊";
                }
            }

            /**
             * Returns colour ints with a 0xFF alpha byte, one per service type. The fallback is
             * the same as the label's, so text and colour always agree.
             */
            public int getServiceTextColor() {
                switch (service_type) {
                    case 2:
                        return 0xFF1FB88A;
                    case 3:
                        return 0xFF3D8BFF;
                    default:
                        return 0xFFFF8A00;
                }
            }

            /**
             * The background drawable follows the same three-way split: 2 voice, 3 video, anything
             * else text.
             */
            public int getServiceBackgroundRes() {
                switch (service_type) {
                    case 2:
                        return R.drawable.icon_voice_treatment_des_bg;
                    case 3:
                        return R.drawable.icon_video_treatment_des_bg;
                    default:
                        return R.drawable.icon_text_treatment_des_bg;
                }
            }
        }

        public static class PatientBean {

            private String name;
            /**
             * sex and age are ints, 0 until set.
             */
            private int sex;
            private int age;
            private String description;
            /**
             * Both flags are false until set, which makes getOrderStateBtnText ask for an archive
             * first.
             */
            private boolean selectArchive;
            private boolean editDiseaseDes;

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

            public boolean isSelectArchive() {
                return selectArchive;
            }

            public void setSelectArchive(boolean selectArchive) {
                this.selectArchive = selectArchive;
            }

            public boolean isEditDiseaseDes() {
                return editDiseaseDes;
            }

            public void setEditDiseaseDes(boolean editDiseaseDes) {
                this.editDiseaseDes = editDiseaseDes;
            }

            /**
             * Only 1 gives 男. Every other value, including an unset 0, gives 女.
             */
            public String getSexString() {
                return sex == 1 ? "男" : "女";
            }
        }
    }
}
