/*
 * Shows an article's view count and a follow toggle in a multi-type list row. Binding sets the
 * button's selected state and label from the bean's favor flag. A click first checks login, then
 * calls followArticle or disfollowArticle depending on that flag. Each request's success callback
 * updates both the bean and the button. The bean therefore decides both what later rebinds show
 * and which request the next click sends.
 */
package com.dalbero.medicine_family.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.ArticleInfoBean;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.Utils;

public class ArticleInfoViewBinder extends ItemViewBinder<ArticleInfoBean, ArticleInfoViewBinder.ArticleInfolHolder> {

    public ArticleInfoViewBinder() {
    }

    @NonNull
    @Override
    public ArticleInfoViewBinder.ArticleInfolHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_binder_article_info, parent, false);
        return new ArticleInfoViewBinder.ArticleInfolHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ArticleInfoViewBinder.ArticleInfolHolder holder, @NonNull final ArticleInfoBean item) {
        holder.itemView.setVisibility(View.VISIBLE);
        holder.articleViewsCount.setText(item.getViews_count());

        holder.articleFavorBtn.setSelected(item.isFavor());
        holder.articleFavorBtn.setText(item.isFavor() ? holder.itemView.getResources().getString(R.string.followed) : holder.itemView.getResources().getString(R.string.follow));
        holder.articleFavorBtn.setOnClickListener(v -> {
            // When the login check returns false, the click stops here and no request is sent.
            if(!Utils.isLoginToLoginPage(holder.itemView.getContext())){
                return;
            }
            // The branch reads the bean's flag, which changes only inside a success callback. A
            // request that does not succeed leaves both the button and the next click's choice as
            // they were.
            if (item.isFavor()) {
                disfollowArticle(holder, item);
            } else {
                followArticle(holder, item);
            }
        });


    }

    private void followArticle(ArticleInfolHolder holder, final ArticleInfoBean item) {
        MarkLoader.getInstance().followArticle(new ProgressSubscriber<Object>(holder.itemView.getContext(), false) {
            @Override
            public void onSuccess(Object o) {
                // Updating the bean as well as the button keeps a later rebind of this row in the
                // followed state.
                item.setFavor(true);
                holder.articleFavorBtn.setSelected(true);
                holder.articleFavorBtn.setText(holder.itemView.getResources().getString(R.string.followed));
            }
        }, Utils.getAccessTolen(), Utils.getUserId(), item.getArticle_id());
    }

    private void disfollowArticle(ArticleInfolHolder holder, final ArticleInfoBean item) {
        // Unlike followArticle, this call sends the article id as a string, built by appending an
        // empty string to it.
        MarkLoader.getInstance().disfollowArticle(new ProgressSubscriber<Object>(holder.itemView.getContext(), false) {
            @Override
            public void onSuccess(Object o) {
                item.setFavor(false);
                holder.articleFavorBtn.setSelected(false);
                holder.articleFavorBtn.setText(holder.itemView.getResources().getString(R.string.follow));
            }
        }, Utils.getAccessTolen(), Utils.getUserId(), item.getArticle_id() + "");
    }

    static class ArticleInfolHolder extends RecyclerView.ViewHolder {

        //阅读量
        TextView articleViewsCount;
        TextView articleFavorBtn;

        ArticleInfolHolder(@NonNull View itemView) {
            super(itemView);

            articleViewsCount = itemView.findViewById(R.id.article_views_count);
            articleFavorBtn = itemView.findViewById(R.id.article_favor_btn);

        }

    }
}
