/*
 * Groups health service items under one int type. Each item carries its ids, a name and subtitle,
 * an image URL, a target URL and a test count.
 */
package com.dalbero.medicine_family.bean;

import java.util.List;

public class HealthServiceBean {

    /**
     * An int code for the whole group, 0 when unset.
     */
    private int type;
    /**
     * Null until set; nothing here fills in an empty list.
     */
    private List<HealthItemBean> items;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<HealthItemBean> getItems() {
        return items;
    }

    public void setItems(List<HealthItemBean> items) {
        this.items = items;
    }

    public static class HealthItemBean {

        private int id;
        /**
         * term_id is separate from the item's own id.
         */
        private int term_id;
        private String name;
        private String sub_title;
        /**
         * img_url and url are separate strings; neither is checked or resolved here.
         */
        private String img_url;
        private String url;
        /**
         * An int count, 0 until set.
         */
        private int test_number;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTerm_id() {
            return term_id;
        }

        public void setTerm_id(int term_id) {
            this.term_id = term_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getTest_number() {
            return test_number;
        }

        public void setTest_number(int test_number) {
            this.test_number = test_number;
        }
    }
}
