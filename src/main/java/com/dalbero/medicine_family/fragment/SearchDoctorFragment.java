/*
 * Shows a paged, pull-to-refresh search list that mixes studio and doctor entries for the keywords
 * in the fragment arguments. initView wires refresh and load-more to getDoctorList, and initData
 * loads page 1 when the list is empty. Each response either replaces or extends the shared
 * mDoctorBeans list, and pageNum tracks the next page for load-more. A tapped item opens the
 * doctor detail screen if it is a DoctorListBean.DoctorBean. Any other item is treated as a
 * StudioListBean.StudioBean and opens the studio detail screen.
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

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.activity.DoctorDetailActivity;
import com.dalbero.medicine_family.activity.StudioDetailActivity;
import com.dalbero.medicine_family.adapter.DoctorAdapter;
import com.dalbero.medicine_family.bean.DoctorListBean;
import com.dalbero.medicine_family.bean.StudioListBean;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SearchDoctorFragment extends BaseLazyFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private DoctorAdapter mDoctorAdapter;
    /**
     * Typed as Object because one page adds both studio and doctor items; the adapter is built on
     * this same instance.
     */
    private List<Object> mDoctorBeans = new ArrayList<>();
    /**
     * Next page for load-more. It is set to 2 after a refresh and raised by one after each
     * non-empty load-more; the first load from initData moves it from 1 to 2.
     */
    private int pageNum = 1;
    /**
     * Comes from the "keywords" argument; it stays null if no arguments were set.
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
        mDoctorAdapter = new DoctorAdapter(mDoctorBeans);
        mRecyclerView.setAdapter(mDoctorAdapter);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        // Shown while mDoctorBeans is empty, for example after a refresh that found nothing.
        mDoctorAdapter.setEmptyView(getEmptyView());
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more requests pageNum, the page after the last one that returned data.
                getDoctorList(pageNum, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and replaces the current entries.
                getDoctorList(1, true);
            }
        });
        mDoctorAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Items are told apart only by this instanceof check; everything that is not a
            // DoctorBean is cast to StudioBean and opened by studio id.
            if(mDoctorBeans.get(position) instanceof DoctorListBean.DoctorBean){
                DoctorDetailActivity.startActivity(mContext, ((DoctorListBean.DoctorBean)mDoctorBeans.get(position)).getId());
            }else {
                StudioDetailActivity.startActivity(mContext, ((StudioListBean.StudioBean)mDoctorBeans.get(position)).getStudio_id());
            }

        });
    }

    @Override
    protected int getSkeletonLayout() {
        // Row layout the base class uses for the loading skeleton while the first page is fetched.
        return R.layout.item_doctor_skeleton;
    }

    @Override
    protected RecyclerView getSkeletonRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected void initData() {
        // Only an empty list triggers the first request, so results already on screen are not
        // loaded again.
        if (mDoctorBeans.size() <= 0) {
            getDoctorList(1, false);
        }
    }

    private View getEmptyView() {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_empty_data, mRecyclerView, false);
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.empty_image);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.empty_default);
        ((TextView) emptyView.findViewById(R.id.empty_txt)).setText("没有找到合适的医生哦~");
        ((TextView) emptyView.findViewById(R.id.empty_btn)).setVisibility(View.GONE);
        return emptyView;
    }

    /**
     * Requests one page of 10 results. Only page and keywords change between calls; the other
     * arguments are always the same fixed values.
     */
    private void getDoctorList(int page, final boolean isRefresh) {
        MarkLoader.getInstance().getDoctorList(new ProgressSubscriber<DoctorListBean>(mContext,false) {
            @Override
            public void onSuccess(DoctorListBean doctorBeans) {
                super.onSuccess(doctorBeans);
                // mRecyclerView and mRefreshLayout are cleared together on unbind, so either one
                // shows that the views are gone.
                if(mRecyclerView == null) return;
                // Nothing loaded yet means the skeleton is still up and this first response
                // replaces it.
                if(mDoctorBeans.isEmpty()){
                    mSkeletonScreen.hide();
                }
                // The page counts as empty only when both doctors and studios are null or empty. A
                // page with 0 doctors and 2 studios still goes on and is appended.
                if ((doctorBeans.getDoctors() == null || doctorBeans.getDoctors().size() == 0) && (doctorBeans.getStudios() == null || doctorBeans.getStudios().size() == 0)) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    if(isRefresh){
                        mDoctorBeans.clear();
                        mRefreshLayout.finishRefresh();
                        mDoctorAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                if(isRefresh){
                    // Page 1 just arrived, so the next load-more asks for page 2.
                    pageNum = 2;
                    mDoctorBeans.clear();
                    mRefreshLayout.finishRefresh();
                    // Clears a no-more-data state left by an earlier empty page, so load-more
                    // works again.
                    mRefreshLayout.setNoMoreData(false);
                }else {
                    // After page 2 arrives, pageNum becomes 3.
                    pageNum++;
                    mRefreshLayout.finishLoadMore();
                }
                // studios are listed before doctors; either list may be missing
                if (doctorBeans.getStudios() != null) {
                    mDoctorBeans.addAll(doctorBeans.getStudios());
                }
                if (doctorBeans.getDoctors() != null) {
                    mDoctorBeans.addAll(doctorBeans.getDoctors());
                }
                // With 2 studios and 3 doctors, five rows are appended: the two studios first,
                // then the three doctors.
                mDoctorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                if(mRefreshLayout == null) return;
                // The indicator ends as failed, and the list and pageNum are kept for a retry of
                // the same page.
                if(isRefresh){
                    mRefreshLayout.finishRefresh(false);
                }else {
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        },page,10 ,-1 , null, null, -1, -1, keywords);
    }
}
