/*
 * Shows the user's coupons for one status, chosen by the integer "tags" argument, as a paged
 * pull-to-refresh list whose rows carry a button that opens the online treatment screen. initData
 * loads page 1 only while the list is empty, refresh reloads page 1 and replaces the list, and
 * load-more requests pageNum and appends, ten items per page. The request also carries the user's
 * access token and id from Utils.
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
import com.dalbero.medicine_family.activity.OnlineTreatmentActivity;
import com.dalbero.medicine_family.adapter.CouponAdapter;
import com.dalbero.medicine_family.bean.CouponListBean;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends BaseLazyFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private CouponAdapter mCouponAdapter;
    private List<CouponListBean.CouponBean> mCouponBeans = new ArrayList<>();
    /**
     * Next page for load-more: the initial load of page 1 leaves it at 2, and a refresh resets it
     * to 2.
     */
    private int pageNum = 1;//页码
    /**
     * Status selector. 1 asks for not_used, 2 for used and any other value for expired. It stays 0
     * when there is no bundle, which selects expired; 1 applies only when a bundle lacks the key.
     */
    private int tags;

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            tags = bundle.getInt("tags", 1);
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(
                getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Shares the list that getCouponList mutates, and also receives the status selector.
        mCouponAdapter = new CouponAdapter(mCouponBeans, tags);
        mRecyclerView.setAdapter(mCouponAdapter);
        mCouponAdapter.setEmptyView(getEmptyView());

        mRefreshLayout.setEnableRefresh(true);//启用刷新
        mRefreshLayout.setEnableLoadMore(true);//启用加载
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getCouponList(tags, pageNum, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getCouponList(tags, 1, true);
            }
        });
        // Child clicks reach the listener only for ids registered here, so without this line the
        // use button's taps would be ignored.
        mCouponAdapter.addChildClickViewIds(R.id.use_btn);
        mCouponAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.use_btn) {
                //立即使用
                OnlineTreatmentActivity.startActivity(mContext);
            }
        });
    }

    @Override
    protected void initData() {
        // Skips the load when a recreated view still holds items, so nothing is fetched twice.
        if (mCouponBeans.size() <= 0) {
            getCouponList(tags, 1, false);
        }
    }

    @Override
    protected RecyclerView getSkeletonRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected int getSkeletonLayout() {
        return R.layout.item_coupon_skeleton;
    }

    private View getEmptyView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_empty_data, mRecyclerView, false);
        ImageView image = view.findViewById(R.id.empty_image);
        image.setVisibility(View.VISIBLE);
        image.setImageResource(R.drawable.empty_coupon);
        TextView text = view.findViewById(R.id.empty_txt);
        text.setText("您还没有优惠券哦~");
        TextView btn = view.findViewById(R.id.empty_btn);
        btn.setVisibility(View.GONE);
        return view;
    }


    @Override
    int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    /**
     * type maps to the status string sent with the request (1 not_used, 2 used, otherwise
     * expired), and isRefresh chooses between replacing and appending.
     */
    private void getCouponList(int type, int page, boolean isRefresh) {
        MarkLoader.getInstance().getCouponList(new ProgressSubscriber<CouponListBean>(mContext, false) {
            @Override
            public void onSuccess(CouponListBean data) {
                // Both bound views are set and cleared together, so checking the RecyclerView here
                // shows whether the view still exists, just as the refresh layout check in onError
                // does.
                if (mRecyclerView == null) {
                    return;
                }
                // An empty list means this is the first reply, so the skeleton is removed.
                if (mCouponBeans.isEmpty()) {
                    mSkeletonScreen.hide();
                }
                // An empty page ends paging. On refresh the old coupons are also cleared so the
                // empty view appears, and pageNum is unchanged.
                if (data.getCoupons() == null || data.getCoupons().size() == 0) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    if (isRefresh) {
                        mCouponBeans.clear();
                        mRefreshLayout.finishRefresh();
                        mCouponAdapter.notifyDataSetChanged();
                    }
                    return;
                }

                if (isRefresh) {
                    pageNum = 2;
                    mCouponBeans.clear();
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.setNoMoreData(false);//恢复上拉状态
                } else {
                    // After appending page n, the next load-more asks for n+1.
                    pageNum++;
                    mRefreshLayout.finishLoadMore();
                }

                mCouponBeans.addAll(data.getCoupons());
                mCouponAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                if (mRefreshLayout == null) {
                    return;
                }
                // Passing false closes the indicator as failed, leaving the list and pageNum as
                // they were.
                if (isRefresh) {
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        }, Utils.getAccessTolen(), Utils.getUserId(), type == 1 ? "not_used" : type == 2 ? "used" : "expired", page, 10);
    }

}
