/*
 * Confirms one consultation service for a doctor and pays for it. The extras from startActivity
 * fill the labels, and showPrice works out the amount due from service_price and discount;
 * onActivityResult runs it again when a coupon comes back. The pay button opens
 * SelectPayTypeFragment, and the type picked there goes to commitOrderAndPay, which hands the
 * order to PayUtils. A payment with state 1 looks up the order by its out trade number before
 * opening archive selection, while a zero-price order opens it directly with the order id.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.TreatmentRecordListBean;
import com.dalbero.medicine_family.dialog.SelectPayTypeFragment;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.PayUtils;
import com.dalbero.medicine_family.utils.Utils;

/**
 * 确认订单: confirms the consultation service picked on the doctor page, lets the user pick a
 * coupon and a pay type, then creates the order and pays it. A paid order goes on to archive
 * selection, as in PayActivity.
 */
public class PayOrderActivity extends BaseSecondActivity {

    @BindView(R.id.doctor_name)
    TextView doctorName;
    @BindView(R.id.service_title)
    TextView serviceTitle;
    @BindView(R.id.service_price)
    TextView servicePrice;
    @BindView(R.id.coupon_discount)
    TextView couponDiscount;
    @BindView(R.id.actual_price)
    TextView actualPrice;

    /**
     * Used only to ask the coupon page for coupons that fit this doctor; service_id is what the
     * order is placed for.
     */
    private int doctor_id;
    private String doctor_name;
    private String service_title;
    /**
     * Price before any discount. It is read with getFloat, so it is 0 when the extra is missing.
     */
    private float service_price;
    private int service_id;
    /**
     * -1 means no coupon, the value CouponSelectedActivity answers with when none is picked.
     */
    private int coupon_id = -1;
    /**
     * Amount taken off the price. It stays 0 unless a coupon with a positive id comes back.
     */
    private float discount;
    /**
     * Created on the first pay tap with its listener attached, then reused.
     */
    private SelectPayTypeFragment selectPayTypeFragment;

    /**
     * The extra keys here must match those read in getBundleExtras.
     */
    public static void startActivity(Context context, int doctor_id, String doctor_name, String service_title, float service_price, int service_id) {
        context.startActivity(new Intent(context, PayOrderActivity.class)
                .putExtra("doctor_id", doctor_id)
                .putExtra("doctor_name", doctor_name)
                .putExtra("service_title", service_title)
                .putExtra("service_price", service_price)
                .putExtra("service_id", service_id));
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        doctor_id = extras.getInt("doctor_id");
        doctor_name = extras.getString("doctor_name");
        service_title = extras.getString("service_title");
        service_price = extras.getFloat("service_price");
        service_id = extras.getInt("service_id");
    }

    @Override
    protected String getFragmentTitle() {
        return getResources().getString(R.string.order_sure);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay_order;
    }

    @Override
    protected void initContentView() {
        doctorName.setText(doctor_name);
        serviceTitle.setText(service_title);
        servicePrice.setText("¥ " + Utils.getPrice2f(service_price));
        showPrice();
    }

    private void showPrice() {
        // Any id that is not positive counts as no coupon and shows the prompt. The amount due is
        // never negative: a price of 30 with a discount of 20 gives 10.00, and with a discount of
        // 50 gives 0.00.
        couponDiscount.setText(coupon_id > 0 ? "-¥ " + Utils.getPrice2f(discount) : "选择优惠券");
        actualPrice.setText("¥ " + Utils.getPrice2f(Math.max(0, service_price - discount)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CouponSelectedActivity answers under request and result code 1003.
        if (requestCode == 1003 && resultCode == 1003 && data != null) {
            coupon_id = data.getIntExtra("coupon_id", -1);
            // If no coupon is chosen, discount goes back to 0, so clearing a coupon restores the
            // full price.
            discount = coupon_id > 0 ? data.getFloatExtra("discount", 0) : 0;
            showPrice();
        }
    }

    private void getOrderId(String out_trade_no) {
        MarkLoader.getInstance().getOrderId(new ProgressSubscriber<TreatmentRecordListBean.TreatmentOrderBean>(mContext, true) {
            @Override
            public void onSuccess(TreatmentRecordListBean.TreatmentOrderBean mOrderBean) {
                // The page closes before the check, so an order whose state is not a success just
                // closes this page without opening archive selection.
                finish();
                if (mOrderBean.isOrderStateSuccess()) {
                    SelectHealthArchiveActivity.startActivity(mContext, mOrderBean.getOrder_id());
                }
            }
        }, Utils.getAccessTolen(), Utils.getUserId(), out_trade_no);
    }

    private void commitOrderAndPay(int payType) {
        // coupon_id is sent as it is, -1 when no coupon is chosen. "consultation" is also the kind
        // given to the coupon page.
        PayUtils.commitOrderAndPay(this, "consultation", service_id, payType, coupon_id, new PayUtils.PayCallback() {
            // Set by getOutTradeNo and read in payCallback. If payCallback came first, getOrderId
            // would get null.
            private String out_trade_no;

            @Override
            public void getOutTradeNo(String outTradeNo, String orderId) {
                out_trade_no = outTradeNo;
            }

            @Override
            public void payCallback(int state, String msg) {
                // Only state 1 leads on to the order lookup; any other state leaves the page open.
                if (state == 1) {
                    getOrderId(out_trade_no);
                }
            }

            @Override
            public void payPriceZero(String orderId) {
                SelectHealthArchiveActivity.startActivity(mContext, orderId);
                finish();
            }
        });
    }

    @OnClick({R.id.coupon_btn, R.id.pay_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.coupon_btn:
                // The coupon page answers through onActivityResult with request and result code
                // 1003.
                CouponSelectedActivity.startActivity(this, "consultation", doctor_id);
                break;
            case R.id.pay_btn:
                // The listener is attached only when the dialog is created, so it is attached
                // once.
                if (selectPayTypeFragment == null) {
                    selectPayTypeFragment = new SelectPayTypeFragment();
                    selectPayTypeFragment.setSelectPayTypeListener(this::commitOrderAndPay);
                }
                // The dialog gets a new Bundle on every show, with pay_type set to 1.
                Bundle bundle = new Bundle();
                bundle.putInt("pay_type", 1);
                selectPayTypeFragment.setArguments(bundle);
                selectPayTypeFragment.show(getSupportFragmentManager(), "选择支付方式Dialog");
                break;
        }
    }
}
