/*
 * Lists studios, optionally filtered by a search keyword, in a pull-to-refresh list that loads ten
 * per page and opens a studio's detail screen on tap. The keyword comes in as the "search_key"
 * extra, is shown in the search bar and is sent with every page request; tapping the search bar
 * hands it to SearchActivity. initContentView sets up the adapter over mStudioBeans, the refresh
 * listeners and the click handler, then initData issues the first request. Replies handled in
 * getStudioList update mStudioBeans, the load state of the refresh layout and the pageNum field.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.adapter.StudioAdapter;
import com.dalbero.medicine_family.bean.StudioListBean;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class StudioListActivity extends BaseSecondActivity {

    /**
     * The adapter shares this list by reference, so it is only cleared and appended to; click
     * positions index into it directly.
     */
    private List<StudioListBean.StudioBean> mStudioBeans = new ArrayList<>();
    private StudioAdapter mAdapter;
    private String keywords;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.searchView)
    TextView searchView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * The next page for load-more. It becomes 2 after a refresh or after the first page, then
     * grows by one per successful load-more.
     */
    private int pageNum = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_studio_list;
    }

    @Override
    protected int getSkeletonLayout() {
        return R.layout.item_doctor_skeleton;
    }

    @Override
    protected String getFragmentTitle() {
        return getResources().getString(R.string.studio_all);
    }

    public static void startActivity(Context context) {
        context.startActivity(
                new Intent(context, StudioListActivity.class)
        );
    }

    public static void startActivity(Context context, String keywords) {
        context.startActivity(
                new Intent(context, StudioListActivity.class)
                        .putExtra("search_key", keywords)
        );
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getString yields null when the extra is absent, as with the no-keyword startActivity.
        keywords = extras.getString("search_key");
    }

    @Override
    protected RecyclerView getSkeletonRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected void initContentView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new StudioAdapter(mStudioBeans);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mAdapter.setEmptyView(getEmptyView());
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getStudioList(pageNum, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getStudioList(1, true);
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StudioDetailActivity.startActivity(mContext, mStudioBeans.get(position).getId());
            }
        });
        initData();
    }

    protected void initData() {
        // Loads only when no rows are held yet, so a repeat call does not append the first page
        // again on top of existing rows.
        if (mStudioBeans.size() <= 0) {
            searchView.setText(keywords);
            getStudioList(1, false);
        }
    }

    private View getEmptyView() {
        // Inflated with the RecyclerView as parent for its layout params but not attached; the
        // adapter places it.
        View mEmptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_data, mRecyclerView, false);
        ((ImageView) mEmptyView.findViewById(R.id.empty_image)).setVisibility(View.VISIBLE);
        ((ImageView) mEmptyView.findViewById(R.id.empty_image)).setImageResource(R.drawable.empty_default);
        ((TextView) mEmptyView.findViewById(R.id.empty_txt)).setText("暂无工作室");
        return mEmptyView;
    }

    /**
     * 获取专区列表
     */
    private void getStudioList(int pageNum, boolean isRefresh) {
        // The pageNum parameter shadows the field, which is why the callbacks write through
        // StudioListActivity.this; keywords goes with every page request.
        MarkLoader.getInstance().getStudioList(new ProgressSubscriber<StudioListBean>(mContext, false) {
            @Override
            public void onSuccess(StudioListBean item) {
                if (mRecyclerView == null) return;
                // The skeleton is hidden while no rows are shown, which covers the first reply.
                if (mStudioBeans.isEmpty()) mSkeletonScreen.hide();
                // With no items, load-more is closed until a refresh. A refresh also empties the
                // list so the empty view shows.
                if (item.getItems() == null || item.getItems().size() == 0) {
                    if (isRefresh) {
                        mStudioBeans.clear();
                        mRefreshLayout.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                    }
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    if (isRefresh) {
                        // Page 1 was just loaded, so load-more continues with page 2.
                        // setNoMoreData(false) reopens load-more if an earlier empty page closed
                        // it.
                        StudioListActivity.this.pageNum = 2;
                        mStudioBeans.clear();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.setNoMoreData(false);
                    } else {
                        StudioListActivity.this.pageNum++;
                        mRefreshLayout.finishLoadMore();
                    }
                    mStudioBeans.addAll(item.getItems());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                // pageNum is untouched on failure, so a retry asks for the same page; the first
                // load counts as a load-more here.
                if (isRefresh) {
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        }, pageNum, 10, keywords);

    }

    @OnClick(R.id.search_ll)
    public void onViewClicked() {
        // Opens the search screen with this screen's title and the current keyword.
        SearchActivity.startActivity(this, getResources().getString(R.string.studio_all), keywords,8);
    }
}
