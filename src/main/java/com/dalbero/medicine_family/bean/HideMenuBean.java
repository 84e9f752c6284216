/*
 * Wraps one nested flag, logout_user_account, inside hide_menus; both levels only store what is
 * set.
 */
package com.dalbero.medicine_family.bean;

public class HideMenuBean {

    /**
     * Null until set, so check it before reading the flag; the flag itself is false by default.
     */
    private HideMenusBean hide_menus;

    public HideMenusBean getHide_menus() {
        return hide_menus;
    }

    public void setHide_menus(HideMenusBean hide_menus) {
        this.hide_menus = hide_menus;
    }

    public static class HideMenusBean {

        private boolean logout_user_account;

        public boolean isLogout_user_account() {
            return logout_user_account;
        }

        public void setLogout_user_account(boolean logout_user_account) {
            this.logout_user_account = logout_user_account;
        }
    }
}
