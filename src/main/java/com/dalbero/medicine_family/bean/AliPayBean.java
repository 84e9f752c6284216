/*
 * Holds a payment-order reply: an order id, an out trade number and a pay_params string, with
 * plain getters and setters.
 */
package com.dalbero.medicine_family.bean;

public class AliPayBean {

    private String order_id;
    private String out_trade_no;
    /**
     * Kept as a single string; this class never parses it.
     */
    private String pay_params;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getPay_params() {
        return pay_params;
    }

    public void setPay_params(String pay_params) {
        this.pay_params = pay_params;
    }
}
