/*
 * Holds a list of delivery addresses, each with an id, a nickname, a phone, a raw area string, a
 * street address, a tag name, a default flag and a selected flag. Every getter returns its field
 * as stored, so the area text still has to be parsed by the caller.
 */
package com.dalbero.medicine_family.bean;

import java.util.List;

public class DeliveryAddressBean {

    private List<AddressesBean> addresses;

    public List<AddressesBean> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<AddressesBean> addresses) {
        this.addresses = addresses;
    }

    public static class AddressesBean {

        private int address_id;
        private String nickname;
        /**
         * A String keeps leading zeros and a leading plus sign that a numeric type would drop.
         */
        private String phone;
        /**
         * A JSON array of the picked areas, each with a name.
         */
        private String area;
        private String address;
        private String tag_name;
        /**
         * is_default and selected are separate flags; setting one never changes the other, and
         * both start false.
         */
        private boolean is_default;
        /**
         * This class does not keep selected unique across the list; each item holds its own flag.
         */
        private boolean selected;

        public int getAddress_id() {
            return address_id;
        }

        public void setAddress_id(int address_id) {
            this.address_id = address_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public boolean getIs_default() {
            return is_default;
        }

        public void setIs_default(boolean is_default) {
            this.is_default = is_default;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
