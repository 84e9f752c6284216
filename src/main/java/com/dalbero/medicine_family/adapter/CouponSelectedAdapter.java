/*
 * Binds a list of coupons whose image, title, visible price view and validity text follow each
 * coupon's type string, and tracks one selected row. setSelectPosition stores or clears that row
 * index and rebinds every row, and convert then marks only the matching row's use button as
 * selected.
 */
package com.dalbero.medicine_family.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.CouponListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CouponSelectedAdapter extends BaseQuickAdapter<CouponListBean.CouponBean, BaseViewHolder> {
    /**
     * Adapter position of the chosen coupon; -1 means none is chosen.
     */
    private int selectPosition = -1;
    private SimpleDateFormat sdf;

    public CouponSelectedAdapter(List<CouponListBean.CouponBean> data) {
        super(R.layout.item_coupon_selected, data);
        sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponListBean.CouponBean item) {
        // Type "1" shows only the free view, "2" and "consultation" the amount view, "3" the
        // percent view, and any other type none of them; both times are read as epoch
        // milliseconds.
        helper.setImageResource(R.id.coupon_img, getCouponImgRes(item.getType()))
                .setText(R.id.coupon_title, getCouponTitle(item.getType()))
                .setVisible(R.id.coupon_price_free, "1".equals(item.getType()))
                .setVisible(R.id.coupon_price, "2".equals(item.getType())||"consultation".equals(item.getType()))
                .setVisible(R.id.coupon_percent, "3".equals(item.getType()))
                .setText(R.id.coupon_date, "有效期：" + sdf.format(new Date(item.getStart_time())) + "-" + sdf.format(new Date(item.getEnd_time())));
        // Drug and consultation coupons write a number into coupon_price_num; other types clear it.
        helper.setText(R.id.coupon_price_num, "2".equals(item.getType()) || "consultation".equals(item.getType()) ? "" + item.getDiscount() : "");
        helper.getView(R.id.use_btn).setSelected(helper.getAdapterPosition() == selectPosition);
    }

    /**
     * "1" and "consultation" share the treatment icon; any type other than these and "2",
     * including "3", gets the VIP icon.
     */
    private int getCouponImgRes(String type) {
        switch (type) {
            case "1":
            case "consultation":
                return R.drawable.icon_treatment_unused;
            case "2":
                return R.drawable.icon_drug_unused;
            default:
                return R.drawable.icon_vip_unused;
        }
    }

    /**
     * Type "1" has no case of its own and, like any unknown type, gets the default
     * free-consultation title.
     */
    private String getCouponTitle(String type) {
        switch (type) {
            case "consultation":
                return "问诊优惠券";
            case "2":
                return "药品代金券-新人专享";
            case "3":
                return "VIP月卡折扣券";
            default:
                return "免费问诊券";
        }
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        if (this.selectPosition == selectPosition) {
            this.selectPosition = -1;//点击已选中的优惠券，取消选中
        } else {
            this.selectPosition = selectPosition;
        }
        // Rebinding every row lets the previously chosen row clear its selected state while the
        // new one sets it.
        notifyDataSetChanged();
    }

}
