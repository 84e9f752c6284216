/*
 * Binds consultation order records in a BaseQuickAdapter list. Each row shows the doctor's avatar
 * and details, a patient summary, the order time, a service-type badge styled by the doctor bean,
 * and a state label coloured by state code.
 */
package com.dalbero.medicine_family.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.TreatmentRecordListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TreatmentRecordAdapter extends BaseQuickAdapter<TreatmentRecordListBean.TreatmentOrderBean, BaseViewHolder> {

    /**
     * The formatter is shared by all rows and produces a date plus 24-hour time.
     */
    private SimpleDateFormat sdf;

    public TreatmentRecordAdapter(List<TreatmentRecordListBean.TreatmentOrderBean> data) {
        super(R.layout.item_treatment_record, data);
        sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
    }

    @Override
    protected void convert(BaseViewHolder holder, TreatmentRecordListBean.TreatmentOrderBean item) {
        // getDoctor() and getPatient() must not be null for any row. An empty avatar clears the
        // recycled row's previous image.
        SimpleDraweeView doctor_img = holder.getView(R.id.doctor_img);
        if (!TextUtils.isEmpty(item.getDoctor().getAvatar())) {
            doctor_img.setImageURI(item.getDoctor().getAvatar());
        } else {
            doctor_img.setImageURI((String) null);
        }

        // The doctor's name and department are joined by a single space.
        holder.setText(R.id.doctor_info, item.getDoctor().getName() + " " + item.getDoctor().getDepartment());

        // The patient line is hidden when the name is empty, although the text below is still set.
        holder.setGone(R.id.user_info, TextUtils.isEmpty(item.getPatient().getName()));
        // For name "A", sex "男", age 30 and description "cough", the line reads "A 男 30岁 | cough".
        holder.setText(R.id.user_info, item.getPatient().getName() + " " + item.getPatient().getSexString() + " " + item.getPatient().getAge() + "岁 | " + item.getPatient().getDescription());
        // created_time is read as milliseconds since the epoch.
        holder.setText(R.id.order_time, sdf.format(new Date(item.getCreated_time())));

        // Each BaseViewHolder setter returns the holder, so text, colour and background for the
        // badge are chained onto one view. The doctor bean supplies all three values.
        holder.setText(R.id.service_type, item.getDoctor().getServiceTypeString()).setTextColor(R.id.service_type, item.getDoctor().getServiceTextColor())
                .setBackgroundResource(R.id.service_type, item.getDoctor().getServiceBackgroundRes());

        // States 1 (待支付, awaiting payment), 2 (问诊中, in consultation), 6 (待接诊, awaiting acceptance)
        // and 8 (已付款, paid) use the theme colour. States 3 (已结束, ended), 4 (已取消, cancelled), 5
        // (已退款, refunded) and 7 (已失效, expired) use grey. Any other code sets neither the text nor
        // the colour.
        switch (item.getOrderState()) {
            case 1:
                holder.setText(R.id.order_state, "待支付").setTextColor(R.id.order_state, getContext().getResources().getColor(R.color.theme_color));
                break;
            case 2:
                holder.setText(R.id.order_state, "问诊中").setTextColor(R.id.order_state, getContext().getResources().getColor(R.color.theme_color));
                break;
            case 3:
                holder.setText(R.id.order_state, "已结束").setTextColor(R.id.order_state, getContext().getResources().getColor(R.color.text_color_999999));
                break;
            case 4:
                holder.setText(R.id.order_state, "已取消").setTextColor(R.id.order_state, getContext().getResources().getColor(R.color.text_color_999999));
                break;
            case 5:
                holder.setText(R.id.order_state, "已退款").setTextColor(R.id.order_state, getContext().getResources().getColor(R.color.text_color_999999));
                break;
            case 6:
                holder.setText(R.id.order_state, "待接诊").setTextColor(R.id.order_state, getContext().getResources().getColor(R.color.theme_color));
                break;
            case 7:
                holder.setText(R.id.order_state, "已失效").setTextColor(R.id.order_state, getContext().getResources().getColor(R.color.text_color_999999));
                break;
            case 8:
                holder.setText(R.id.order_state, "已付款").setTextColor(R.id.order_state, getContext().getResources().getColor(R.color.theme_color));
                break;
        }
    }
}
