/*
 * Holds one user's profile as plain fields with getters and setters: nickname, avatar and phone
 * strings, the is_have flag, three int counts and three optional bound-account entries. No setter
 * checks its value, and the ints read 0 when never set. The three *String getters give the counts
 * as decimal text, and BindBean is the shape shared by the three bound-account fields.
 */
package com.dalbero.medicine_family.bean;

public class UserInfoBean {

    private String nickname;
    private String avatar;
    private String phone;
    private boolean is_have;
    private int followers_count;
    private int coupons_count;
    private int archives_count;
    /**
     * The bound WeChat, QQ and Weibo accounts; null when not bound.
     */
    private BindBean wx_bind;
    private BindBean qq_bind;
    private BindBean wb_bind;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isIs_have() {
        return is_have;
    }

    public void setIs_have(boolean is_have) {
        this.is_have = is_have;
    }

    public int getFollowers_count() {
        return followers_count;
    }

    public void setFollowers_count(int followers_count) {
        this.followers_count = followers_count;
    }

    public int getCoupons_count() {
        return coupons_count;
    }

    public void setCoupons_count(int coupons_count) {
        this.coupons_count = coupons_count;
    }

    public int getArchives_count() {
        return archives_count;
    }

    public void setArchives_count(int archives_count) {
        this.archives_count = archives_count;
    }

    public BindBean getWx_bind() {
        return wx_bind;
    }

    public void setWx_bind(BindBean wx_bind) {
        this.wx_bind = wx_bind;
    }

    public BindBean getQq_bind() {
        return qq_bind;
    }

    public void setQq_bind(BindBean qq_bind) {
        this.qq_bind = qq_bind;
    }

    public BindBean getWb_bind() {
        return wb_bind;
    }

    public void setWb_bind(BindBean wb_bind) {
        this.wb_bind = wb_bind;
    }

    /**
     * String.valueOf gives plain decimal text, so a count of 1234 reads "1234" with no grouping
     * and an unset count reads "0"; the two getters below work the same way.
     */
    public String getFollowersCountString() {
        return String.valueOf(followers_count);
    }

    public String getCouponsCountString() {
        return String.valueOf(coupons_count);
    }

    public String getArchivesCountString() {
        return String.valueOf(archives_count);
    }

    /**
     * Each bound account carries only a nickname; the outer bean keeps one instance per account
     * kind, or null.
     */
    public static class BindBean {

        private String nickname;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
