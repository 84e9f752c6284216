/*
 * Wraps a list of entries, each a title, a summary and a URL held as plain strings; nothing here
 * parses the URL or checks any field.
 */
package com.dalbero.medicine_family.bean;

import java.util.List;

public class BaikeListBean {

    /**
     * Null until setItems runs, so getItems can return null rather than an empty list.
     */
    private List<BaikeBean> items;

    public List<BaikeBean> getItems() {
        return items;
    }

    public void setItems(List<BaikeBean> items) {
        this.items = items;
    }

    public static class BaikeBean {

        private String title;
        private String summary;
        /**
         * Stored as given; nothing checks its form.
         */
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
