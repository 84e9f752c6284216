/*
 * Binds article list entries: the cover image, the title, the read count, a top badge for pinned
 * articles, and the article's tags joined into one line.
 */
package com.dalbero.medicine_family.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.ArticleListBean;

import java.util.List;

public class ArticleAdapter extends BaseQuickAdapter<ArticleListBean.ArticleBean, BaseViewHolder> {

    public ArticleAdapter(List<ArticleListBean.ArticleBean> data) {
        super(R.layout.item_article, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleListBean.ArticleBean item) {
        SimpleDraweeView itemImg = helper.getView(R.id.article_img);
        itemImg.setImageURI(item.getCover_img());
        helper.setText(R.id.article_title, item.getTitle());
        helper.setText(R.id.article_reads, item.getPageviews() + " 已读");
        // The top marker is removed from layout, not just made invisible, when isIs_top is false.
        helper.setGone(R.id.article_top, !item.isIs_top());
        // Each tag is prefixed with 、 and the first character is dropped afterwards. So tags x and
        // y build 、x、y, which becomes x、y. An article with no tags gives an empty string.
        StringBuilder tags = new StringBuilder();
        for (ArticleListBean.ArticleBean.TagsBean tage : item.getTags()) {
            tags.append("、").append(tage.getName());
        }
        TextView textView = helper.getView(R.id.article_tags);
        textView.setText(tags.length() > 0 ? tags.substring(1) : "");
    }
}
