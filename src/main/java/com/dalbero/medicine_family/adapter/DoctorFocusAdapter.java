/*
 * Binds followed doctors into rows showing avatar, signed badge, starting price, title and
 * department, skill, rates, consultation count and up to two tags. getSpannableString gives the
 * currency prefix and the last four characters of the price text a fixed 14dp size.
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
import com.dalbero.medicine_family.utils.Utils;

import java.util.List;

public class DoctorFocusAdapter extends BaseQuickAdapter<DoctorListBean.DoctorBean, BaseViewHolder> {
    public DoctorFocusAdapter(List<DoctorListBean.DoctorBean> data) {
        super(R.layout.item_doctor_focus, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorListBean.DoctorBean item) {
        // An empty avatar URL clears the image view.
        SimpleDraweeView avatar = helper.getView(R.id.doctor_avatar);
        if (!TextUtils.isEmpty(item.getAvatar())) {
            avatar.setImageURI(item.getAvatar());
        } else {
            avatar.setImageURI((String) null);
        }
        // The signed badge is removed from layout, not just hidden, when the doctor is not signed.
        helper.setGone(R.id.doctor_sign, !item.isSign());
        helper.setText(R.id.doctor_name, item.getName())
                .setText(R.id.service_price_min, getSpannableString("¥ " + Utils.getPrice2f(item.getPrice()) + " 起"))
                .setText(R.id.doctor_department, item.getTitle() + " " + item.getDepartment())
                .setText(R.id.doctor_speciality, item.getSkill())
                .setText(R.id.doctor_treatment_num, item.getDiagnose_rate())
                .setText(R.id.doctor_comment_num, item.getFavorable_rate())
                .setText(R.id.doctor_consultation_num, item.getDiagnosedCountString());
        // Tag 0 goes to the gold label and tag 1 to the quick label; each label is gone when its
        // tag is missing or empty, and getTags() must not be null.
        helper.setGone(R.id.doctor_tag_gold, item.getTags().size() < 1 || TextUtils.isEmpty(item.getTags().get(0)));
        helper.setGone(R.id.doctor_tag_quick, item.getTags().size() < 2 || TextUtils.isEmpty(item.getTags().get(1)));
        if (item.getTags().size() >= 1 && !TextUtils.isEmpty(item.getTags().get(0)))
            helper.setText(R.id.doctor_tag_gold, item.getTags().get(0));
        if (item.getTags().size() >= 2 && !TextUtils.isEmpty(item.getTags().get(1)))
            helper.setText(R.id.doctor_tag_quick, item.getTags().get(1));
    }

    /**
     * Example: price text "8.00" gives "¥ 8.00 起", length 8, so the spans cover indices 0 to 2 ("¥
     * ") and 4 to 8 ("00 起"); the fixed prefix and suffix keep the length at least 4.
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
