/*
 * Screen for sending a paid gift to a doctor: a header with the doctor's avatar, six price buttons
 * and a message box sits above a paged list of gifts the doctor has received. On start it loads
 * the server's price options into the buttons and fetches page 1 of the list, and scrolling to the
 * end loads the next page, tracked by pageNum. Tapping a button records icon_id, title and
 * gift_price, and the sixth button also opens a wheel picker of fixed amounts. Sending opens a
 * pay-type dialog and hands the choice to PayUtils; on reported success it checks the order, then
 * reloads the list and clears the form.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.adapter.SendGiftAdapter;
import com.dalbero.medicine_family.bean.GiftBean;
import com.dalbero.medicine_family.bean.GiftListBean;
import com.dalbero.medicine_family.bean.TreatmentRecordListBean;
import com.dalbero.medicine_family.dialog.SelectPayTypeFragment;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.PayUtils;
import com.dalbero.medicine_family.utils.Utils;
import com.dalbero.medicine_family.views.GiftTextViewDrawableTarget;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Function: 赠送好心意
 */
public class SendGiftActivity extends BaseSecondActivity {
    /**
     * Header views: these fields are bound against the inflated header in initContentView, not
     * against the activity's own content.
     */
    @BindView(R.id.doctor_avatar)
    SimpleDraweeView doctorAvatar;

    @BindView(R.id.gift_btn_1)
    TextView giftBtn1;

    @BindView(R.id.gift_btn_2)
    TextView giftBtn2;

    @BindView(R.id.gift_btn_3)
    TextView giftBtn3;

    @BindView(R.id.gift_btn_4)
    TextView giftBtn4;

    @BindView(R.id.gift_btn_5)
    TextView giftBtn5;

    @BindView(R.id.gift_btn_6)
    TextView giftBtn6;

    @BindView(R.id.gift_content)
    EditText giftContent;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Filled by initHeaderData in button order, so index i lines up with entry i of
     * mGiftPriceSelectBeans; the price callback and the highlight reset loops iterate it.
     */
    private TextView[] giftBtns;
    private SendGiftAdapter mAdapter;
    /**
     * Fixed amounts offered by the sixth button's wheel picker, shown with the unit label 元; a
     * picked entry becomes gift_price as is.
     */
    private String[] giftPrices = {"200", "300", "400", "500", "600", "700",
            "800", "900", "1000"};
    private List<String> mGiftPrices = Arrays.asList(giftPrices);    //存放选择的礼物价格数据
    private List<GiftListBean.GiftBean> mGiftBeans = new ArrayList<>();    //存放礼物列表数据
    /**
     * Server price options: entries 0 to 4 back buttons 1 to 5, and entry 5 backs the sixth
     * button, whose amount comes from the picker instead.
     */
    private List<GiftBean> mGiftPriceSelectBeans = new ArrayList<>();    //存放选择的礼物价格数据
    private int doctor_id;
    private String doctor_avatar;
    /**
     * Next page to request on load more: starts at 1, becomes 2 after the first page arrives, and
     * is set back to 2 by a refresh.
     */
    private int pageNum = 1;
    private OptionsPickerView mGiftPricePicker; // 礼物价格选择器
    /**
     * Amount chosen for the gift, as text; null until a button or the picker sets it, and sending
     * is refused while it is empty.
     */
    private String gift_price = null;  // 礼物价格
    /**
     * title and icon_id come from the tapped option and are sent with the payment; a successful
     * payment leaves them at their last values.
     */
    private String title;
    private int icon_id;
    private SelectPayTypeFragment selectPayTypeFragment;  //选择支付方式dialog

    public static void startActivity(Context mContext, int doctor_id, String doctor_avatar) {
        mContext.startActivity(new Intent(mContext, SendGiftActivity.class)
                .putExtra("doctor_id", doctor_id)
                .putExtra("doctor_avatar", doctor_avatar));
    }

