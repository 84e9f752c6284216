/*
 * Holds a department with an int id, a name, two image URLs and a list of illnesses, each an id
 * and a name. Nothing here chooses between img_url and dark_img_url; both are plain strings kept
 * as given.
 */
package com.dalbero.medicine_family.bean;

import java.util.List;

public class DepartmentBean {

    private int id;
    private String name;
    private String img_url;
    private String dark_img_url;
    /**
     * Null until setList runs, so a department sent without illnesses gives null from getList.
     */
    private List<DepartmentIllnessBean> list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getDark_img_url() {
        return dark_img_url;
    }

    public void setDark_img_url(String dark_img_url) {
        this.dark_img_url = dark_img_url;
    }

    public List<DepartmentIllnessBean> getList() {
        return list;
    }

    public void setList(List<DepartmentIllnessBean> list) {
        this.list = list;
    }

    public static class DepartmentIllnessBean {

        /**
         * An int like the department id; nothing here links the two.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
