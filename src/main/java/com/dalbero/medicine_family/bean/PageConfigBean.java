/*
 * Holds a list of entries, each pairing an int id with an Android class name kept as text.
 */
package com.dalbero.medicine_family.bean;

import java.util.List;

public class PageConfigBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int id;
        /**
         * Only the name is stored; nothing here loads or checks the class.
         */
        private String android_classname;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAndroid_classname() {
            return android_classname;
        }

        public void setAndroid_classname(String android_classname) {
            this.android_classname = android_classname;
        }
    }
}
