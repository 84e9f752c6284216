/*
 * Pairs a recommendation type code with its info bean, which holds the details.
 */
package com.dalbero.medicine_family.bean;

public class ProductRecommendBean {

    /**
     * 1 a doctor, 3 a prescription.
     */
    private int type;
    /**
     * Null until set; the same info type serves every type value.
     */
    private ProductRecommendInfoBean info;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ProductRecommendInfoBean getInfo() {
        return info;
    }

    public void setInfo(ProductRecommendInfoBean info) {
        this.info = info;
    }
}
