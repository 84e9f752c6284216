/*
 * Holds a list of system messages, each with a long id, a type, a title, content, extra data, a
 * creation time and a read flag.
 */
package com.dalbero.medicine_family.bean;

import java.util.List;

public class SystemMessageListBean {

    /**
     * Null until set, so check it before iterating.
     */
    private List<SystemMessageBean> items;

    public List<SystemMessageBean> getItems() {
        return items;
    }

    public void setItems(List<SystemMessageBean> items) {
        this.items = items;
    }

    public static class SystemMessageBean {

        private long id;
        /**
         * type is a String here, unlike the int type codes in other beans.
         */
        private String type;
        private String title;
        private String content;
        /**
         * A JSON text with what the message opens.
         */
        private String extra;
        /**
         * A long, 0 until set, like id.
         */
        private long created_at;
        /**
         * Read through isIs_read, since the JavaBean getter puts "is" in front of the field name.
         * The flag is false until set, so a new bean counts as unread.
         */
        private boolean is_read;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public long getCreated_at() {
            return created_at;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public boolean isIs_read() {
            return is_read;
        }

        public void setIs_read(boolean is_read) {
            this.is_read = is_read;
        }
    }
}
