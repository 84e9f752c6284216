/*
 * Lists coupons in one of three layouts chosen once at construction from a tag: 2 picks the used
 * layout, 3 the expired layout, and anything else the unused layout. The same tag also decides
 * whether each icon comes in its unused or used variant. For each coupon, convert maps its type
 * string to an icon, title, visible price view and validity range. The type values "1", "2", "3"
 * and "consultation" are handled explicitly, and any other value falls back to a default icon and
 * title.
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

public class CouponAdapter extends BaseQuickAdapter<CouponListBean.CouponBean, BaseViewHolder> {
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
    /**
     * Only the value 1 selects unused icons. Every other tag, including the expired-list tag 3,
     * selects used icons.
     */
    private final int mTags;

    public CouponAdapter(List<CouponListBean.CouponBean> mListBeans, int tags) {
        super(getLayoutRes(tags), mListBeans);
        this.mTags = tags;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponListBean.CouponBean item) {
        // start_time and end_time are read as epoch milliseconds. Types "2" and "consultation"
        // both show coupon_price and write their discount number here; other types clear it.
        helper.setImageResource(R.id.coupon_img, getCouponImgRes(item.getType()))
                .setText(R.id.coupon_title, getCouponTitle(item.getType()))
                .setVisible(R.id.coupon_price_free, "1".equals(item.getType()))
                .setVisible(R.id.coupon_price, "2".equals(item.getType()) || "consultation".equals(item.getType()))
                .setVisible(R.id.coupon_percent, "3".equals(item.getType()))
                .setText(R.id.coupon_date, "有效期：" + sdf.format(new Date(item.getStart_time())) + "-" + sdf.format(new Date(item.getEnd_time())));
        // For example, a type-"2" coupon with discount 10 shows "10" in this field, while types
        // "1" and "3" get an empty string.
        helper.setText(R.id.coupon_price_num, "2".equals(item.getType()) || "consultation".equals(item.getType()) ? item.getDiscount() + "" : "");
    }

    private int getCouponImgRes(String type) {
        // "1" and "consultation" share the treatment icon. Unknown types fall back to the VIP
        // icon, the same as "3".
        switch (type) {
            case "1":
            case "consultation":
                return mTags == 1 ? R.drawable.icon_treatment_unused : R.drawable.icon_treatment_used;
            case "2":
                return mTags == 1 ? R.drawable.icon_drug_unused : R.drawable.icon_drug_used;
            case "3":
                return mTags == 1 ? R.drawable.icon_vip_unused : R.drawable.icon_vip_used;
            default:
                return mTags == 1 ? R.drawable.icon_vip_unused : R.drawable.icon_vip_used;

        }
    }

    private String getCouponTitle(String type) {
        // Unknown types reuse the free-consultation title given to "1".
        switch (type) {
            case "1":
                return "免费问诊券";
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

    /**
     * Static because it is called inside the super(...) argument, before the instance exists.
     */
    private static int getLayoutRes(int item) {
        switch (item) {
            case 2:
                return R.layout.item_coupon_used;//已使用
            case 3:
                return R.layout.item_coupon_expired;//过期
            default:
                return R.layout.item_coupon_unused;//可用
        }
    }
}
