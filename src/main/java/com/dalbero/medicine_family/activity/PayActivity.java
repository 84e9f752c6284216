/*
 * Lets the user pick one of two payment methods for an order and start the payment. startActivity
 * passes the order id and price as extras, and initContentView shows the price with neither method
 * selected. The pay button hands the order to PayUtils.goPay with the chosen type. The callback
 * keeps the trade number that PayUtils reports. On a type-1 result, getOrderId queries the order
 * by that number, closes this screen and, if the order succeeded, opens health-archive selection.
 * A zero-price order skips straight to that step.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.TreatmentRecordListBean;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.PayUtils;
import com.dalbero.medicine_family.utils.Utils;

public class PayActivity extends BaseSecondActivity {

    public static void startActivity(Context mContext, String order_id, float price) {
        mContext.startActivity(new Intent(mContext, PayActivity.class).putExtra("order_id", order_id)
        .putExtra("actual_price",price));
    }
    @BindView(R.id.actual_price)
    TextView actualPrice;
    @BindView(R.id.alipay)
    ImageView alipay;
    @BindView(R.id.wechat)
    ImageView wechat;

    private String order_id;
    private float actual_price;
    /**
     * 0 means no method has been chosen yet. alipay_btn sets 1 and wechat_btn sets 2.
     */
    private int pay_type = 0;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The defaults "0" and 0 apply when the extras are missing.
        order_id = extras.getString("order_id", "0");
        actual_price = extras.getFloat("actual_price", 0);
    }

    @Override
    protected String getFragmentTitle() {
        return getResources().getString(R.string.pay_sure);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initContentView() {
        actualPrice.setText(Utils.getPrice2f(actual_price));
        alipay.setSelected(false);
        wechat.setSelected(false);
    }


    private void getOrderId(int type,String out_trade_no) {
        // Both the success and the error path finish this screen, so any query result closes it.
        MarkLoader.getInstance().getOrderId(new ProgressSubscriber<TreatmentRecordListBean.TreatmentOrderBean>(mContext,true) {
            @Override
            public void onSuccess(TreatmentRecordListBean.TreatmentOrderBean mOrderBean) {
                // A null view field means unbind has run, so nothing more is done.
                if (actualPrice == null) return;
                finish();
                // type is 1 on every call here, because payCallback calls getOrderId only for 1.
                // The order must also report a success state before archive selection opens.
                if(type == 1 && mOrderBean.isOrderStateSuccess()){
                    SelectHealthArchiveActivity.startActivity(mContext,mOrderBean.getOrder_id());
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                super.onError(errCode, errMsg);
                finish();
            }
        }, Utils.getAccessTolen(), Utils.getUserId(), out_trade_no);
    }


    @OnClick({R.id.alipay_btn,R.id.pay_btn,R.id.wechat_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.alipay_btn:
                pay_type = 1;
                // The two icons' selected states follow pay_type, so after a choice exactly one is
                // highlighted.
                alipay.setSelected(true);
                wechat.setSelected(false);
                break;
            case R.id.wechat_btn:
                pay_type = 2;
                alipay.setSelected(false);
                wechat.setSelected(true);
                break;
            case R.id.pay_btn:
                // Pressing pay before choosing a method only shows a toast and stops.
                if(pay_type == 0){
                    showToast("请先选择好支付方式！");
                    return;
                }
                PayUtils.goPay(PayActivity.this, order_id, pay_type, new PayUtils.PayCallback() {
                    // Filled by getOutTradeNo. payCallback sends whatever is stored, so
                    // getOutTradeNo must run before a type-1 payCallback for the query to carry a
                    // trade number.
                    private String out_trade_no;
                    private String order_id;
                    @Override
                    public void payCallback(int type, String extramsg) {
                        if(type == 1){
                            getOrderId(type,out_trade_no);
                        }
                    }

                    @Override
                    public void getOutTradeNo(String tradeNo,String order_id) {
                        out_trade_no = tradeNo;
                        this.order_id = order_id;
                    }

                    @Override
                    public void payPriceZero(String order_id) {
                        SelectHealthArchiveActivity.startActivity(mContext,order_id);
                        finish();
                    }
                });
                break;
        }
    }
}
