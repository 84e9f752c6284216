/*
 * Carries a handful of loosely related values (a count, an article URL, a price, a data string,
 * two flags and keywords) with plain pass-through accessors. Unlike PatientInfoBean,
 * PrescriptionDetailBean and SheetBean, it does not extend ChatBaseBean.
 */
package com.dalbero.medicine_family.bean;

public class SingleStringBean {

    private int surplus_count;
    private String articleUrl;
    private float price;
    private String data;
    /**
     * Both flag names already start with is_, so their getters are isIs_collect and isIs_exist;
     * both flags read false until set.
     */
    private boolean is_collect;
    private boolean is_exist;
    private String keywords;

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public boolean isIs_collect() {
        return is_collect;
    }

    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    public boolean isIs_exist() {
        return is_exist;
    }

    public void setIs_exist(boolean is_exist) {
        this.is_exist = is_exist;
    }

    public int getSurplus_count() {
        return surplus_count;
    }

    public void setSurplus_count(int surplus_count) {
        this.surplus_count = surplus_count;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
