/*
 * Shows one article row. Each constructor ends up inflating the item layout into this frame and
 * caching its image, title, pinned label, tags and read-count views. Callers then fill those views
 * through setters that each return this view, so the calls can be chained.
 */
package com.dalbero.medicine_family.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.ArticleListBean;

import java.util.List;

/**
 * description ：文章列表item自定义view
 */
public class ArticleItemView extends FrameLayout {

    private SimpleDraweeView mArticleImg;
    private TextView mArticleTitle;
    private TextView mArticleTop;
    private TextView mArticleTags;
    private TextView mArticleReads;

    public ArticleItemView(Context context) {
        this(context, null);
    }

    public ArticleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The three shorter constructors all delegate here, so the layout is inflated once per
     * instance whichever constructor the framework or the code calls.
     */
    public ArticleItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attributeSet) {
        // Passing true attaches the inflated views as children of this frame, which is why the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.item_article, this, true);
        mArticleImg = findViewById(R.id.article_img);
        mArticleTitle = findViewById(R.id.article_title);
        mArticleTop = findViewById(R.id.article_top);
        mArticleTags = findViewById(R.id.article_tags);
        mArticleReads = findViewById(R.id.article_reads);
    }

    public ArticleItemView setArticleImg(String articleImgUrl) {
        mArticleImg.setImageURI(articleImgUrl);
        return this;
    }

    public ArticleItemView setArticleTitle(String articleTitle) {
        mArticleTitle.setText(articleTitle);
        return this;
    }

    /**
     * GONE frees the label's space when the article is not pinned, where INVISIBLE would leave a
     * gap.
     */
    public ArticleItemView setArticleTop(boolean articleTop) {
        mArticleTop.setVisibility(articleTop ? VISIBLE : GONE);
        return this;
    }

    /**
     * The list must not be null; an empty list leaves the tag text empty.
     */
    public ArticleItemView setArticleTags(List<ArticleListBean.ArticleBean.TagsBean> articleTags) {
        // Each name is prefixed with the separator and the first character is cut off afterwards,
        // so tags A and B build "、A、B" and display "A、B".
        StringBuilder sb = new StringBuilder();
        for (ArticleListBean.ArticleBean.TagsBean tagsBean : articleTags) {
            sb.append("、").append(tagsBean.getName());
        }
        mArticleTags.setText(sb.length() > 0 ? sb.substring(1) : "");
        return this;
    }

    public ArticleItemView setArticleReads(int articleReads) {
        // The count is shown before the label, so 12 displays "12 已读".
        mArticleReads.setText(articleReads + " 已读");
        return this;
    }
}
