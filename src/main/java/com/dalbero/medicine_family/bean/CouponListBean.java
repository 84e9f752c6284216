/*
 * Holds a list of coupons, each with an int id, a type string, a float discount and start and end
 * times kept as longs; no getter converts or checks any of them.
 */
package com.dalbero.medicine_family.bean;

import java.util.List;

public class CouponListBean {

    /**
     * Null until setCoupons runs.
     */
    private List<CouponBean> coupons;

    public List<CouponBean> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponBean> coupons) {
        this.coupons = coupons;
    }

    public static class CouponBean {

        private int coupon_id;
        private String type;
        /**
         * A float, so a value such as 0.1 is not stored exactly.
         */
        private float discount;
        /**
         * Nothing here compares start_time with end_time, and no unit is stated.
         */
        private long start_time;
        private long end_time;

        public int getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(int coupon_id) {
            this.coupon_id = coupon_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public float getDiscount() {
            return discount;
        }

        public void setDiscount(float discount) {
            this.discount = discount;
        }

        public long getStart_time() {
            return start_time;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }
    }
}
