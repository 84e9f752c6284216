/*
 * Shows a paged, pull-to-refresh list of articles filtered by a category id and keyword from the
 * fragment arguments, and opens an article's detail screen when a row is tapped. The base class
 * calls initView once, then initData, which fetches page 1 only while the list is empty. Refresh
 * reloads page 1 and replaces the list, and load-more requests pageNum and appends. The adapter
 * and the response handler share one list object, so items are changed in place and announced with
 * notifyDataSetChanged.
 */
package com.dalbero.medicine_family.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.activity.ArticleDetailActivity;
import com.dalbero.medicine_family.adapter.ArticleAdapter;
import com.dalbero.medicine_family.bean.ArticleListBean;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.SpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ArticleFragment extends BaseLazyFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private ArticleAdapter mArticleAdapter;
    private List<ArticleListBean.ArticleBean> mArticleBeans = new ArrayList<>();
    /**
     * Next page for load-more. It is set to 2 after a successful refresh and incremented after
     * each non-empty append, so an initial load of page 1 followed by two load-mores requests
     * pages 2 and 3.
     */
    private int pageNum = 1;//页码
    /**
     * Either stays null when no arguments bundle is given; both go to the request as they are.
     */
    private String category_id;//文章分类id
    private String keywords;//关键词

    @Override
    protected void initView() {
        // Sets the page id used by the base class's stay-time upload in onPause, looked up through
        // SpUtil with 49 as the fallback; the previous page id is 0.
        setPageId(SpUtil.getInt(getContext(), "MainActivity_Article", 49), 0);//key id default_id
        Bundle bundle = getArguments();
        if (bundle != null) {
            category_id = bundle.getString("category_id");//文章分类id
            keywords = bundle.getString("keywords");//关键词
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Built on the same list that getArticleList mutates, so that field must only be cleared
        // and refilled, never reassigned.
        mArticleAdapter = new ArticleAdapter(mArticleBeans);
        mRecyclerView.setAdapter(mArticleAdapter);

        mRefreshLayout.setEnableRefresh(true);//启用刷新
        mRefreshLayout.setEnableLoadMore(true);//启用加载
        mArticleAdapter.setEmptyView(getEmptyView());
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Reads pageNum, which only a non-empty success advances, so a failed or empty
                // load asks for the same page next time.
                getArticleList(pageNum, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getArticleList(1, true);
            }
        });
        // position indexes the shared list directly, which matches the rows because the adapter
        // displays that same list.
        mArticleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //文章详情
                ArticleDetailActivity.startArticleDetailActivity(mContext, mArticleBeans.get(position).getArticle_id(), mArticleBeans.get(position).getTitle());
            }
        });
    }

    @Override
    protected void initData() {
        // initData runs on every onViewCreated; this guard keeps a recreated view from reloading
        // or duplicating items already held.
        if (mArticleBeans.size() <= 0) {
            getArticleList(1, false);
        }
    }

    @Override
    protected RecyclerView getSkeletonRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected int getSkeletonLayout() {
        return R.layout.item_article_skeleton;
    }

    private View getEmptyView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_empty_data, mRecyclerView, false);
        ImageView image = view.findViewById(R.id.empty_image);
        image.setVisibility(View.VISIBLE);
        image.setImageResource(R.drawable.empty_default);
        TextView text = view.findViewById(R.id.empty_txt);
        text.setText("没有找到相关的文章哦~");
        TextView btn = view.findViewById(R.id.empty_btn);
        btn.setVisibility(View.GONE);
        return view;
    }

    @Override
    int getLayoutId() {
        return R.layout.fragment_search_list;
    }

    /**
     * Requests one page of ten articles. isRefresh chooses between replacing and appending, and
     * which finish call closes the current gesture.
     */
    private void getArticleList(int page, boolean isRefresh) {
        MarkLoader.getInstance().getArticleList(new ProgressSubscriber<ArticleListBean>(mContext, false) {
            @Override
            public void onSuccess(ArticleListBean data) {
                // The reply can arrive after onDestroyView has unbound the views, which are then
                // null, so the result is dropped.
                if (mRefreshLayout == null) {
                    return;
                }
                // An empty list means this is the first reply, so the skeleton that has covered
                // the list until now is removed.
                if (mArticleBeans.isEmpty()) {
                    mSkeletonScreen.hide();
                }
                // An empty page ends paging: load-more is switched off, and on refresh the old
                // items are cleared so the empty view shows. pageNum is left unchanged.
                if (data.getList() == null || data.getList().size() == 0) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    if (isRefresh) {
                        mArticleBeans.clear();
                        mRefreshLayout.finishRefresh();
                        mArticleAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                if (isRefresh) {
                    pageNum = 2;
                    mArticleBeans.clear();
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.setNoMoreData(false);//恢复上拉状态
                } else {
                    pageNum++;
                    mRefreshLayout.finishLoadMore();
                }
                mArticleBeans.addAll(data.getList());
                mArticleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                if (mRefreshLayout == null) {
                    return;
                }
                // Passing false marks the gesture as failed, closing the indicator while the list
                // and pageNum stay as they were.
                if (isRefresh) {
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        }, page, 10, category_id, keywords);
    }

}
