/*
 * Shows the paged article list for one health topic and opens an article when it is tapped. The
 * topic id and optional title arrive as intent extras. initContentView binds the adapter to
 * mArticleBeans, hooks pull-to-refresh and load-more on the SmartRefreshLayout, and loads page 1.
 * getHealthTopicArticleList asks for 10 articles per page for term_id. Its callback either
 * replaces the list (refresh) or appends to it (load more), and keeps in pageNum the next page to
 * request. The adapter and the callbacks share mArticleBeans, so it is only changed in place.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.adapter.ArticleAdapter;
import com.dalbero.medicine_family.bean.ArticleListBean;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康话题详情
 */
public class HealthTopicArticleListActivity extends BaseSecondActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Topic id sent with every page request; it is 0 if the extra was absent.
     */
    private int term_id;
    private String title;//话题标题

    private List<ArticleListBean.ArticleBean> mArticleBeans = new ArrayList<>();
    private ArticleAdapter mArticleAdapter;

    /**
     * Next page that load-more fetches: starts at 1, a non-empty refresh sets it to 2, and each
     * non-empty load-more adds one.
     */
    private int pageNum = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_health_topic_article_list;
    }

    @Override
    protected String getFragmentTitle() {
        // Falls back to the generic topic heading when started without a title, as the
        // two-argument startActivity does.
        return TextUtils.isEmpty(title) ? getResources().getString(R.string.health_topic) : title;
    }

    public static void startActivity(Context context, int term_id) {
        context.startActivity(new Intent(context, HealthTopicArticleListActivity.class)
                .putExtra("term_id", term_id));
    }

    public static void startActivity(Context context, int term_id, String title) {
        context.startActivity(new Intent(context, HealthTopicArticleListActivity.class)
                .putExtra("term_id", term_id)
                .putExtra("title", title));
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        term_id = extras.getInt("term_id");
        title = extras.getString("title");
    }

    @Override
    protected int getSkeletonLayout() {
        return R.layout.item_article_skeleton;
    }

    @Override
    protected RecyclerView getSkeletonRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected void initContentView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getApplicationContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mArticleAdapter = new ArticleAdapter(mArticleBeans);
        mRecyclerView.setAdapter(mArticleAdapter);

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests pageNum, the page after the last one loaded.
                getHealthTopicArticleList(pageNum, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts from page 1.
                getHealthTopicArticleList(1, true);
            }
        });
        mArticleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleDetailActivity.startArticleDetailActivity(HealthTopicArticleListActivity.this,
                        mArticleBeans.get(position).getArticle_id(),
                        mArticleBeans.get(position).getTitle());
            }
        });
        initData();
    }

    protected void initData() {
        // Skips the first request if articles are already present.
        if (mArticleBeans.size() <= 0) {
            getHealthTopicArticleList(1, false);
        }
    }

    private void getHealthTopicArticleList(int pageIndex, boolean isRefresh) {
        MarkLoader.getInstance().getHealthTopicArticleList(new ProgressSubscriber<ArticleListBean>(mContext, false) {
            @Override
            public void onSuccess(ArticleListBean articleListBean) {
                // Drops results that arrive after the views were unbound.
                if (mRecyclerView == null) return;
                if (mArticleBeans.isEmpty()) {
                    mSkeletonScreen.hide();
                }
                // Example: with 20 articles loaded and pageNum 3, a load-more returning 10 items
                // appends them and makes pageNum 4. A refresh returning 10 items clears the list,
                // keeps those 10 and sets pageNum to 2.
                if (articleListBean.getList() != null && articleListBean.getList().size() != 0) {
                    if (isRefresh) {
                        pageNum = 2;
                        mArticleBeans.clear();
                        mRefreshLayout.finishRefresh();
                        // Re-enables load-more in case an earlier empty page had marked the end.
                        mRefreshLayout.setNoMoreData(false);
                    } else {
                        pageNum++;
                        mRefreshLayout.finishLoadMore();
                    }
                    mArticleBeans.addAll(articleListBean.getList());
                    mArticleAdapter.notifyDataSetChanged();
                } else {
                    // A null or empty page marks the end of the data; on refresh the old items are
                    // also dropped, so the list shows empty.
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    if (isRefresh) {
                        mArticleBeans.clear();
                        mRefreshLayout.finishRefresh();
                        mArticleAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(String status, String errorMsg) {
                super.onError(status, errorMsg);
                // Ends whichever gesture started the request, passing false to mark it failed; the
                // list and pageNum stay as they were.
                if (isRefresh) {
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        }, pageIndex, 10, term_id);
    }
}