    /**
     * 获取传递过来的参数
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        // getInt yields 0 when the extra is absent, so a launch not made through startActivity
        // queries and pays for doctor id 0.
        doctor_id = extras.getInt("doctor_id");
        doctor_avatar = extras.getString("doctor_avatar");
    }

    @Override
    protected String getFragmentTitle() {
        return getResources().getString(R.string.send_gift);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_send_gift;
    }

    /**
     * 填充布局
     */
    @Override
    protected void initContentView() {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        //创建默认的线性LayoutManager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The layout only loads more: pull-to-refresh is off, and each load-more request asks for
        // the page held in pageNum.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getReceiveGiftList(pageNum, false);
        });
        mAdapter = new SendGiftAdapter(mGiftBeans);
        mRecyclerView.setAdapter(mAdapter);
        View header_view = LayoutInflater.from(mContext).inflate(R.layout.item_send_gift_header, mRecyclerView, false);
        // The header belongs to the adapter, and binding it here is what fills the @BindView
        // fields; initData must run after this or those fields are still null.
        ButterKnife.bind(this, header_view);
        mAdapter.setHeaderView(header_view);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        doctorAvatar.setImageURI(doctor_avatar);
        // Order matters: giftBtns must exist before the price options arrive, and the picker reads
        // giftBtn6's current text for its default selection.
        initHeaderData();
        initServicePricePicker();
        getGiftPriceSelectList();
        // Starts at page 1 as a load rather than a refresh, so a successful response moves pageNum
        // from 1 to 2.
        getReceiveGiftList(1, false);
    }

    private void initHeaderData() {
        giftBtns = new TextView[]{giftBtn1, giftBtn2, giftBtn3, giftBtn4, giftBtn5, giftBtn6};
    }

    /**
     * 获取可选的礼物价格
     */
    private void getGiftPriceSelectList() {
        MarkLoader.getInstance().getGiftPriceSelectList(new ProgressSubscriber<List<GiftBean>>(mContext, true) {
            @Override
            public void onSuccess(List<GiftBean> giftBeans) {
                // The binding's unbind nulls doctorAvatar, so a null here means the views are gone
                // and the response is dropped; the other callbacks use the same check.
                if (doctorAvatar == null) {
                    return;
                }
                mGiftPriceSelectBeans.clear();
                mGiftPriceSelectBeans.addAll(giftBeans);
                // Each returned option sets one button's label and icon in order; the sixth gets a
                // fixed caption because its amount is chosen later in the picker. For example, a
                // first option with reward amount 300 labels button 1 as 300元.
                for (int i = 0; i < giftBeans.size(); i++) {
                    if (i == 5) {//最后一个按钮
                        giftBtns[i].setText("更多心意");
                    } else {
                        giftBtns[i].setText(giftBeans.get(i).getReward_amount() + "元");
                    }
                    // Glide delivers the icon to a GiftTextViewDrawableTarget wrapping the button.
                    Glide.with(SendGiftActivity.this).load(giftBeans.get(i).getIcon()).into(new GiftTextViewDrawableTarget(giftBtns[i]));
                }
            }
        });
    }

    /**
     * 获取礼物列表
     *
     * @param pageNum   页数
     * @param isRefresh 是否刷新
     */
    private void getReceiveGiftList(int pageNum, boolean isRefresh) {
        // The pageNum argument, not the field, is what gets sent; the field only changes when a
        // successful response arrives.
        MarkLoader.getInstance().getReceiveGiftList(new ProgressSubscriber<GiftListBean>(mContext, false) {
            @Override
            public void onSuccess(GiftListBean giftListBean) {
                if (doctorAvatar == null) {
                    return;
                }
                // An empty or missing page ends load more; on a refresh it also empties the list,
                // because the new first page has nothing in it.
                if (giftListBean.getRewards() == null || giftListBean.getRewards().size() == 0) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    if (isRefresh) {
                        mGiftBeans.clear();
                        mRefreshLayout.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                // A refresh replaces the list with page 1 and sets pageNum to 2 so the next load
                // asks for page 2. A load appends and advances pageNum: after page 3 arrives it
                // becomes 4.
                if (isRefresh) {
                    SendGiftActivity.this.pageNum = 2;
                    mGiftBeans.clear();
                    mRefreshLayout.finishRefresh();
                    // Clearing the no-more-data flag lets loading resume after an earlier empty
                    // page.
                    mRefreshLayout.setNoMoreData(false);
                } else {
                    SendGiftActivity.this.pageNum++;
                    mRefreshLayout.finishLoadMore();
                }
                mGiftBeans.addAll(giftListBean.getRewards());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                // Marks the load as failed without advancing pageNum, so the next attempt requests
                // the same page.
                mRefreshLayout.finishLoadMore(false);
            }
        }, Utils.getUserId(), doctor_id, pageNum, 10);
    }

    /**
     * 检查订单支付结果
     *
     * @param isPaySuccess 支付结果
     * @param out_trade_no 订单号
     */
    private void getOrderId(int isPaySuccess, String out_trade_no) {
        // Asks the server for the order with this trade number. Only when the payment callback
        // reported 1 and the order's state is success does it reload page 1 as a refresh and reset
        // the price buttons, message box and gift_price; any other outcome, a request error
        // included, shows a failure toast.
        MarkLoader.getInstance().getOrderId(new ProgressSubscriber<TreatmentRecordListBean.TreatmentOrderBean>(mContext,
                true) {
            @Override
            public void onSuccess(TreatmentRecordListBean.TreatmentOrderBean treatmentOrderBean) {
                if (doctorAvatar == null) {
                    return;
                }
                if (isPaySuccess == 1 && treatmentOrderBean.isOrderStateSuccess()) {
                    getReceiveGiftList(1, true);
                    for (TextView giftBtn : giftBtns) {
                        giftBtn.setBackgroundColor(getResources().getColor(R.color.bg_color_white));
                    }
                    giftContent.setText("");
                    gift_price = null;
                } else {
                    showToast("支付失败");
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                showToast("支付失败");
            }
        }, Utils.getAccessTolen(), Utils.getUserId(), out_trade_no);
    }

    /**
     * 初始化礼物价格的滑动选择器
     */
    private void initServicePricePicker() {
        //条件选择器
        mGiftPricePicker = new OptionsPickerBuilder(SendGiftActivity.this, new OnOptionsSelectListener() {
            // Picker positions index mGiftPrices: picking position 2 sets giftBtn6 to 400元 and
            // gift_price to 400. Only the first level is used.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                giftBtn6.setText(mGiftPrices.get(options1) + "元");
                gift_price = (mGiftPrices.get(options1));
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
            }
        }).setSubmitText(getResources().getString(R.string.sure))
                .setCancelText(getResources().getString(R.string.cancel))
                .setTitleText("誉满杏林")
                .setTitleSize(18)//标题文字大小
                .setTitleColor(getResources().getColor(R.color.black))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.theme_color))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.theme_color))//取消按钮文字颜色
                .setBgColor(getResources().getColor(R.color.card_bg_color))
                .setContentTextSize(18)//滚轮文字大小
                .setItemVisibleCount(7)//item显示数量
                //选中项的颜色
                .setTextColorCenter(getResources().getColor(R.color.theme_color))
                .setLineSpacingMultiplier(2.5f)    //设置间距倍数
                .isCenterLabel(false)    //是否只显示中间选中项的label文字
                // false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setLabels("元", "", "")//设置选择的三级单位
                .setSelectOptions(indexOf(giftBtn6.getText().toString().trim().substring(0,
                        giftBtn6.getText().toString().trim().length() - 1)))//设置默认选中项
                .setOutSideCancelable(false)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .build();
        // The wheel lists the fixed amounts. Its default is giftBtn6's text minus the last
        // character, looked up by indexOf: 500元 selects 500 at position 3, and any text not in the
        // list selects position 0.
        mGiftPricePicker.setPicker(mGiftPrices);

        //设置选择器标题背景
        View topBar = mGiftPricePicker.findViewById(R.id.rv_topbar);
        topBar.setBackground(getResources().getDrawable(R.drawable.shape_picker_title_bg));
    }

    /**
     * 获取价格选择器中指定价格的位置，找不到时返回0
     *
     * @param data 价格
     */
    private int indexOf(String data) {
        // Compares by string equality, so 500 matches but 500.00 does not and falls back to 0.
        for (int index = 0; index < mGiftPrices.size(); index++) {
            if (data.equals(mGiftPrices.get(index))) {
                return index;
            }
        }
        return 0;
    }

    @OnClick({R.id.gift_btn_1, R.id.gift_btn_2, R.id.gift_btn_3, R.id.gift_btn_4, R.id.gift_btn_5, R.id.gift_btn_6,
            R.id.send_gift_btn})
    public void onViewClicked(View view) {
        // Without server options no button can be mapped, so every tap is refused, the send button
        // included.
        if (mGiftPriceSelectBeans == null || mGiftPriceSelectBeans.size() <= 0) {
            showToast("网络加载失败");
            return;
        }
        // Tapping a price button highlights it and resets the other five to white; the send button
        // leaves the highlight as it is.
        if (view.getId() != R.id.send_gift_btn) {
            for (TextView giftBtn : giftBtns) {
                if (giftBtn.getId() == view.getId()) {
                    giftBtn.setBackgroundColor(getResources().getColor(R.color.gift_bg));
                } else {
                    giftBtn.setBackgroundColor(getResources().getColor(R.color.bg_color_white));
                }
            }
        }
        switch (view.getId()) {
            case R.id.gift_btn_1:
                icon_id = mGiftPriceSelectBeans.get(0).getId();
                title = mGiftPriceSelectBeans.get(0).getTitle();
                gift_price = mGiftPriceSelectBeans.get(0).getReward_amount();
                break;
            case R.id.gift_btn_2:
                icon_id = mGiftPriceSelectBeans.get(1).getId();
                title = mGiftPriceSelectBeans.get(1).getTitle();
                gift_price = mGiftPriceSelectBeans.get(1).getReward_amount();
                break;
            case R.id.gift_btn_3:
                icon_id = mGiftPriceSelectBeans.get(2).getId();
                title = mGiftPriceSelectBeans.get(2).getTitle();
                gift_price = mGiftPriceSelectBeans.get(2).getReward_amount();
                break;
            case R.id.gift_btn_4:
                icon_id = mGiftPriceSelectBeans.get(3).getId();
                title = mGiftPriceSelectBeans.get(3).getTitle();
                gift_price = mGiftPriceSelectBeans.get(3).getReward_amount();
                break;
            case R.id.gift_btn_5:
                icon_id = mGiftPriceSelectBeans.get(4).getId();
                title = mGiftPriceSelectBeans.get(4).getTitle();
                gift_price = mGiftPriceSelectBeans.get(4).getReward_amount();
                break;
            case R.id.gift_btn_6:
                icon_id = mGiftPriceSelectBeans.get(5).getId();
                title = mGiftPriceSelectBeans.get(5).getTitle();
                try {
                    // Keeps the sixth button's amount only if its label, minus the trailing unit
                    // character, is one of the picker's amounts. 500元 keeps 500, while the caption
                    // set on load gives null until the picker is used.
                    String price = ((TextView) view).getText().toString().substring(0,
                            ((TextView) view).getText().toString().length() - 1);
                    gift_price = mGiftPrices.contains(price) ? price : null;
                } catch (NumberFormatException e) {
                    gift_price = null;
                }
                // Showing the picker leaves gift_price as computed above; a pick then overwrites
                // both it and the label.
                mGiftPricePicker.show();
                break;
            case R.id.send_gift_btn:
                // Sending needs a price and then a non-blank message, checked in that order.
                if (TextUtils.isEmpty(gift_price)) {
                    showToast("请先选择好心意价格!");
                    return;
                }
                if (TextUtils.isEmpty(giftContent.getText().toString().trim())) {
                    showToast("最好说几句感谢的话!");
                    return;
                }
                if (!Utils.isFastDoubleClick()) {
                    // The dialog and its listener are made once and reused. The listener reads
                    // doctor_id, gift_price, icon_id, title and the message when a pay type is
                    // chosen, so the form's state at that moment is what gets paid.
                    if (selectPayTypeFragment == null) {
                        selectPayTypeFragment = new SelectPayTypeFragment();
                        selectPayTypeFragment.setSelectPayTypeListener(payType -> {
                            PayUtils.sendGiftPay(SendGiftActivity.this, "reward", payType, doctor_id, gift_price,
                                    icon_id, title,
                                    giftContent.getText().toString().trim(), new PayUtils.PayCallback() {
                                        // Set by getOutTradeNo; payCallback depends on that call
                                        // having come first, since it passes this trade number to
                                        // getOrderId.
                                        private String out_trade_no;
                                        private String order_id;

                                        @Override
                                        public void payCallback(int isPaySuccess, String message) {
                                            // Only a reported success is checked against the
                                            // server; other results end here.
                                            if (isPaySuccess == 1) {
                                                getOrderId(isPaySuccess, out_trade_no);
                                            }
                                        }

                                        @Override
                                        public void getOutTradeNo(String out_trade_no, String order_id) {
                                            this.out_trade_no = out_trade_no;
                                            this.order_id = order_id;
                                        }

                                        @Override
                                        public void payPriceZero(String message) {
                                        }
                                    });
                        });
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("pay_type", 1);
                    selectPayTypeFragment.setArguments(bundle);
                    selectPayTypeFragment.show(getSupportFragmentManager(), "选择支付方式Dialog");
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected boolean isNeedSecondButterKnife() {
        // Returns false; this screen binds its @BindView fields against the header in
        // initContentView instead.
        return false;
    }
}
