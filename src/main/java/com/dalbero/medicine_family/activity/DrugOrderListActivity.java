/*
 * Shows the signed-in user's drug orders in a paged list with pull-to-refresh and load-more. Both
 * gestures and the first load go through getDrugOrderList, which asks MarkLoader for ten orders
 * from a given page. The shared mDrugOrderBeans list and the pageNum counter are updated in the
 * success callback. Tapping an order opens a web page built from that order's ids.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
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
import com.dalbero.medicine_family.adapter.DrugOrderAdapter;
import com.dalbero.medicine_family.bean.DrugOrderListBean;
import com.dalbero.medicine_family.http.Constants;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 药品订单列表
 */

public class DrugOrderListActivity extends BaseSecondActivity{
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Built over mDrugOrderBeans in initContentView; the callbacks change that list and then call
     * notifyDataSetChanged.
     */
    private DrugOrderAdapter mAdapter;
    private List<DrugOrderListBean.DrugOrderBean> mDrugOrderBeans = new ArrayList<>();
    /**
     * The next page to request on load-more. It starts at 1 and only the success callback advances
     * it.
     */
    private int pageNum = 1;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, DrugOrderListActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_drug_order_list;
    }


    @Override
    protected String getFragmentTitle() {
        return getResources().getString(R.string.drug_order);
    }

    @Override
    protected int getSkeletonLayout() {
        return R.layout.item_drug_order_skeleton;
    }

    @Override
    protected RecyclerView  getSkeletonRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected void initContentView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new DrugOrderAdapter(mDrugOrderBeans);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setEnableRefresh(true);//启用刷新
        mRefreshLayout.setEnableLoadMore(true);//启用加载更多
        // Shown by the adapter when there are no rows, so an empty first page shows the "no drug
        // orders" placeholder instead of a blank list.
        mAdapter.setEmptyView(getEmptyView());
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more requests the current pageNum; after the first page succeeds this is 2.
                getDrugOrderList(pageNum,false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always asks for page 1, and the callback then resets pageNum.
                getDrugOrderList(1,true);
            }

        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses position to index mDrugOrderBeans, and it appends order_id and
                // prescription_id as query parameters to Constants.webUrl.
                CommonWebActivity.startActivity(mContext, getResources().getString(R.string.drug_order_detail), Constants.webUrl + "/order_detail?order_id=" + mDrugOrderBeans.get(position).getOrder_id() + "&diagnosis_prescription_id=" + mDrugOrderBeans.get(position).getPrescription_id());
            }
        });
        initData();
    }

    protected void initData() {
        // Fetches only when nothing is loaded yet, so repeat calls after data arrives do nothing.
        if (mDrugOrderBeans.size() <= 0) {
            getDrugOrderList(1,false);
        }
    }

    private View getEmptyView() {
        // Inflated with attachToRoot false so the adapter, not the RecyclerView, decides where the
        // empty view goes.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_data, mRecyclerView, false);
        ImageView imageView = emptyView.findViewById(R.id.empty_image);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.empty_default);
        TextView tv = emptyView.findViewById(R.id.empty_txt);
        tv.setText("暂无药品订单记录");
        return emptyView;
    }

    private void getDrugOrderList(int pageNum, boolean isRefresh) {
        // Requests ten orders per page for the given page. The parameter pageNum shadows the
        // field, which is why the callback writes the field as DrugOrderListActivity.this.pageNum.
        MarkLoader.getInstance().getDrugOrderList(new ProgressSubscriber<DrugOrderListBean>(mContext, false) {
            @Override
            public void onSuccess(DrugOrderListBean person) {
                // unbind sets mRecyclerView to null, so a response arriving after the views are
                // released is ignored.
                if (mRecyclerView == null) return;
                // An empty list before this result means it is the first load, so the skeleton
                // placeholder is hidden only then.
                if (mDrugOrderBeans.isEmpty()) {
                    mSkeletonScreen.hide();
                }
                // An empty page marks the end of data. On refresh it also empties the list, so a
                // user with no orders sees the empty view. pageNum is left unchanged.
                if (person.getOrders() == null || person.getOrders().size() == 0) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    if (isRefresh) {
                        mDrugOrderBeans.clear();
                        mRefreshLayout.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                // Refresh replaces the list and re-enables load-more, which an earlier empty page
                // may have disabled.
                if (isRefresh) {
                    // Page 1 has just loaded, so the next load-more asks for page 2. The first
                    // non-refresh load reaches the same value through the increment: 1 becomes 2.
                    DrugOrderListActivity.this.pageNum = 2;
                    mDrugOrderBeans.clear();
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.setNoMoreData(false);
                } else {
                    // Advances only after a non-empty page, so a failed or empty load-more retries
                    // the same page.
                    DrugOrderListActivity.this.pageNum++;
                    mRefreshLayout.finishLoadMore();
                }
                // Appends to the rows already there; on refresh the clear above runs first, so
                // page 1 replaces them.
                mDrugOrderBeans.addAll(person.getOrders());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                // Signals a failed finish to the gesture that started the request, leaving the
                // list and pageNum unchanged.
                if (isRefresh) {
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        }, Utils.getAccessTolen(), Utils.getUserId(), pageNum, 10);
    }
}
