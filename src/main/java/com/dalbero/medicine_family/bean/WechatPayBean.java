/*
 * Holds a WeChat Pay order reply: the order id and out_trade_no strings and a nested
 * PayParamsBean. PayParamsBean carries the fields of a WeChat app payment request as strings, each
 * with a getter and setter and no checks. Its package field is renamed for both JSON libraries the
 * class imports, so either fastjson or Gson can read and write it.
 */
package com.dalbero.medicine_family.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

public class WechatPayBean {

    private String order_id;
    private String out_trade_no;
    private PayParamsBean pay_params;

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

    public PayParamsBean getPay_params() {
        return pay_params;
    }

    public void setPay_params(PayParamsBean pay_params) {
        this.pay_params = pay_params;
    }

    public static class PayParamsBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        @JSONField(name = "package")
        @SerializedName("package")
        private String packageValue;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public void setPackageValue(String packageValue) {
            this.packageValue = packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
