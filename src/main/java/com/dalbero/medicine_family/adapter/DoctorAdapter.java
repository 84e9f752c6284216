/*
 * Binds a mixed list in which each entry is either a doctor or a studio, using one row layout that
 * holds both a doctor block and a studio block. convert checks the item's runtime type, hides the
 * block that does not apply and fills the other; an item of any other type leaves the row as it
 * is. Doctor prices pass through getSpannableString, which sets the leading symbol and the
 * trailing characters to a fixed 14dp size.
 */
package com.dalbero.medicine_family.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.DoctorListBean;
import com.dalbero.medicine_family.bean.StudioListBean;
import com.dalbero.medicine_family.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DoctorAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public DoctorAdapter(List<Object> data) {
        super(R.layout.item_doctor, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Both blocks are toggled on every bind because a recycled row may last have shown the
        // other kind of item.
        if (item instanceof DoctorListBean.DoctorBean) {
            helper.setGone(R.id.doctor_rl, false);
            helper.setGone(R.id.studio_rl, true);
            DoctorListBean.DoctorBean doctor = (DoctorListBean.DoctorBean) item;
            SimpleDraweeView avatar = helper.getView(R.id.doctor_avatar);
            if (!TextUtils.isEmpty(doctor.getAvatar())) {
                avatar.setImageURI(doctor.getAvatar());
            } else {
                // Setting a null URI clears an avatar left over from a recycled row when this
                // doctor has none.
                avatar.setImageURI((String) null);
            }
            helper.setGone(R.id.doctor_sign, !doctor.isSign());
            helper.setText(R.id.doctor_name, doctor.getName())
                    .setText(R.id.service_price_min, getSpannableString("¥ " + Utils.getPrice2f(doctor.getPrice()) + " 起"))
                    .setText(R.id.doctor_department, doctor.getTitle() + " " + doctor.getDepartment())
                    .setText(R.id.doctor_speciality, doctor.getSkill())
                    .setText(R.id.doctor_treatment_num, doctor.getDiagnose_rate())
                    .setText(R.id.doctor_comment_num, doctor.getFavorable_rate())
                    .setText(R.id.doctor_consultation_num, doctor.getDiagnosedCountString());
            // The first tag fills the gold label and the second the quick label; a label is gone
            // when its tag is missing or empty, so an empty list hides both. getTags() must not
            // return null.
            helper.setGone(R.id.doctor_tag_gold, doctor.getTags().size() < 1 || TextUtils.isEmpty(doctor.getTags().get(0)));
            helper.setGone(R.id.doctor_tag_quick, doctor.getTags().size() < 2 || TextUtils.isEmpty(doctor.getTags().get(1)));
            if (doctor.getTags().size() >= 1 && !TextUtils.isEmpty(doctor.getTags().get(0)))
                helper.setText(R.id.doctor_tag_gold, doctor.getTags().get(0));
            if (doctor.getTags().size() >= 2 && !TextUtils.isEmpty(doctor.getTags().get(1)))
                helper.setText(R.id.doctor_tag_quick, doctor.getTags().get(1));
        } else if (item instanceof StudioListBean.StudioBean) {
            helper.setGone(R.id.doctor_rl, true);
            helper.setGone(R.id.studio_rl, false);
            StudioListBean.StudioBean studio = (StudioListBean.StudioBean) item;
            SimpleDraweeView studioAvatar = helper.getView(R.id.studio_avatar);
            studioAvatar.setImageURI(studio.getAvatar());
            helper.setText(R.id.studio_name, studio.getName());
            // The build date is read as epoch milliseconds and shown as year and month only.
            helper.setText(R.id.studio_build_time, "建立时间：" + new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(new Date(studio.getBuilt_up_date())));
            helper.setText(R.id.studio_introduce, "简介：" + studio.getIntroduce());
        }
    }

    /**
     * Sets 14dp on the first two characters, the currency sign and space, and on the last four.
     * With price text "12.50" the string is "¥ 12.50 起", 9 characters, so the second span covers
     * indices 5 to 9, "50 起". The fixed prefix and suffix keep the length at least 4, so the start
     * index is never negative.
     */
    private SpannableString getSpannableString(String string) {
        SpannableString ss = new SpannableString(string);
        ss.setSpan(new AbsoluteSizeSpan(Utils.dp2px(getContext(), 14)), 0, 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(Utils.dp2px(getContext(), 14)), string.length() - 4, string.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
