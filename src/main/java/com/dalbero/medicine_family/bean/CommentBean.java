/*
 * Holds a comment thread: a total count and a list of comments, each with its author, province,
 * text, time, like count, like flag and a list of replies. A reply has the same fields plus a
 * reply_nickname and a background set on the page, but no replies of its own, so nesting stops at
 * one level. Both levels reuse the nested UserBean and AddressBean types, and both build their
 * like label from the likes count alone, never from is_like.
 */
package com.dalbero.medicine_family.bean;

import java.util.List;

public class CommentBean {

    /**
     * Set on its own; nothing here checks it against comments.size(), so the two can differ.
     */
    private int comments_count;
    private List<CommentsBean> comments;

    public int getComments_count() {
        return comments_count;
    }

    public void setComments_count(int comments_count) {
        this.comments_count = comments_count;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    public static class CommentsBean {

        private int comment_id;
        private UserBean user;
        private AddressBean address;
        private String content;
        /**
         * Epoch milliseconds.
         */
        private long created_at;
        /**
         * likes and is_like are independent: setting is_like does not change likes, so a like
         * toggle that should move the count must set both.
         */
        private int likes;
        private boolean is_like;
        /**
         * May be null, not empty, when no replies were set.
         */
        private List<RepliesBean> replies;

        public int getComment_id() {
            return comment_id;
        }

        public void setComment_id(int comment_id) {
            this.comment_id = comment_id;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreated_at() {
            return created_at;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public boolean isIs_like() {
            return is_like;
        }

        public void setIs_like(boolean is_like) {
            this.is_like = is_like;
        }

        public List<RepliesBean> getReplies() {
            return replies;
        }

        public void setReplies(List<RepliesBean> replies) {
            this.replies = replies;
        }

        /**
         * The like count for display; no likes yet shows 赞.
         */
        public String getLikeString() {
            // Tests likes > 0, so 0 and any negative count both show 赞, while 7 shows 7.
            return likes > 0 ? String.valueOf(likes) : "赞";
        }

        public static class RepliesBean {

            /**
             * Uses the same field name as CommentsBean.comment_id; nothing here links a reply to
             * its parent comment.
             */
            private int comment_id;
            private UserBean user;
            private String reply_nickname;
            private AddressBean address;
            private String content;
            /**
             * Its unit is not stated here, unlike CommentsBean.created_at.
             */
            private long created_at;
            private int likes;
            /**
             * Independent of likes here too.
             */
            private boolean is_like;
            /**
             * Set on the page, not sent: the row shape of the first and last reply; 0 leaves the
             * row as it is.
             */
            private int backgroundResource;

            public int getComment_id() {
                return comment_id;
            }

            public void setComment_id(int comment_id) {
                this.comment_id = comment_id;
            }

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public String getReply_nickname() {
                return reply_nickname;
            }

            public void setReply_nickname(String reply_nickname) {
                this.reply_nickname = reply_nickname;
            }

            public AddressBean getAddress() {
                return address;
            }

            public void setAddress(AddressBean address) {
                this.address = address;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public long getCreated_at() {
                return created_at;
            }

            public void setCreated_at(long created_at) {
                this.created_at = created_at;
            }

            public int getLikes() {
                return likes;
            }

            public void setLikes(int likes) {
                this.likes = likes;
            }

            public boolean isIs_like() {
                return is_like;
            }

            public void setIs_like(boolean is_like) {
                this.is_like = is_like;
            }

            public int getBackgroundResource() {
                return backgroundResource;
            }

            public void setBackgroundResource(int backgroundResource) {
                this.backgroundResource = backgroundResource;
            }

            /**
             * The like count for display; no likes yet shows 赞.
             */
            public String getLikeString() {
                // Same rule as the comment-level label: 3 likes shows 3, and 0 or fewer shows 赞.
                return likes > 0 ? String.valueOf(likes) : "赞";
            }
        }

        public static class UserBean {

            /**
             * A long, while comment_id is an int.
             */
            private long user_id;
            private String nickname;
            private String avatar;

            public long getUser_id() {
                return user_id;
            }

            public void setUser_id(long user_id) {
                this.user_id = user_id;
            }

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
        }

        public static class AddressBean {

            /**
             * The only location field; a null province means none was set.
             */
            private String province;

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }
        }
    }
}
