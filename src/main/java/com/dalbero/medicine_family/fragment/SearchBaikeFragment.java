/*
 * Shows a paged, pull-to-refresh list of baike search results for the keywords passed in the
 * fragment arguments, and opens a tapped entry's URL in CommonWebActivity. initView builds the
 * list and wires refresh and load-more to baikeSearch, while initData sends the first request for
 * page 1 if nothing is loaded yet. Every response arrives in one callback that either replaces the
 * list (refresh) or appends to it (load more). That callback keeps pageNum pointing at the next
 * page to ask for. The adapter wraps the same mBaikeBeans list, so the callback changes that list
 * in place and then notifies the adapter.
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
import com.dalbero.medicine_family.activity.CommonWebActivity;
import com.dalbero.medicine_family.adapter.BaikeAdapter;
import com.dalbero.medicine_family.bean.BaikeListBean;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SearchBaikeFragment extends BaseLazyFragment{
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private BaikeAdapter mBaikeAdapter;
    /**
     * Shared backing list: the adapter is built on this same instance, so it is cleared and filled
     * in place and never reassigned.
     */
    private List<BaikeListBean.BaikeBean> mBaikeBeans = new ArrayList<>();
    /**
     * Next page for load-more to request. A refresh resets it to 2, and each non-empty load-more
     * result raises it by one. For example, the first page loaded by initData moves it from 1 to
     * 2.
     */
    private int pageNum = 1;
    /**
     * Read from the "keywords" argument in initView and passed unchanged to every request; it
     * stays null when the fragment has no arguments.
     */
    private String keywords;
    @Override
    int getLayoutId() {
        return R.layout.fragment_search_list;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            keywords = bundle.getString("keywords");
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mBaikeAdapter = new BaikeAdapter(mBaikeBeans);
        mRecyclerView.setAdapter(mBaikeAdapter);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        // The adapter shows this view while mBaikeBeans is empty, including after a refresh that
        // returns no items.
        mBaikeAdapter.setEmptyView(getEmptyView());
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for pageNum, the page after the last one that returned items.
                baikeSearch(pageNum, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1; the callback then replaces the list instead
                // of appending to it.
                baikeSearch(1, true);
            }
        });
        mBaikeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes mBaikeBeans directly, since that is the list the adapter
                // displays.
                CommonWebActivity.startActivity(mContext,mBaikeBeans.get(position).getTitle(), mBaikeBeans.get(position).getUrl());
            }
        });
    }

    @Override
    protected int getSkeletonLayout() {
        return R.layout.item_baike_skeleton;
    }

    @Override
    protected int getSkeletonCount() {
        // Only one placeholder row is handed to the base class for the loading skeleton.
        return 1;
    }

    @Override
    protected RecyclerView getSkeletonRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected void initData() {
        // Fetches only when nothing is loaded, so a later call with results already present sends
        // no request and does not duplicate page 1.
        if (mBaikeBeans.size() <= 0) {
            baikeSearch(1, false);
        }
    }
    private View getEmptyView() {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_empty_data, mRecyclerView, false);
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.empty_image);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.empty_default);
        ((TextView) emptyView.findViewById(R.id.empty_txt)).setText("没有找到相关的百科哦~");
        ((TextView) emptyView.findViewById(R.id.empty_btn)).setVisibility(View.GONE);
        return emptyView;
    }

    /**
     * Requests one page of 10 baike results for keywords. isRefresh decides whether the response
     * replaces the list or extends it.
     */
    private void baikeSearch(int page,final boolean isRefresh) {
        MarkLoader.getInstance().baikeSearch(new ProgressSubscriber<BaikeListBean>(mContext,false) {
            @Override
            public void onSuccess(BaikeListBean baikeBeans) {
                // The fields are nulled when the bindings are cleared, so a response that arrives
                // after that is ignored instead of touching views.
                if(mRefreshLayout == null) return;
                if(mBaikeBeans.isEmpty()){
                    // An empty list means this is the first data to arrive, so the loading
                    // skeleton is taken down.
                    mSkeletonScreen.hide();
                }
                // No items: load-more is finished with the no-more-data state, and a refresh also
                // empties the list so the empty view appears.
                if(baikeBeans.getItems() == null || baikeBeans.getItems().size() == 0){
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    if(isRefresh){
                        mBaikeBeans.clear();
                        mRefreshLayout.finishRefresh();
                        mBaikeAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                if(isRefresh){
                    // Page 1 has just arrived, so the next load-more asks for page 2.
                    pageNum = 2;
                    mBaikeBeans.clear();
                    mRefreshLayout.finishRefresh();
                    // Re-enables load-more after an earlier empty page set the no-more-data state.
                    mRefreshLayout.setNoMoreData(false);
                }else {
                    // Load-more succeeded, so advance; after page 3 arrives, pageNum becomes 4.
                    pageNum++;
                    mRefreshLayout.finishLoadMore();
                }
                mBaikeBeans.addAll(baikeBeans.getItems());
                mBaikeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                if(mRefreshLayout == null) return;
                // Passing false ends the indicator as failed. The list and pageNum stay unchanged,
                // so the next load-more asks for the same page again.
                if(isRefresh){
                    mRefreshLayout.finishRefresh(false);
                }else {
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        },page,10, keywords);
    }
}
