/*
 * Holds an article's id, a favor flag and a view count, with plain getters and setters and no
 * other logic.
 */
package com.dalbero.medicine_family.bean;

public class ArticleInfoBean {

    private int article_id;
    private boolean favor;
    /**
     * A string, while article_id is an int; no conversion happens here.
     */
    private String views_count;

    public int getArticle_id() {
        return article_id;
    }

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }

    public boolean isFavor() {
        return favor;
    }

    public void setFavor(boolean favor) {
        this.favor = favor;
    }

    public String getViews_count() {
        return views_count;
    }

    public void setViews_count(String views_count) {
        this.views_count = views_count;
    }
}
