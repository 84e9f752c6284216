/*
 * Shows a vertically scrolling list of doctors for the department_id passed in the fragment
 * arguments, one page at a time as the user pulls to load more. initView must run before any
 * request because it builds the adapter, empty view and load-more listener that getDoctorList
 * updates. initData asks for page 1 once, and each later load-more asks for pageNum. Every
 * response is appended to mDoctorBeans, the list the adapter also draws from. Tapping a row opens
 * the detail screen for that doctor's id.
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
import com.dalbero.medicine_family.activity.DoctorDetailActivity;
import com.dalbero.medicine_family.adapter.DoctorAdapter;
import com.dalbero.medicine_family.bean.DoctorListBean;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：医生列表
 */
public class DoctorFragment extends BaseLazyFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Holds Object rather than a doctor type, so the click handler casts each entry back to
     * DoctorListBean.DoctorBean; only getDoctors results are ever added here.
     */
    private List<Object> mDoctorBeans = new ArrayList<>();
    private DoctorAdapter mDoctorAdapter;
    private int department_id;
    /**
     * Next page to request on load-more; starts at 1 and goes up by one after each non-empty page
     * that is appended.
     */
    private int pageNum = 1;

    @Override
    int getLayoutId() {
        return R.layout.fragment_search_list;
    }

    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            department_id = arguments.getInt("department_id");
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mDoctorAdapter = new DoctorAdapter(mDoctorBeans);
        mRecyclerView.setAdapter(mDoctorAdapter);
        // Pull-to-refresh is off and only load-more is on, so in this class getDoctorList is
        // always called with isRefresh false.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        // The adapter shows this view whenever mDoctorBeans is empty, e.g. when the first page
        // comes back with no doctors.
        mDoctorAdapter.setEmptyView(getEmptyView());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getDoctorList(pageNum, false));
        mDoctorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DoctorDetailActivity.startActivity(mContext, ((DoctorListBean.DoctorBean) mDoctorBeans.get(position)).getId());
            }
        });
    }

    @Override
    protected void initData() {
        // Requests page 1 only while nothing is loaded, so a repeated initData call keeps the
        // pages already shown instead of starting over.
        if (mDoctorBeans.size() <= 0) {
            getDoctorList(1, false);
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
        // Inflating against mRecyclerView without attaching gives the empty view layout params
        // from the RecyclerView; the adapter attaches it itself.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.item_empty_data, mRecyclerView, false);
        ImageView empty_image = emptyView.findViewById(R.id.empty_image);
        empty_image.setVisibility(View.VISIBLE);
        empty_image.setImageResource(R.drawable.empty_focus_doctor);
        TextView empty_txt = emptyView.findViewById(R.id.empty_txt);
        empty_txt.setText("没有找到符合条件的医生哦");
        return emptyView;
    }

    /**
     * Worked example: initData calls page 1, success appends ten rows and makes pageNum 2; the
     * next load-more asks for page 2, and an empty page ends loading with no-more-data.
     */
    private void getDoctorList(int page, boolean isRefresh) {
        MarkLoader.getInstance().getDoctorList(new ProgressSubscriber<DoctorListBean>(mContext, false) {
            @Override
            public void onSuccess(DoctorListBean doctorListBean) {
                super.onSuccess(doctorListBean);
                // The callback can arrive after the view bindings were cleared (unbind nulls the
                // fields), so it stops before touching any view.
                if (mRecyclerView == null) return;

                // The skeleton placeholder covers the list only until the first response, so it is
                // hidden while the list is still empty.
                if (mDoctorBeans.isEmpty())
                    mSkeletonScreen.hide();

                // A null or empty page means the end of the list: further load-more is turned off,
                // and on a refresh the old rows are also cleared.
                if (doctorListBean.getDoctors() == null || doctorListBean.getDoctors().size() == 0) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    if (isRefresh) {
                        mDoctorBeans.clear();
                        mRefreshLayout.finishRefresh();
                        mDoctorAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                if (isRefresh) {
                    // A refresh has just reloaded page 1, so the next load-more must ask for page
                    // 2 and may load again.
                    pageNum = 2;
                    mDoctorBeans.clear();
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.setNoMoreData(false);
                } else {
                    pageNum++;
                    mRefreshLayout.finishLoadMore();
                }
                mDoctorBeans.addAll(doctorListBean.getDoctors());
                mDoctorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                if (mRefreshLayout == null) return;
                if (isRefresh) {
                    mRefreshLayout.finishRefresh(false);
                } else {
                    // Marks the load as failed without changing pageNum, so the next load-more
                    // retries the same page.
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        }, page, 10, 1, null,
                null, department_id, 0, null);
    }
}
