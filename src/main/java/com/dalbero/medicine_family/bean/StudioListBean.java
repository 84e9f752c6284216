/*
 * Holds a list of studios, each with two int ids, a name, an avatar, an introduction and a build
 * date.
 */
package com.dalbero.medicine_family.bean;

import java.util.List;

public class StudioListBean {

    /**
     * Null until set; nothing here creates an empty list.
     */
    private List<StudioBean> items;

    public List<StudioBean> getItems() {
        return items;
    }

    public void setItems(List<StudioBean> items) {
        this.items = items;
    }

    public static class StudioBean {

        /**
         * id and studio_id are distinct fields, and nothing here ties one to the other.
         */
        private int id;
        private int studio_id;
        private String name;
        private String avatar;
        /**
         * The introduction is text kept as given, with no length or format check.
         */
        private String introduce;
        /**
         * Epoch milliseconds.
         */
        private long built_up_date;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStudio_id() {
            return studio_id;
        }

        public void setStudio_id(int studio_id) {
            this.studio_id = studio_id;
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

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        /**
         * Returns the stored long as is; turning it into a date is left to the caller.
         */
        public long getBuilt_up_date() {
            return built_up_date;
        }

        public void setBuilt_up_date(long built_up_date) {
            this.built_up_date = built_up_date;
        }
    }
}
