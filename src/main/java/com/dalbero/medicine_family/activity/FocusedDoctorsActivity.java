/*
 * Shows the logged-in user's followed doctors in a paged list with pull-to-refresh and load-more.
 * initContentView sets up the list, adapter, empty view and click handlers, then calls initData to
 * request the first page. Every fetch goes through getFocusedDoctorList. Its callback either
 * replaces the shared mDoctorBeans list on refresh or appends to it on load-more, and advances
 * pageNum. Tapping a row opens the doctor detail screen, and the share button opens a share dialog
 * for that doctor.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.adapter.DoctorFocusAdapter;
import com.dalbero.medicine_family.bean.DoctorListBean;
import com.dalbero.medicine_family.dialog.ShareDoctorFragment;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 我关注的互联网医生
 */

public class FocusedDoctorsActivity extends BaseSecondActivity {

    /**
     * Both views are assigned by FocusedDoctorsActivity_ViewBinding and set back to null on
     * unbind, which the request callbacks check before touching them.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private DoctorFocusAdapter mDoctorFocusAdapter;
    /**
     * List handed to the adapter; fetch callbacks edit it in place and then call
     * notifyDataSetChanged, and click handlers read it by adapter position.
     */
    private List<DoctorListBean.DoctorBean> mDoctorBeans = new ArrayList<>();
    /**
     * Next page to request on load-more: it becomes 2 after a successful refresh, grows by one
     * after each successful non-refresh load that returns rows, and stays as it is on error or an
     * empty page.
     */
    private int pageNum = 1;
    /**
     * Created on the first share tap and then reused, with its arguments replaced by the tapped
     * doctor's each time.
     */
    private ShareDoctorFragment shareDoctorFragment;

    @Override
    protected String getFragmentTitle() {
        return getResources().getString(R.string.focused_doctor);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FocusedDoctorsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_focused_doctors;
    }

    /**
     * Supplies the list and row layout for the skeleton placeholder, which onSuccess hides once
     * data arrives.
     */
    @Override
    protected RecyclerView getSkeletonRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected int getSkeletonLayout() {
        return R.layout.item_doctor_skeleton;
    }

    @Override
    protected void initContentView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mDoctorFocusAdapter = new DoctorFocusAdapter(mDoctorBeans);
        mRecyclerView.setAdapter(mDoctorFocusAdapter);
        mDoctorFocusAdapter.setEmptyView(getEmptyView());
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        // Both gestures go through getFocusedDoctorList: refresh always asks for page 1 with
        // refresh=true, and load-more asks for pageNum with refresh=false.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getFocusedDoctorList(FocusedDoctorsActivity.this.pageNum, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getFocusedDoctorList(1, true);
            }
        });
        // Taps on share_btn go to the child-click listener below instead of the whole-row
        // listener.
        mDoctorFocusAdapter.addChildClickViewIds(R.id.share_btn);
        mDoctorFocusAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (shareDoctorFragment == null) {
                    shareDoctorFragment = new ShareDoctorFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putInt("doctor_id", mDoctorBeans.get(position).getId());
                bundle.putString("doctor_name", mDoctorBeans.get(position).getName());
                bundle.putString("doctor_avatar", mDoctorBeans.get(position).getAvatar());
                shareDoctorFragment.setArguments(bundle);
                shareDoctorFragment.show(getSupportFragmentManager(), "分享dialog");
            }
        });
        mDoctorFocusAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DoctorDetailActivity.startActivity(FocusedDoctorsActivity.this, mDoctorBeans.get(position).getId());
            }
        });
        // The first load starts only after the adapter and listeners are set, so the first
        // response has an adapter to update.
        initData();
    }

    protected void initData() {
        // With no login nothing is fetched and the empty view stays. Page 1 is fetched only if the
        // list has no rows yet, as a non-refresh load, so a successful response moves pageNum from
        // 1 to 2.
        if (!Utils.isLogin()) {
            return;
        }
        if (mDoctorBeans.size() <= 0) {
            getFocusedDoctorList(1, false);
        }
    }

    /**
     * 空数据View
     */
    private View getEmptyView() {
        // Inflated against the RecyclerView for its layout params but not attached; the adapter
        // shows it while the list has no rows, and its button opens the online treatment screen.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_data, mRecyclerView, false);
        ImageView imgEmpty = emptyView.findViewById(R.id.empty_image);
        imgEmpty.setVisibility(View.VISIBLE);
        imgEmpty.setImageResource(R.drawable.empty_focus_doctor);
        TextView txtEmpty = emptyView.findViewById(R.id.empty_txt);
        txtEmpty.setText("您还没有关注的医生哟~");
        TextView mEmpttBtn = emptyView.findViewById(R.id.empty_btn);
        mEmpttBtn.setVisibility(View.VISIBLE);
        mEmpttBtn.setText(getResources().getString(R.string.doctor_treatment));
        mEmpttBtn.setOnClickListener(view -> OnlineTreatmentActivity.startActivity(FocusedDoctorsActivity.this));

        return emptyView;
    }

    /**
     * Requests one page of 10 followed doctors for the current token and user id. Example: after
     * the first load pageNum is 2, so load-more asks for page 2 and, if rows come back, appends
     * them and sets pageNum to 3. A later refresh asks for page 1, clears the list and resets
     * pageNum to 2.
     */
    private void getFocusedDoctorList(int page, boolean refresh) {
        MarkLoader.getInstance().getFocusedDoctorList(new ProgressSubscriber<DoctorListBean>(mContext, false) {
            @Override
            public void onSuccess(DoctorListBean doctorListBean) {
                super.onSuccess(doctorListBean);
                // The views are null after unbind, so a response that arrives after the screen is
                // torn down is dropped here.
                if (mRecyclerView == null) {
                    return;
                }
                // Hides the skeleton when no rows are shown yet, which includes the first
                // response.
                if (mDoctorBeans.isEmpty()) {
                    mSkeletonScreen.hide();
                }
                // A missing or empty page means there is no more data, so load-more is closed. On
                // refresh the old rows are also cleared so the empty view appears. pageNum is left
                // unchanged.
                if (doctorListBean.getFollowers() == null || doctorListBean.getFollowers().size() == 0) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    if (refresh) {   //上拉加载时不把数据清空
                        mDoctorBeans.clear();
                        mRefreshLayout.finishRefresh();
                        mDoctorFocusAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                // A refresh replaced page 1, so the next load-more wants page 2.
                // setNoMoreData(false) reopens load-more after an earlier end of data.
                if (refresh) { //上拉加载时不把数据清空
                    FocusedDoctorsActivity.this.pageNum = 2;
                    mDoctorBeans.clear();
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.setNoMoreData(false);
                } else {
                    FocusedDoctorsActivity.this.pageNum++;
                    mRefreshLayout.finishLoadMore();
                }
                mDoctorBeans.addAll(doctorListBean.getFollowers());
                mDoctorFocusAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String msg) {
                // pageNum is not changed on failure, so the next load-more retries the same page;
                // passing false marks the refresh or load as failed.
                super.onError(code, msg);
                if (refresh) {
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mRefreshLayout.finishLoadMore(false);
                }

            }
        }, Utils.getAccessTolen(), Utils.getUserId(), page, 10);
    }

}
