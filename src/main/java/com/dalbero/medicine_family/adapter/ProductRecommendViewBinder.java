/*
 * Binds one recommended item in a MultiType list as either a doctor card (type 1) or a
 * prescription card (type 3), showing one of two containers in the same row layout and hiding the
 * other. The doctor branch fills the name, price, stats and up to two tags, and a tap opens the
 * doctor's detail screen once the login check passes. The prescription branch joins the medicines
 * into one line. Its buy button, after the same login check, requests a price and then opens a web
 * order page that carries the prescription as JSON.
 */
package com.dalbero.medicine_family.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.drakeet.multitype.ItemViewBinder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.activity.CommonWebActivity;
import com.dalbero.medicine_family.activity.DoctorDetailActivity;
import com.dalbero.medicine_family.bean.ProductRecommendBean;
import com.dalbero.medicine_family.bean.ProductRecommendInfoBean;
import com.dalbero.medicine_family.bean.SingleStringBean;
import com.dalbero.medicine_family.http.Constants;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.Utils;

import java.util.List;

public class ProductRecommendViewBinder extends ItemViewBinder<ProductRecommendBean, ProductRecommendViewBinder.ProductRecommendHolder> {

    @Override
    public ProductRecommendHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself; attaching here
        // would add the view to the parent twice.
        View root = inflater.inflate(R.layout.item_binder_product_recommend, parent, false);
        return new ProductRecommendHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull final ProductRecommendHolder holder, @NonNull final ProductRecommendBean item) {
        // Only types 1 and 3 are handled; any other type binds nothing, so a recycled holder keeps
        // whatever the last bind left in it.
        if (item.getType() == 1) {
            holder.doctor_rl.setVisibility(View.VISIBLE);
            holder.prescription_rl.setVisibility(View.GONE);
            // getInfo() must not be null for a type 1 item, because every line below dereferences
            // it.
            ProductRecommendInfoBean info = item.getInfo();
            // An empty avatar clears the image, so a recycled holder drops the previous doctor's.
            if (!TextUtils.isEmpty(info.getAvatar())) {
                holder.doctor_avatar.setImageURI(info.getAvatar());
            } else {
                holder.doctor_avatar.setImageURI((String) null);
            }
            holder.doctor_name.setText(info.getName());
            // The price is formatted by Utils.getPrice2f and wrapped as "¥ <price> 起", then
            // getSpannableString resizes both ends of that string.
            holder.service_price_min.setText(getSpannableString(holder.itemView.getContext(), "¥ " + Utils.getPrice2f(info.getPrice()) + " 起"));
            holder.doctor_department.setText(info.getTitle() + " " + info.getDepartment());
            holder.doctor_speciality.setText(info.getSkill());
            holder.doctor_treatment_num.setText(info.getDiagnose_rate());
            holder.doctor_comment_num.setText(info.getFavorable_rate());
            holder.doctor_consultation_num.setText(info.getDiagnose_count());

            // getTags() must not be null. A tag view is visible only when its slot exists and is
            // non-empty, and the same test gates its setText below, so an empty tag list hides
            // both views.
            holder.doctor_tag_gold.setVisibility((info.getTags().size() >= 1 && !TextUtils.isEmpty(info.getTags().get(0))) ? View.VISIBLE : View.GONE);
            holder.doctor_tag_quick.setVisibility((info.getTags().size() >= 2 && !TextUtils.isEmpty(info.getTags().get(1))) ? View.VISIBLE : View.GONE);
            if (info.getTags().size() >= 1 && !TextUtils.isEmpty(info.getTags().get(0)))
                holder.doctor_tag_gold.setText(info.getTags().get(0));
            if (info.getTags().size() >= 2 && !TextUtils.isEmpty(info.getTags().get(1)))
                holder.doctor_tag_quick.setText(info.getTags().get(1));

            holder.doctor_rl.setOnClickListener(v -> {
                // When the user is not logged in, isLoginToLoginPage returns false and the tap
                // opens nothing further.
                if (!Utils.isLoginToLoginPage(holder.itemView.getContext()))
                    return;
                // The id string must parse as a decimal int; any other value makes
                // Integer.parseInt throw NumberFormatException inside the click.
                DoctorDetailActivity.startActivity(holder.itemView.getContext(), Integer.parseInt(item.getInfo().getId()));
            });
        } else if (item.getType() == 3) {
            // Returning early on a null or empty list also keeps substring(1) below from running
            // on an empty builder, which would throw.
            if (item.getInfo().getContent() == null || item.getInfo().getContent().size() <= 0)
                return;
            holder.doctor_rl.setVisibility(View.GONE);
            holder.prescription_rl.setVisibility(View.VISIBLE);

            List<ProductRecommendInfoBean.ContentBean> contentBeans = item.getInfo().getContent();
            StringBuilder stringBuilder = new StringBuilder();
            // Each medicine adds a leading "，" and substring(1) drops the first one. For example,
            // [A,2,盒] and [B,1,瓶] build "，A2盒，B1瓶", which becomes "A2盒，B1瓶".
            for (ProductRecommendInfoBean.ContentBean contentBean : contentBeans) {
                stringBuilder.append("，").append(contentBean.getName()).append(contentBean.getQuantity()).append(contentBean.getUnit());
            }
            holder.prescription_details.setText(item.getInfo().getName() + "：" + stringBuilder.substring(1));

            holder.buy_btn.setOnClickListener(view -> {
                if (!Utils.isLoginToLoginPage(holder.itemView.getContext())) {
                    return;
                }
                // The price request fires only after the login check passes.
                getPrescriptionPrice(holder, item.getInfo());
            });
        }
    }

    /**
     * Requests the price for the prescription by its name. On success it packs the name, the
     * content list, the returned price and a quantity of 1 into JSON and opens the order web page
     * with it.
     */
    private void getPrescriptionPrice(ProductRecommendHolder holder, ProductRecommendInfoBean item) {
        MarkLoader.getInstance().getPrescriptionPrice(new ProgressSubscriber<SingleStringBean>(holder.itemView.getContext(), false) {
            @Override
            public void onSuccess(SingleStringBean singleStringBean) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", item.getName());
                jsonObject.put("content", item.getContent());
                // The returned price must be a numeric string; otherwise Float.valueOf throws
                // NumberFormatException.
                jsonObject.put("price", Float.valueOf(singleStringBean.getPrice()));
                jsonObject.put("num", 1);

                // The JSON text goes straight into the obj query parameter, and the page title
                // passed is a single space.
                CommonWebActivity.startActivity(holder.itemView.getContext(), " ", Constants.webUrl + "/medicineorder?obj=" + jsonObject.toJSONString());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Every error code produces the same "缺货" (out of stock) toast.
                Toast.makeText(holder.itemView.getContext(), "缺货", Toast.LENGTH_SHORT).show();
            }
        }, item.getName());
    }

    /**
     * Sets the first two characters and the last four characters to 14dp. For "¥ 12.50 起" these
     * are "¥ " and "50 起". The fixed "¥ " and " 起" wrapping makes the string at least four
     * characters long, so both ranges stay in bounds.
     */
    private SpannableString getSpannableString(Context context, String str) {
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new AbsoluteSizeSpan(Utils.dp2px(context, 14)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(Utils.dp2px(context, 14)), str.length() - 4, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Caches every view lookup once per inflated row, so each bind reuses these references instead
     * of calling findViewById again.
     */
    static class ProductRecommendHolder extends RecyclerView.ViewHolder {
        TextView doctor_name;
        TextView doctor_sign;
        TextView service_price_min;
        TextView doctor_department;
        TextView doctor_speciality;
        TextView doctor_treatment_num;
        TextView doctor_comment_num;
        TextView doctor_consultation_num;
        SimpleDraweeView doctor_avatar;
        TextView doctor_tag_gold;
        TextView doctor_tag_quick;
        LinearLayout doctor_rl;
        TextView buy_btn;
        TextView prescription_details;
        RelativeLayout prescription_rl;

        ProductRecommendHolder(View root) {
            super(root);
            doctor_avatar = root.findViewById(R.id.doctor_avatar);
            doctor_name = root.findViewById(R.id.doctor_name);
            doctor_sign = root.findViewById(R.id.doctor_sign);
            service_price_min = root.findViewById(R.id.service_price_min);
            doctor_department = root.findViewById(R.id.doctor_department);
            doctor_speciality = root.findViewById(R.id.doctor_speciality);
            doctor_treatment_num = root.findViewById(R.id.doctor_treatment_num);
            doctor_comment_num = root.findViewById(R.id.doctor_comment_num);
            doctor_consultation_num = root.findViewById(R.id.doctor_consultation_num);
            doctor_tag_gold = root.findViewById(R.id.doctor_tag_gold);
            doctor_tag_quick = root.findViewById(R.id.doctor_tag_quick);
            doctor_rl = root.findViewById(R.id.doctor_rl);
            buy_btn = root.findViewById(R.id.buy_btn);
            prescription_details = root.findViewById(R.id.prescription_details);
            prescription_rl = root.findViewById(R.id.prescription_rl);
        }
    }
}
