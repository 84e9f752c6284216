/*
 * Shows article entries using the chat text item layout. convert binds no fields, so each row
 * appears exactly as the layout inflates.
 */
package com.dalbero.medicine_family.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.ArticleListBean;

import java.util.List;

public class ATempAdapter extends BaseQuickAdapter<ArticleListBean.ArticleBean, BaseViewHolder> {

    public ATempAdapter(List<ArticleListBean.ArticleBean> data) {
        super(R.layout.item_chat_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleListBean.ArticleBean item) {

    }
}
