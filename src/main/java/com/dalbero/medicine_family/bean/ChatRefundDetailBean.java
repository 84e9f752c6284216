/*
 * Adds refund details to the shared chat row fields: a message id, content, a doctor name, an int
 * price, a trade number and a refund time. getPatientPrice is the only derived value, formatting
 * the price for display.
 */
package com.dalbero.medicine_family.bean;

import java.util.Locale;

public class ChatRefundDetailBean extends ChatBaseBean {

    private String msg_id;
    private String content;
    private String doctor_name;
    private int patient_price;
    private String out_trade_no;
    /**
     * A long with no unit stated in this class.
     */
    private long refund_time;

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public int getPatient_price() {
        return patient_price;
    }

    public void setPatient_price(int patient_price) {
        this.patient_price = patient_price;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public long getRefund_time() {
        return refund_time;
    }

    public void setRefund_time(long refund_time) {
        this.refund_time = refund_time;
    }

    /**
     * The refund in yuan, unsigned as the refund detail screen shows it, e.g. -15 gives "15.00元".
     */
    public String getPatientPrice() {
        // The 1.00f turns the int into a float, since %.2f throws IllegalFormatConversionException
        // for an int; Locale.CHINA keeps a dot as the decimal mark whatever the device locale is.
        return String.format(Locale.CHINA, "%.2f元", Math.abs(patient_price) * 1.00f);
    }
}
