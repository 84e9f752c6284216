/*
 * Shows a list of HotCityBean entries with item_hot_city, writing only each city's name into
 * textViewContent, while BaseQuickAdapter manages the holders and the list.
 */
package com.dalbero.medicine_family.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.HotCityBean;

import java.util.List;

public class HotCityAdapter extends BaseQuickAdapter<HotCityBean, BaseViewHolder> {

    public HotCityAdapter(@Nullable List<HotCityBean> data) {
        super(R.layout.item_hot_city, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotCityBean item) {
        helper.setText(R.id.textViewContent, item.getName());

    }
}
