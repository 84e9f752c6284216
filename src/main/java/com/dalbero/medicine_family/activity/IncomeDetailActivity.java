/*
 * Shows the details of one income or refund entry. A caller packs type, name, price, trade number,
 * time and an income flag into the launching Intent through startActivity. getBundleExtras copies
 * these into fields, getFragmentTitle chooses the title from the flag, and initContentView fills
 * one of two panels. Both of the last two read those fields, so the extras must be read before
 * either of them runs.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 收益明细界面
 */

public class IncomeDetailActivity extends BaseSecondActivity {

    @BindView(R.id.income_fee_type)
    TextView incomeFeeType;
    @BindView(R.id.income_price)
    TextView incomePrice;
    @BindView(R.id.income_out_trade_no)
    TextView incomeOutTradeNo;
    @BindView(R.id.income_time_detail)
    TextView incomeTimeDetail;
    @BindView(R.id.income_rl)
    LinearLayout incomeRl;
    @BindView(R.id.refund_price)
    TextView refundPrice;
    @BindView(R.id.refund_name)
    TextView refundName;
    @BindView(R.id.refund_fee_type)
    TextView refundFeeType;
    @BindView(R.id.refund_time_detail)
    TextView refundTimeDetail;
    @BindView(R.id.refund_out_trade_no)
    TextView refundOutTradeNo;
    @BindView(R.id.refund_rl)
    LinearLayout refundRl;


    /**
     * These hold copies of the launching extras; each falls back to false, null, 0 or 0L when its
     * key is absent.
     */
    private boolean isIncome;
    private String type;
    private String name;
    private int price;
    private String out_trade_no;
    private long time;

    /**
     * @param context      上下文
     * @param type         类型
     * @param name         名称
     * @param price        金额
     * @param out_trade_no 交易单号
     * @param time         日期
     * @param isIncome     是否是收益
     */
    public static void startActivity(Context context, String type, String name, int price,
                                     String out_trade_no, long time, boolean isIncome) {
        // The extra keys here must match the ones read in getBundleExtras, or the screen silently
        // shows default values.
        context.startActivity(
                new Intent(context, IncomeDetailActivity.class)
                        .putExtra("type", type)
                        .putExtra("name", name)
                        .putExtra("price", price)
                        .putExtra("out_trade_no", out_trade_no)
                        .putExtra("time", time)
                        .putExtra("isIncome", isIncome)
        );

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing flag reads as false, so the refund panel and refund title are then shown.
        isIncome = extras.getBoolean("isIncome");
        type = extras.getString("type");
        name = extras.getString("name");
        price = extras.getInt("price");
        out_trade_no = extras.getString("out_trade_no");
        time = extras.getLong("time");
    }

    @Override
    protected String getFragmentTitle() {
        return isIncome ? getResources().getString(R.string.income_detail) :
                getResources().getString(R.string.refund_detail);
    }

    @Override
    protected void initContentView() {
        // The pattern gives year, month and day with Chinese unit characters, then two spaces and
        // a 24-hour time; Locale.CHINA makes the output independent of the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm", Locale.CHINA);

        // Only one panel is visible at a time; the other is set to GONE so it takes no layout
        // space.
        if (isIncome) {
            //收益
            incomeRl.setVisibility(View.VISIBLE);
            refundRl.setVisibility(View.GONE);
            // Type and name are joined with a hyphen; a null value appears as the text null.
            incomeFeeType.setText(type + "-" + name);
            // Multiplying by 1.00f only widens the int to float before getPrice2f is applied, and
            // 元 is appended as the unit.
            incomePrice.setText(Utils.getPrice2f(price * 1.00f) + "元");
            incomeOutTradeNo.setText(out_trade_no);
            // time is treated as epoch milliseconds, as Date(long) expects; an absent extra gives
            // 0, the epoch itself.
            incomeTimeDetail.setText(format.format(new Date(time)));
        } else {
            //退款
            incomeRl.setVisibility(View.GONE);
            refundRl.setVisibility(View.VISIBLE);
            // The absolute value shows a negative stored amount as positive, e.g. a price of -250
            // is passed on as 250.
            refundPrice.setText(Utils.getPrice2f(Math.abs(price) * 1.00f) + "元");
            refundName.setText(name);
            refundFeeType.setText(type);
            refundTimeDetail.setText(format.format(new Date(time)));
            refundOutTradeNo.setText(out_trade_no);
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_income_detail;
    }
}
