/*
 * Holds a list of drug orders, each a DrugOrderBean with ids, names, a time, a type, a status and
 * a total. The beans only store values. The exceptions are two helpers that turn the type and
 * status codes into Chinese labels for display.
 */
package com.dalbero.medicine_family.bean;

import java.util.List;

public class DrugOrderListBean {

    /**
     * Null until set, so callers must check it before iterating; nothing here creates an empty
     * list.
     */
    private List<DrugOrderBean> orders;

    public List<DrugOrderBean> getOrders() {
        return orders;
    }

    public void setOrders(List<DrugOrderBean> orders) {
        this.orders = orders;
    }

    public static class DrugOrderBean {

        /**
         * The order id is a String while prescription_id is an int, so the two are not
         * interchangeable.
         */
        private String order_id;
        private int prescription_id;
        private String patient_name;
        private String provider_name;
        /**
         * type feeds getTypeString; an unset 0 shows as 免煎颗粒.
         */
        private int type;
        private String doctor_name;
        /**
         * Epoch milliseconds.
         */
        private long action_time;
        private int status;
        /**
         * The total is text kept as given; parse it before any sum.
         */
        private String total_amount;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public int getPrescription_id() {
            return prescription_id;
        }

        public void setPrescription_id(int prescription_id) {
            this.prescription_id = prescription_id;
        }

        public String getPatient_name() {
            return patient_name;
        }

        public void setPatient_name(String patient_name) {
            this.patient_name = patient_name;
        }

        public String getProvider_name() {
            return provider_name;
        }

        public void setProvider_name(String provider_name) {
            this.provider_name = provider_name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public long getAction_time() {
            return action_time;
        }

        public void setAction_time(long action_time) {
            this.action_time = action_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        /**
         * Only type 2 gives 中药饮片, as for a prescription; any other value gives 免煎颗粒.
         */
        public String getTypeString() {
            return type == 2 ? "中药饮片" : "免煎颗粒";
        }

        /**
         * Maps status 1 to 待支付 (awaiting payment), 2 to 待发货 (awaiting shipment), 3 to 已发货
         * (shipped) and 4 to 已完成 (done). Every other value, such as an unset 0, falls to 已取消
         * (cancelled).
         */
        public String getStatusString() {
            switch (status) {
                case 1:
                    return "待支付";
                case 2:
                    return "待发货";
                case 3:
                    return "已发货";
                case 4:
                    return "已完成";
                default:
                    return "已取消";
            }
        }
    }
}
