/*
 * Describes one filter group: a type, a display name and its items. Each item is an id and a name
 * with a selected flag that can be toggled.
 */
package com.dalbero.medicine_family.bean;

import java.util.List;

public class FilterBean {

    /**
     * type is text, unlike the int ids of the items.
     */
    private String type;
    private String name;
    private List<ItemsBean> items;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {

        private int id;
        private String name;
        /**
         * False until set, so a new item starts unselected; setSelected changes it in place on
         * this item only.
         */
        private boolean selected;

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

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
