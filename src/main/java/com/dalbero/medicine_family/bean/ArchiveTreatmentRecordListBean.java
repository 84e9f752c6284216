/*
 * Wraps a list of treatment records, each with an order id, a creation time, a description,
 * diseases and symptoms, all kept as strings with plain getters and setters.
 */
package com.dalbero.medicine_family.bean;

import java.util.List;

public class ArchiveTreatmentRecordListBean {

    /**
     * Null until it is set; an empty result and a missing list are not told apart here.
     */
    private List<TreatmentRecordBean> items;

    public List<TreatmentRecordBean> getItems() {
        return items;
    }

    public void setItems(List<TreatmentRecordBean> items) {
        this.items = items;
    }

    /**
     * One treatment record. All of its fields are strings, so no number or time parsing happens in
     * this class.
     */
    public static class TreatmentRecordBean {

        private String order_id;
        /**
         * Epoch milliseconds as a numeric string.
         */
        private String created_at;
        private String description;
        /**
         * Diseases and symptoms are each one string; this class does not split them into items.
         */
        private String diseases;
        private String symptons;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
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
    }
}
