/*
 * Shows the VIP membership screen: the signed-in user's avatar and nickname, a horizontal list of
 * VIP plans fetched from the server, and a consent line that links to the membership agreement.
 * Tapping a plan stores its position in the adapter and enables the confirm button. Confirming
 * opens a payment-type dialog, and the type chosen there starts a VIP payment for the selected
 * plan. When the payment reports success, the order is checked with the server using the trade
 * number captured earlier. A successful order reloads the user info and the plan list.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.ImmersionBar;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.TreatmentRecordListBean;
import com.dalbero.medicine_family.bean.UserInfoBean;
import com.dalbero.medicine_family.bean.VipBean;
import com.dalbero.medicine_family.dialog.SelectPayTypeFragment;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.PayUtils;
import com.dalbero.medicine_family.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class VipActivity extends BaseActivity {
    @BindView(R.id.user_avatar)
    SimpleDraweeView userAvatar;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_vip_lv)
    ImageView userVipLv;
    @BindView(R.id.vip_expired_date)
    TextView vipExpiredDate;
    @BindView(R.id.vipRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.temp_ll)
    LinearLayout tempLl;
    @BindView(R.id.xieyi)
    TextView xieyi;
    @BindView(R.id.ok_btn)
    TextView okBtn;

    /**
     * Created on the first confirm tap and reused afterwards, so its pay-type listener is
     * registered only once.
     */
    private SelectPayTypeFragment selectPayTypeFragment;//支付方式选择
    /**
     * Shared with the adapter as its data list and updated in place, never replaced, so
     * notifyDataSetChanged sees the new items.
     */
    private List<VipBean> mVipBeans = new ArrayList<>();
    private VipAdapter mAdapter;

    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, VipActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.status_bar).
                statusBarDarkFont(!Utils.isNightMode(mContext), 0.2f).init();
    }

    @Override
    public void initView() {
        // LinkMovementMethod makes the clickable spans respond to taps, and the transparent
        // highlight hides the flash when one is pressed.
        xieyi.setMovementMethod(LinkMovementMethod.getInstance());
        xieyi.setHighlightColor(Color.TRANSPARENT);
        xieyi.setText(getSpannableString());

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new VipAdapter(mVipBeans);
        recyclerView.setAdapter(mAdapter);
        // Selecting any plan enables the confirm button and repaints the list, so only the chosen
        // card gets the highlighted background.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            okBtn.setEnabled(true);
            //刷新数据
            mAdapter.setSelectPosition(position);
        });
        getUserinfo();
        getVipList();
    }

    /**
     * When the login check returns false, no request is sent and the avatar and nickname are left
     * unchanged.
     */
    private void getUserinfo() {
        if (!Utils.isLoginToLoginPage(this)) {
            return;
        }
        MarkLoader.getInstance().getUserinfo(new ProgressSubscriber<UserInfoBean>(mContext, false) {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                super.onSuccess(userInfoBean);
                // userName becomes null once the view binding is cleared, so a response that
                // arrives after the screen is gone is dropped instead of touching released views.
                if (userName == null) return;
                userAvatar.setImageURI(userInfoBean.getAvatar());
                userName.setText(userInfoBean.getNickname());
            }
        }, Utils.getAccessTolen(), Utils.getUserId());
    }

    private void getVipList() {
        MarkLoader.getInstance().getVipList(new ProgressSubscriber<List<VipBean>>(mContext, false) {
            @Override
            public void onSuccess(List<VipBean> vipBeans) {
                super.onSuccess(vipBeans);
                if (userName == null) return;
                // An empty response leaves the previously shown plans in place.
                if (vipBeans.size() > 0) {
                    mVipBeans.clear();
                    mVipBeans.addAll(vipBeans);
                    mAdapter.notifyDataSetChanged();
                }
            }
        },Utils.getAccessTolen());
    }

    /**
     * Verifies an order with the server after the payment reports a result; the only call, in
     * payCallback, always passes state 1. Only state 1 together with a successful order state
     * refreshes the header and the plans. Any other outcome, including a request error, shows a
     * payment-failed toast.
     */
    private void getOrderId(int state,String out_order_id) {
        MarkLoader.getInstance().getOrderId(new ProgressSubscriber<TreatmentRecordListBean.TreatmentOrderBean>(mContext, true) {
            @Override
            public void onSuccess(TreatmentRecordListBean.TreatmentOrderBean treatmentOrderBean) {
                if (userName == null) return;

                if (state==1&&treatmentOrderBean.isOrderStateSuccess()){
                    getUserinfo();
                    getVipList();
                }else {
                    showToast("支付失败");
                }
            }

            @Override
            public void onError(String message, String code) {
                super.onError(message, code);
                showToast("支付失败");
            }
        },Utils.getAccessTolen(), Utils.getUserId(), out_order_id);
    }

    private SpannableString getSpannableString() {
        // Span offsets below: the first 11 characters are the consent prefix and characters 11 to
        // 19 are the bracketed agreement title, 19 being the full length.
        String text = "开通代表您已阅读并同意《会员服务协议》";
        SpannableString spannableString = new SpannableString(text);
        // Draws the prefix grey with no underline; tapping it does nothing.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.text_color_666666));
            }

            @Override
            public void onClick(@NonNull View widget) {
            }
        };
        spannableString.setSpan(clickableSpan, 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Draws the agreement title in the theme color with no underline and opens the agreement
        // page in CommonWebActivity when tapped.
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // 会员服务协议
                CommonWebActivity.startActivityData(mContext, getResources().getString(R.string.xieyi),
                        1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.theme_color));
            }
        };
        spannableString.setSpan(clickableSpan2, 11, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @OnClick({R.id.back_btn, R.id.ok_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.ok_btn:
                // Returns early on a rapid repeated tap so the dialog is not shown twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (selectPayTypeFragment == null) {
                    selectPayTypeFragment = new SelectPayTypeFragment();
                    // The plan is looked up when a pay type is picked, not when the listener is
                    // built, so the current selection is used on every later confirm. The selected
                    // position must point at an existing plan; the confirm button becomes enabled
                    // only through a plan tap.
                    selectPayTypeFragment.setSelectPayTypeListener(pay_type -> {
                        PayUtils.vipPay(VipActivity.this, pay_type,
                                mVipBeans.get(mAdapter.getSelectPosition()).getVip_id(), new PayUtils.PayCallback() {
                                    // Set by getOutTradeNo before a payment result arrives, and
                                    // passed to getOrderId when payCallback reports state 1; other
                                    // states do nothing.
                                    private String out_trade_no;
                                    private String order_id;

                                    @Override
                                    public void payCallback(int state, String out_order_id) {
                                        if (state==1) {
                                            // 校验订单状态
                                            getOrderId(state,out_trade_no);
                                        }
                                    }

                                    @Override
                                    public void payPriceZero(String order_id) {

                                    }

                                    @Override
                                    public void getOutTradeNo(String out_trade_no, String order_id1) {
                                        this.out_trade_no = out_trade_no;
                                        order_id = order_id1;
                                    }
                                });
                    });
                }
                // Arguments are reset before every show, always with pay_type 1.
                Bundle bundle = new Bundle();
                bundle.putInt("pay_type", 1);
                selectPayTypeFragment.setArguments(bundle);
                selectPayTypeFragment.show(getSupportFragmentManager(), "选择支付方式Dialog");
                break;
        }
    }

    /**
     * Draws each plan as a card and remembers one selected position, where -1 means none.
     */
    private static class VipAdapter extends BaseQuickAdapter<VipBean, BaseViewHolder> {

        private int selectPosition = -1;

        VipAdapter(List<VipBean> data) {
            super(R.layout.item_vip, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, VipBean item) {
            // Compares against the bound holder's position, so after setSelectPosition triggers a
            // full rebind only the selected card gets the highlighted shape.
            helper.itemView.setBackgroundResource(helper.getAdapterPosition() == selectPosition
                    ? R.drawable.shape_bg_fef2ef_10 : R.drawable.shape_bg_white_10);
            // The price is divided by 100 before formatting, so 18000 becomes 180 before
            // Utils.getPrice2f formats it. The discount is divided by 10, so 85 shows as 享8.5折.
            helper.setText(R.id.vip_price, getSpannableString("¥ " + Utils.getPrice2f(item.getPrice() / 100f)));
            helper.setText(R.id.vip_des, "享" + item.getService_discount() / 10f + "折");
            helper.setText(R.id.vip_lv, "Lv" + item.getLevel());
        }

        /**
         * ¥ 180 设置"180"字号大些
         */
        private SpannableString getSpannableString(String str) {
            // Enlarges the text from index 2, just after the "¥ " prefix, up to two characters
            // before the end, so the last two characters keep normal size. A string shorter than 4
            // characters would give an end before the start, which setSpan rejects.
            SpannableString spannableString = new SpannableString(str);
            // 字体大小 27dp，换算为 px
            spannableString.setSpan(new AbsoluteSizeSpan(Utils.dp2px(getContext(), 27f)), 2,
                    str.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }

        public int getSelectPosition() {
            return selectPosition;
        }

        /**
         * Repaints every row because both the old and the new selection must change background.
         */
        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
            notifyDataSetChanged();
        }
    }
}
