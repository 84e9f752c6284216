/*
 * Holds a list of reward records, each with an icon, the giving user's nickname, a text content
 * and a creation time.
 */
package com.dalbero.medicine_family.bean;

import java.util.List;

public class GiftListBean {

    /**
     * Inside this class GiftBean means the nested GiftListBean.GiftBean. It shadows the top-level
     * GiftBean of the same package, so this list never holds that other type.
     */
    private List<GiftBean> rewards;

    public List<GiftBean> getRewards() {
        return rewards;
    }

    public void setRewards(List<GiftBean> rewards) {
        this.rewards = rewards;
    }

    public static class GiftBean {

        private String icon;
        /**
         * Null until set, so check it before reading the nickname.
         */
        private UserBean user;
        private String content;
        private long created_time;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreated_time() {
            return created_time;
        }

        public void setCreated_time(long created_time) {
            this.created_time = created_time;
        }

        public static class UserBean {

            /**
             * The nickname is the only user field kept.
             */
            private String nickname;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }
    }
}
