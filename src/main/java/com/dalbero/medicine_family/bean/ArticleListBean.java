/*
 * Holds two lists of articles, list and collections, that share the element type ArticleBean. Each
 * article carries its tags as nested TagsBean objects.
 */
package com.dalbero.medicine_family.bean;

import java.util.List;

public class ArticleListBean {

    /**
     * Both lists are null until they are set, and nothing here keeps the two apart or free of
     * duplicates.
     */
    private List<ArticleBean> list;
    private List<ArticleBean> collections;

    public List<ArticleBean> getList() {
        return list;
    }

    public void setList(List<ArticleBean> list) {
        this.list = list;
    }

    public List<ArticleBean> getCollections() {
        return collections;
    }

    public void setCollections(List<ArticleBean> collections) {
        this.collections = collections;
    }

    /**
     * One article: an id, a title, a cover image, page views, a top flag, tags, a collect time and
     * a selected flag.
     */
    public static class ArticleBean {

        private int article_id;
        private String title;
        private String cover_img;
        /**
         * An int here, while ArticleContentBean keeps page views as a string.
         */
        private int pageviews;
        private boolean is_top;
        private List<TagsBean> tags;
        /**
         * A long with no unit given in this class; it is 0 when not set.
         */
        private long collect_time;
        /**
         * Starts false and changes only through setSelected.
         */
        private boolean selected;

        public int getArticle_id() {
            return article_id;
        }

        public void setArticle_id(int article_id) {
            this.article_id = article_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public int getPageviews() {
            return pageviews;
        }

        public void setPageviews(int pageviews) {
            this.pageviews = pageviews;
        }

        /**
         * The getter is named isIs_top because the bean is_ prefix rule was applied to the field
         * is_top.
         */
        public boolean isIs_top() {
            return is_top;
        }

        public void setIs_top(boolean is_top) {
            this.is_top = is_top;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public void setTags(List<TagsBean> tags) {
            this.tags = tags;
        }

        public long getCollect_time() {
            return collect_time;
        }

        public void setCollect_time(long collect_time) {
            this.collect_time = collect_time;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * A tag that holds only its name.
         */
        public static class TagsBean {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
