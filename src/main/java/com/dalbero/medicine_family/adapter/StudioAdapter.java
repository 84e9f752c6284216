/*
 * Binds each studio item in a BaseQuickAdapter list to a row showing its avatar, its name, a
 * labelled build date of year and month only, and a labelled introduction.
 */
package com.dalbero.medicine_family.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.StudioListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StudioAdapter extends BaseQuickAdapter<StudioListBean.StudioBean, BaseViewHolder> {

    /**
     * A single formatter is reused for every row, which is valid only while binding stays on the
     * main thread.
     */
    private SimpleDateFormat sdf;

    public StudioAdapter(List<StudioListBean.StudioBean> data) {
        super(R.layout.item_studio, data);
        sdf = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
    }

    @Override
    protected void convert(BaseViewHolder holder, StudioListBean.StudioBean item) {
        SimpleDraweeView studio_avatar = holder.getView(R.id.studio_avatar);
        studio_avatar.setImageURI(item.getAvatar());

        holder.setText(R.id.studio_name, item.getName());
        // The built-up date is read as epoch milliseconds and shows only year and month, for
        // example "建立时间：2020年05月".
        holder.setText(R.id.studio_build_time, "建立时间：" + sdf.format(new Date(item.getBuilt_up_date())));
        holder.setText(R.id.studio_introduce, "简介：" + item.getIntroduce());
    }
}
