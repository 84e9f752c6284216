/*
 * Binds each BaikeBean's title and summary to the item layout. Both pass through Html.fromHtml, so
 * inline HTML tags render as styled text instead of appearing literally.
 */
package com.dalbero.medicine_family.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.BaikeListBean;

import java.util.List;

public class BaikeAdapter extends BaseQuickAdapter<BaikeListBean.BaikeBean, BaseViewHolder> {

    public BaikeAdapter(List<BaikeListBean.BaikeBean> data) {
        super(R.layout.item_baike, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaikeListBean.BaikeBean item) {
        helper.setText(R.id.baike_title, Html.fromHtml(item.getTitle()))
                .setText(R.id.baike_des, Html.fromHtml(item.getSummary()));
    }
}
