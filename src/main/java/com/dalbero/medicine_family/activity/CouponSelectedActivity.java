/*
 * Lists the coupons the server allows for a use type, doctor, provider and vip id, under a
 * skeleton placeholder until the first response. The first coupon is preselected, and tapping a
 * row changes the selection and the shown discount. The OK button returns the selected coupon's id
 * and discount to the caller under result code 1003.
 */
package com.dalbero.medicine_family.activity;

import android.app.Activity;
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
import com.dalbero.medicine_family.adapter.CouponSelectedAdapter;
import com.dalbero.medicine_family.bean.CouponListBean;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择优惠券
 */

public class CouponSelectedActivity extends BaseSecondActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.service_discount)
    TextView serviceDiscount;
    @BindView(R.id.ok_btn)
    TextView okBtn;

    private CouponSelectedAdapter mAdapter;
    private List<CouponListBean.CouponBean> mCouponBeans = new ArrayList<>();
    private String use_type;
    private int doctor_id;
    private int provider_id;
    private int vip_id;

    @Override
    protected String getFragmentTitle() {
        return getResources().getString(R.string.select_coupon);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coupon_selected;
    }

    /**
     * Request code 1003 matches the result code set in onViewClicked. provider_id and vip_id are
     * not put here, so they arrive as -1.
     */
    public static void startActivity(Activity activity, String use_type, int doctor_id) {
        activity.startActivityForResult(new Intent(activity, CouponSelectedActivity.class)
                        .putExtra("use_type", use_type)
                        .putExtra("doctor_id", doctor_id),
                1003);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Missing extras fall back to "consultation" and -1 for each id.
        use_type = extras.getString("use_type", "consultation");
        doctor_id = extras.getInt("doctor_id", -1);
        provider_id = extras.getInt("provider_id", -1);
        vip_id = extras.getInt("vip_id", -1);
    }

    /**
     * Because the adapter is set in initContentView, the base class can wrap it with this skeleton
     * item afterwards.
     */
    @Override
    protected int getSkeletonLayout() {
        return R.layout.item_doctor_skeleton;
    }

    @Override
    protected RecyclerView getSkeletonRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected void initContentView() {

        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        //设置Adapter
        mAdapter = new CouponSelectedAdapter(mCouponBeans);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(getEmptyView());

        mRefreshLayout.setEnableRefresh(true);  //是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);  //是否启用加载更多功能

        mAdapter.addChildClickViewIds(R.id.share_btn);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row moves the selection and shows its discount through
                // Utils.getPrice2f.
                mAdapter.setSelectPosition(position);
                serviceDiscount.setText("¥ " + Utils.getPrice2f(mCouponBeans.get(position).getDiscount()));
            }
        });
        initData();
    }

    protected void initData() {
        // Without a login no request is made, so the list stays empty.
        if (!Utils.isLogin()) {
            return;
        }
        // Only loads when the list is empty, so repeated calls do not reload existing coupons.
        if (mCouponBeans.size() <= 0) {
            getCouponSelectedList();
        }
    }

    private View getEmptyView() {
        View notDataView = LayoutInflater.from(this).inflate(R.layout.item_empty_data, mRecyclerView, false);
        ImageView empty_image = notDataView.findViewById(R.id.empty_image);
        empty_image.setVisibility(View.VISIBLE);
        empty_image.setImageResource(R.drawable.empty_default);
        TextView empty_txt = notDataView.findViewById(R.id.empty_txt);
        empty_txt.setText("暂无可用的优惠券~");
        TextView empty_btn = notDataView.findViewById(R.id.empty_btn);
        empty_btn.setVisibility(View.GONE);
        return notDataView;
    }

    /**
     * 获取优惠券
     */
    private void getCouponSelectedList() {
        MarkLoader.getInstance().getCouponSelectedList(new ProgressSubscriber<List<CouponListBean.CouponBean>>(mContext, false) {
            @Override
            public void onSuccess(List<CouponListBean.CouponBean> data) {
                super.onSuccess(data);
                // mRecyclerView is null once bindings are cleared, so late responses are dropped.
                if (mRecyclerView == null) {
                    return;
                }
                // The skeleton is hidden only on the first load, while the list is still empty.
                if (mCouponBeans.isEmpty()) {
                    //骨架屏 隐藏
                    mSkeletonScreen.hide();
                }
                mCouponBeans.clear();
                mCouponBeans.addAll(data);
                mAdapter.notifyDataSetChanged();
                // An empty result shows "¥ 0" and leaves the OK button in its layout state. A
                // non-empty result enables OK and preselects index 0.
                if (data.isEmpty()) {
                    serviceDiscount.setText("¥ 0");
                } else {
                    okBtn.setEnabled(true);
                    mAdapter.setSelectPosition(0);
                    serviceDiscount.setText("¥ " + Utils.getPrice2f(data.get(0).getDiscount()));
                }
            }
        }, Utils.getAccessTolen(), Utils.getUserId(), use_type, doctor_id, provider_id, vip_id);
    }

    @OnClick(R.id.ok_btn)
    public void onViewClicked() {
        Intent intent = new Intent();
        // A negative selection returns coupon_id -1 and discount 0.0F. Selection 2 returns the id
        // and discount of mCouponBeans.get(2).
        intent.putExtra("coupon_id", mAdapter.getSelectPosition() >= 0 ? mCouponBeans.get(mAdapter.getSelectPosition()).getCoupon_id() : -1);
        intent.putExtra("discount", mAdapter.getSelectPosition() >= 0 ? mCouponBeans.get(mAdapter.getSelectPosition()).getDiscount() : 0.0F);
        // Result code 1003 is used both as the request code in startActivity and here.
        setResult(1003, intent);
        finish();
    }
}
