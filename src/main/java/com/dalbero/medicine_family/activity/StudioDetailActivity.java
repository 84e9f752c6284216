/*
 * Shows one studio's page: a header with its avatar, name, founding month and introduction, above
 * a pull-to-refresh list of its doctors loaded ten at a time. The studio id arrives as the
 * "studio_id" extra set by startActivity and is read in getBundleExtras. After that,
 * initContentView builds the list and calls initData, which fires the header request and the first
 * page request. Both requests answer through ProgressSubscriber callbacks. These write into the
 * header views and into mDoctorBeans, the list the adapter shows, while the pageNum field records
 * the next page for load-more.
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
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.adapter.DoctorAdapter;
import com.dalbero.medicine_family.bean.DoctorListBean;
import com.dalbero.medicine_family.bean.StudioListBean;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 详情-工作室
 */
public class StudioDetailActivity extends BaseSecondActivity {

    /**
     * This is the same list instance the adapter is built on, so it is only cleared and appended
     * to, never reassigned. It is typed Object, so the click handler checks each entry with
     * instanceof.
     */
    private List<Object> mDoctorBeans = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private DoctorAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private List<String> tags = new ArrayList<>();

    @BindView(R.id.studio_avatar)
    SimpleDraweeView studioAvatar;
    @BindView(R.id.studio_name)
    TextView studioName;
    @BindView(R.id.studio_build_time)
    TextView studioBuildTime;
    @BindView(R.id.studio_introduce)
    TextView studioIntroduce;


    private int studio_id;
    /**
     * The next page to ask for on load-more: 1 before anything loads, 2 after a refresh or after
     * the first page succeeds, then one more per successful load-more.
     */
    private int pageNum = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_studio_detail;
    }

    @Override
    protected boolean isNeedSecondButterKnife() {
        return false;
    }

    @Override
    protected int getSkeletonLayout() {
        return R.layout.item_doctor_skeleton;
    }

    public static void startActivity(Context context, int studio_id) {
        context.startActivity(
                new Intent(context, StudioDetailActivity.class)
                        .putExtra("studio_id", studio_id)
        );
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        studio_id = extras.getInt("studio_id");
    }

    @Override
    protected String getFragmentTitle() {
        return getResources().getString(R.string.studio_detail);
    }

    @Override
    protected void initContentView() {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DoctorAdapter(mDoctorBeans);
        mRecyclerView.setAdapter(mAdapter);

        // The header is inflated with the RecyclerView as parent but not attached, and the
        // @BindView fields are bound against it. This is needed because the studio views live in
        // this header rather than in the activity layout.
        View mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.item_studio_header, mRecyclerView, false);
        ButterKnife.bind(this, mHeaderView);
        mAdapter.setHeaderView(mHeaderView);
        // Keeps the header shown when the empty view replaces the doctor rows, so an empty studio
        // still shows its details.
        mAdapter.setHeaderWithEmptyEnable(true);

        mAdapter.setEmptyView(getEmptyView());

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getStudioDoctorList(pageNum,false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getStudioDoctorList(1, true);
            }
        });
        initData();
    }

    private void initData() {
        getStudioDetail();
        // The first page is requested as a load-more (isRefrsh false). On success, pageNum
        // therefore moves from 1 to 2 and finishLoadMore is called.
        getStudioDoctorList(1, false);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mDoctorBeans.get(position) instanceof DoctorListBean.DoctorBean) {
                    DoctorDetailActivity.startActivity(mContext, ((DoctorListBean.DoctorBean) mDoctorBeans.get(position)).getId());
                }
            }
        });
    }

    @Override
    protected RecyclerView getSkeletonRecyclerView() {
        return mRecyclerView;
    }

    private View getEmptyView(){
        View mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.item_empty_data, mRecyclerView, false);
        ((ImageView) mEmptyView.findViewById(R.id.empty_image)).setVisibility(View.VISIBLE);
        ((ImageView) mEmptyView.findViewById(R.id.empty_image)).setImageResource(R.drawable.empty_default);
        ((TextView) mEmptyView.findViewById(R.id.empty_txt)).setText("这个专区还没有医生哦~");
        mEmptyView.findViewById(R.id.empty_btn).setVisibility(View.GONE);
        return mEmptyView;
    }
    /**
     * 获取工作室详细信息
     */
    private void getStudioDetail(){
        MarkLoader.getInstance().getStudioDetail(new ProgressSubscriber<StudioListBean.StudioBean>(mContext,false) {
            @Override
            public void onSuccess(StudioListBean.StudioBean studioBean) {
                // The binding's unbind nulls these views, so a reply that arrives after that is
                // dropped.
                if (studioName == null) return;
                studioAvatar.setImageURI(studioBean.getAvatar());
                studioName.setText(studioBean.getName());
                // The build date goes to the Date constructor, so it is read as milliseconds since
                // the epoch, and only the year and month are printed.
                studioBuildTime.setText("建立时间："+new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(new Date (studioBean.getBuilt_up_date())));
                studioIntroduce.setText("简介："+studioBean.getIntroduce());
            }
        },studio_id);
    }

    /**
     * 专区下医生列表
     */
    private void getStudioDoctorList(int pageNum, boolean isRefrsh) {
        // The pageNum parameter shadows the field, so the callbacks write the field through
        // StudioDetailActivity.this; each request asks for ten doctors.
        MarkLoader.getInstance().getStudioDoctorList(new ProgressSubscriber<DoctorListBean>(mContext, false) {
            @Override
            public void onSuccess(DoctorListBean item) {
                super.onSuccess(item);
                if (mRecyclerView == null) return;
                // The skeleton is hidden whenever no rows are shown yet, which covers the first
                // reply.
                if (mDoctorBeans.isEmpty()) mSkeletonScreen.hide();
                // A missing or empty page closes load-more until a refresh reopens it. On refresh
                // the old rows are also cleared, so the empty view appears.
                if (item.getItems() == null || item.getItems().size() == 0) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    if (isRefrsh) {
                        mDoctorBeans.clear();
                        mRefreshLayout.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (isRefrsh) {
                        // A refresh has just loaded page 1, so the next load-more asks for page 2.
                        // Clearing before addAll replaces the old rows instead of appending to
                        // them.
                        StudioDetailActivity.this.pageNum = 2;
                        mDoctorBeans.clear();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.setNoMoreData(false);
                    } else {
                        StudioDetailActivity.this.pageNum++;
                        mRefreshLayout.finishLoadMore();
                    }
                    mDoctorBeans.addAll(item.getItems());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                // pageNum is left unchanged on failure, so the next attempt asks for the same
                // page.
                if (isRefrsh) {
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        }, studio_id, pageNum, 10);

    }
}
