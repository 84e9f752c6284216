/*
 * Starts in-app payments through Alipay or WeChat for submitted orders, rewards sent to a doctor,
 * VIP items, the bugDrug flow and existing orders. Each public entry point stores the caller's
 * PayCallback in one static field, picks a channel, and asks MarkLoader for an order. The matching
 * onSuccess handler reports the trade number first. It then either launches the payment SDK or,
 * when the response carries no pay parameters, reports a zero-price order. Alipay results return
 * through alipay(), which runs the SDK on a worker thread and reports on the UI thread. Because
 * the callback is static, a second call made before the first finishes replaces the callback that
 * the first payment's results will reach.
 */
package com.dalbero.medicine_family.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.dalbero.medicine_family.bean.AliPayBean;
import com.dalbero.medicine_family.bean.WechatPayBean;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayUtils {
    /**
     * Callback of the payment in progress, shared by every flow. Each public entry point
     * overwrites it. It is set to null after a zero-price result or an Alipay result, but the
     * WeChat launch path leaves it set.
     */
    public static PayCallback mPayCallback;

    /**
     * 提交订单支付
     */
    public static void commitOrderAndPay(Activity context, String orderType, int serviceId, int payType, int couponId, final PayCallback callback) {
        // Builds the order request body as JSON and sends it to the Alipay or WeChat order
        // endpoint. coupon_type is always the literal "consultation", whatever the order type.
        mPayCallback = callback;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("order_type", orderType);
        jsonObject.put("service_id", serviceId);
        jsonObject.put("coupon_type", "consultation");
        jsonObject.put("receive_coupon_id", couponId);
        jsonObject.put("channel", "android");
        // Only payType 1 selects Alipay. Any other value, for example 2 or 0, falls to the WeChat
        // branch with pay_type "wx_app".
        if (payType == 1) {
            // ali
            jsonObject.put("pay_type", "ali_app");
            // The serialized JSON, not a plain order type, travels in the helper's parameter named
            // orderType.
            getAliOrderData(context, jsonObject.toString());
        } else {
            // wechat
            jsonObject.put("pay_type", "wx_app");
            getWechatOrderData(context, jsonObject.toString());
        }
    }

    public static void sendGiftPay(Activity context, String orderType, int payType, int doctorId, String reward_amount,
                                   int icon, String title, String content, final PayCallback callback) {
        // Same flow as commitOrderAndPay, but the body holds doctor_id, reward_amount, icon, title
        // and content instead of the service and coupon fields.
        mPayCallback = callback;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("order_type", orderType);
        jsonObject.put("doctor_id", doctorId);
        // reward_amount is put as the caller's string, so no numeric check or conversion happens
        // here.
        jsonObject.put("reward_amount", reward_amount);
        jsonObject.put("icon", icon);
        jsonObject.put("title", title);
        jsonObject.put("content", content);
        jsonObject.put("channel", "android");
        if (payType == 1) {
            // ali
            jsonObject.put("pay_type", "ali_app");
            getAliOrderData(context, jsonObject.toString());
        } else {
            // wechat
            jsonObject.put("pay_type", "wx_app");
            getWechatOrderData(context, jsonObject.toString());
        }
    }


    /**
     * vip支付
     */
    public static void vipPay(Activity context, int payType, int itemId, final PayCallback callback) {
        // Only the item id is sent, with no JSON body. payType 1 again means Alipay and anything
        // else means WeChat.
        mPayCallback = callback;
        if (payType == 1) {
            // ali
            getAliVip(context, itemId);
        } else {
            // wechat
            getWechatVip(context, itemId);
        }
    }

    /**
     * 药品支付
     */
    public static void bugDrugPay(Activity context, String tradeType, String serviceCode, final PayCallback callback) {
        // Unlike the other entry points, this one reads the channel from serviceCode itself.
        // serviceCode must be a JSON object string with an integer scene key, because a missing
        // key makes the int unboxing throw before any request is sent.
        mPayCallback = callback;
        JSONObject jsonObject = JSONObject.parseObject(serviceCode);
        int scene = jsonObject.getInteger("scene");
        // scene 1 goes to Alipay and any other scene goes to WeChat. tradeType and the whole
        // serviceCode string are forwarded unchanged.
        if (scene == 1) {// 支付宝支付
            getAliBugDrug(context, tradeType, serviceCode);
        } else {// 微信支付
            getWechatBugDrug(context, tradeType, serviceCode);
        }
    }

    /**
     * 支付：支付宝或微信  AppPay
     */
    public static void goPay(Activity context, String orderType, int type, final PayCallback callback) {
        // Pays an order by its orderType alone. type 1 is Alipay and any other value is WeChat.
        mPayCallback = callback;
        if (type == 1) {
            // ali
            goAliPay(context, orderType);
        } else {
            // wechat
            goWechatPay(context, orderType);
        }
    }

    /**
     * 微信支付  AppPay
     */
    private static void goWechatPay(Context context, String orderType) {
        // This subscriber, like the others in this class, overrides only onSuccess, so request
        // failures are left to ProgressSubscriber's own handling and do not reach mPayCallback
        // from here.
        MarkLoader.getInstance().goWechatPay(new ProgressSubscriber<WechatPayBean>(context, true) {
            @Override
            public void onSuccess(WechatPayBean wechatPayBean) {
                super.onSuccess(wechatPayBean);
                if (mPayCallback != null) {
                    // Here the second argument is the orderType passed in, whereas the non-goPay
                    // flows pass the order id returned by the server.
                    mPayCallback.getOutTradeNo(wechatPayBean.getOut_trade_no(), orderType);
                }
                // Missing pay_params or an empty appid is treated as nothing to pay. In that case
                // nothing is launched and payPriceZero receives the server's order id.
                if (wechatPayBean.getPay_params() != null && !TextUtils.isEmpty(wechatPayBean.getPay_params().getAppid())) {
                    //微信支付
                    IWXAPI msgApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), "WECHAT_APP_ID_PLACEHOLDER");
                    // The seven PayReq fields are copied one to one from the server's pay_params.
                    // The IWXAPI instance is created with the fixed app id string, while
                    // request.appId comes from the response.
                    PayReq request = new PayReq();

                    request.appId = wechatPayBean.getPay_params().getAppid();
                    request.partnerId = wechatPayBean.getPay_params().getPartnerid();
                    request.prepayId = wechatPayBean.getPay_params().getPrepayid();
                    request.packageValue = wechatPayBean.getPay_params().getPackageValue();
                    request.nonceStr = wechatPayBean.getPay_params().getNoncestr();
                    request.timeStamp = wechatPayBean.getPay_params().getTimestamp();
                    request.sign = wechatPayBean.getPay_params().getSign();

                    // sendReq only hands the request to WeChat. This class never reports the
                    // WeChat outcome, and mPayCallback stays set afterwards.
                    msgApi.sendReq(request);
                } else {
                    if (mPayCallback != null) {
                        mPayCallback.payPriceZero(wechatPayBean.getOrder_id());
                        // Cleared so that this caller gets no further calls from later responses.
                        mPayCallback = null;
                    }
                }
            }
        }, Utils.getAccessTolen(), Utils.getUserId(), orderType);
    }


    /**
     * 支付宝支付  AppPay
     */
    private static void goAliPay(Activity context, String orderType) {
        // Alipay counterpart of goWechatPay. It reports the trade number together with orderType,
        // then hands the response to alipay(), which chooses between launching the SDK and
        // reporting a zero price.
        MarkLoader.getInstance().goAliPay(new ProgressSubscriber<AliPayBean>(context, true) {
            @Override
            public void onSuccess(AliPayBean aliPayBean) {
                super.onSuccess(aliPayBean);
                if (mPayCallback != null) {
                    mPayCallback.getOutTradeNo(aliPayBean.getOut_trade_no(), orderType);
                }
                System.out.println("orderInfo:" + aliPayBean.getPay_params());
                alipay(context, aliPayBean);
            }
        }, Utils.getAccessTolen(), Utils.getUserId(), orderType);
    }

    /**
     * 微信vip支付
     */
    private static void getWechatVip(Context context, int itemId) {
        // Handled exactly like goWechatPay, except that the request sends itemId and getOutTradeNo
        // receives the server's order id.
        MarkLoader.getInstance().getWechatVip(new ProgressSubscriber<WechatPayBean>(context, true) {
            @Override
            public void onSuccess(WechatPayBean wechatPayBean) {
                super.onSuccess(wechatPayBean);
                if (mPayCallback != null) {
                    mPayCallback.getOutTradeNo(wechatPayBean.getOut_trade_no(), wechatPayBean.getOrder_id());
                }
                if (wechatPayBean.getPay_params() != null && !TextUtils.isEmpty(wechatPayBean.getPay_params().getAppid())) {
                    //微信支付
                    IWXAPI msgApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), "WECHAT_APP_ID_PLACEHOLDER");
                    PayReq request = new PayReq();

                    request.appId = wechatPayBean.getPay_params().getAppid();
                    request.partnerId = wechatPayBean.getPay_params().getPartnerid();
                    request.prepayId = wechatPayBean.getPay_params().getPrepayid();
                    request.packageValue = wechatPayBean.getPay_params().getPackageValue();
                    request.nonceStr = wechatPayBean.getPay_params().getNoncestr();
                    request.timeStamp = wechatPayBean.getPay_params().getTimestamp();
                    request.sign = wechatPayBean.getPay_params().getSign();

                    msgApi.sendReq(request);
                } else {
                    if (mPayCallback != null) {
                        mPayCallback.payPriceZero(wechatPayBean.getOrder_id());
                        mPayCallback = null;
                    }
                }
            }
        }, Utils.getAccessTolen(), Utils.getUserId(), itemId);
    }

    /**
     * 支付宝vip支付
     */
    private static void getAliVip(Activity context, int itemId) {
        // The request carries itemId. alipay() then handles the launch, the zero-price case and
        // the result.
        MarkLoader.getInstance().getAliVip(new ProgressSubscriber<AliPayBean>(context, true) {
            @Override
            public void onSuccess(AliPayBean aliPayBean) {
                super.onSuccess(aliPayBean);
                if (mPayCallback != null) {
                    mPayCallback.getOutTradeNo(aliPayBean.getOut_trade_no(), aliPayBean.getOrder_id());
                }
                System.out.println("orderInfo:" + aliPayBean.getPay_params());
                alipay(context, aliPayBean);
            }
        }, Utils.getAccessTolen(), Utils.getUserId(), itemId);
    }

    /**
     * 微信药品支付
     */
    private static void getWechatBugDrug(Context context, String tradeType, String serviceCode) {
        // The request carries tradeType and the raw serviceCode JSON. The response is handled as
        // in the other WeChat flows.
        MarkLoader.getInstance().getWechatBugDrug(new ProgressSubscriber<WechatPayBean>(context, true) {
            @Override
            public void onSuccess(WechatPayBean wechatPayBean) {
                super.onSuccess(wechatPayBean);
                if (mPayCallback != null) {
                    mPayCallback.getOutTradeNo(wechatPayBean.getOut_trade_no(), wechatPayBean.getOrder_id());
                }
                if (wechatPayBean.getPay_params() != null && !TextUtils.isEmpty(wechatPayBean.getPay_params().getAppid())) {
                    //微信支付
                    IWXAPI msgApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), "WECHAT_APP_ID_PLACEHOLDER");
                    PayReq request = new PayReq();

                    request.appId = wechatPayBean.getPay_params().getAppid();
                    request.partnerId = wechatPayBean.getPay_params().getPartnerid();
                    request.prepayId = wechatPayBean.getPay_params().getPrepayid();
                    request.packageValue = wechatPayBean.getPay_params().getPackageValue();
                    request.nonceStr = wechatPayBean.getPay_params().getNoncestr();
                    request.timeStamp = wechatPayBean.getPay_params().getTimestamp();
                    request.sign = wechatPayBean.getPay_params().getSign();

                    msgApi.sendReq(request);
                } else {
                    if (mPayCallback != null) {
                        mPayCallback.payPriceZero(wechatPayBean.getOrder_id());
                        mPayCallback = null;
                    }
                }
            }
        }, Utils.getAccessTolen(), Utils.getUserId(), tradeType, serviceCode);
    }

    /**
     * 支付宝药品支付
     */
    private static void getAliBugDrug(Activity context, String tradeType, String serviceCode) {
        // Alipay side of bugDrugPay, sending tradeType and serviceCode.
        MarkLoader.getInstance().getAliBugDrug(new ProgressSubscriber<AliPayBean>(context, true) {
            @Override
            public void onSuccess(AliPayBean aliPayBean) {
                super.onSuccess(aliPayBean);
                if (mPayCallback != null) {
                    mPayCallback.getOutTradeNo(aliPayBean.getOut_trade_no(), aliPayBean.getOrder_id());
                }
                System.out.println("orderInfo:" + aliPayBean.getPay_params());
                alipay(context, aliPayBean);
            }
        }, Utils.getAccessTolen(), Utils.getUserId(), tradeType, serviceCode);
    }

    /**
     * 微信支付
     */
    private static void getWechatOrderData(Context context, String orderType) {
        // Used by commitOrderAndPay and sendGiftPay, so orderType here holds their serialized JSON
        // body.
        MarkLoader.getInstance().getWechatOrderData(new ProgressSubscriber<WechatPayBean>(context, true) {
            @Override
            public void onSuccess(WechatPayBean wechatPayBean) {
                super.onSuccess(wechatPayBean);
                if (mPayCallback != null) {
                    mPayCallback.getOutTradeNo(wechatPayBean.getOut_trade_no(), wechatPayBean.getOrder_id());
                }
                if (wechatPayBean.getPay_params() != null && !TextUtils.isEmpty(wechatPayBean.getPay_params().getAppid())) {
                    //微信支付
                    IWXAPI msgApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), "WECHAT_APP_ID_PLACEHOLDER");
                    PayReq request = new PayReq();

                    request.appId = wechatPayBean.getPay_params().getAppid();
                    request.partnerId = wechatPayBean.getPay_params().getPartnerid();
                    request.prepayId = wechatPayBean.getPay_params().getPrepayid();
                    request.packageValue = wechatPayBean.getPay_params().getPackageValue();
                    request.nonceStr = wechatPayBean.getPay_params().getNoncestr();
                    request.timeStamp = wechatPayBean.getPay_params().getTimestamp();
                    request.sign = wechatPayBean.getPay_params().getSign();

                    msgApi.sendReq(request);
                } else {
                    if (mPayCallback != null) {
                        mPayCallback.payPriceZero(wechatPayBean.getOrder_id());
                        mPayCallback = null;
                    }
                }
            }
        }, Utils.getAccessTolen(), Utils.getUserId(), orderType);
    }


    /**
     * 支付宝支付
     */
    private static void getAliOrderData(Activity context, String orderType) {
        // Alipay counterpart used by commitOrderAndPay and sendGiftPay, again with the JSON body
        // in orderType.
        MarkLoader.getInstance().getAliOrderData(new ProgressSubscriber<AliPayBean>(context, true) {
            @Override
            public void onSuccess(AliPayBean aliPayBean) {
                super.onSuccess(aliPayBean);
                if (mPayCallback != null) {
                    mPayCallback.getOutTradeNo(aliPayBean.getOut_trade_no(), aliPayBean.getOrder_id());
                }
                System.out.println("orderInfo:" + aliPayBean.getPay_params());
                alipay(context, aliPayBean);
            }
        }, Utils.getAccessTolen(), Utils.getUserId(), orderType);
    }

    /**
     * Shared final step of every Alipay flow. pay_params is the order string from the response,
     * handed unchanged to the SDK.
     */
    private static void alipay(Activity activity, AliPayBean aliPayBean) {
        final String pay_params = aliPayBean.getPay_params();
        // A null or empty order string means nothing to pay, so payPriceZero is reported and the
        // SDK is never started.
        if (TextUtils.isEmpty(pay_params)) {
            if (mPayCallback != null) {
                mPayCallback.payPriceZero(aliPayBean.getOrder_id());
                mPayCallback = null;
            }
            return;
        }
        // payV2 returns its result map only when the payment ends, so it runs on a new worker
        // thread. The result is then posted back with runOnUiThread so the toasts and callback run
        // on the UI thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(pay_params, true);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPayCallback != null) {
                            // resultStatus "9000" becomes state 1 with a success toast. "6001"
                            // becomes state 0 with a cancel toast. Any other status becomes -1
                            // with the SDK's result text as the toast. Each case passes the memo
                            // entry as msg.
                            if ("9000".equals(result.get("resultStatus"))) {
                                Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                                mPayCallback.payCallback(1, result.get("memo"));
                            } else if ("6001".equals(result.get("resultStatus"))) {
                                Toast.makeText(activity, "取消支付", Toast.LENGTH_SHORT).show();
                                mPayCallback.payCallback(0, result.get("memo"));
                            } else {
                                Toast.makeText(activity, result.get("result"), Toast.LENGTH_SHORT).show();
                                mPayCallback.payCallback(-1, result.get("memo"));
                            }
                            // Cleared after any outcome, so each Alipay payment reports to its
                            // callback at most once.
                            mPayCallback = null;
                        }
                    }
                });
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * For one payment, getOutTradeNo comes first. It is followed by payPriceZero, or by
     * payCallback on the Alipay path.
     */
    public interface PayCallback {
        /**
         * Called on each successful order response before anything is launched. Despite its name,
         * the second argument is the server's order id, except in goWechatPay and goAliPay where
         * it is the caller's orderType.
         */
        void getOutTradeNo(String outTradeNo, String orderType);

        /**
         * state is 1, 0 or -1 as mapped in alipay(), which is the only place this class calls it.
         */
        void payCallback(int state, String msg);

        /**
         * Receives the server's order id when the response has no WeChat app id or no Alipay order
         * string.
         */
        void payPriceZero(String orderId);
    }

}
