/*
 * Holds one article's title, content and page views, all as strings, with plain getters and
 * setters.
 */
package com.dalbero.medicine_family.bean;

public class ArticleContentBean {

    private String title;
    private String content;
    /**
     * A string here, unlike the int pageviews in ArticleListBean, so callers must convert it
     * before doing any arithmetic.
     */
    private String page_views;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPage_views() {
        return page_views;
    }

    public void setPage_views(String page_views) {
        this.page_views = page_views;
    }
}
