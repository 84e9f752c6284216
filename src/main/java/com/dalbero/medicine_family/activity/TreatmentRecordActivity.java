/*
 * Shows the user's treatment records in a paged list with pull-to-refresh and load-more, fetching
 * ten records per page. A refresh asks for page 1, a load-more asks for the pageNum field, and
 * each successful response moves that field on. Results collect in mTreatmentOrderBeans, which is
 * the list the adapter shows. A skeleton screen is hidden on the first response, and an
 * empty-state view appears when the list has no items. Tapping a record opens its order details
 * unless its order state is 7.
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
import com.dalbero.medicine_family.adapter.TreatmentRecordAdapter;
import com.dalbero.medicine_family.bean.TreatmentRecordListBean;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class TreatmentRecordActivity extends BaseSecondActivity {

  @BindView(R.id.refreshLayout)
  SmartRefreshLayout mRefreshLayout;

  private TreatmentRecordAdapter mAdapter;
  private List<TreatmentRecordListBean.TreatmentOrderBean> mTreatmentOrderBeans = new ArrayList<>();
  /**
   * The next page to ask for on load-more. It starts at 1, is set to 2 after a successful refresh,
   * and goes up by one after each successful non-refresh load.
   */
  private int pageNum = 1;

  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;

  public static void startActivity(Context context) {
    Intent intent = new Intent(context, TreatmentRecordActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected String getFragmentTitle() {
    return getResources().getString(R.string.treatment_record);
  }

  @Override
  protected RecyclerView getSkeletonRecyclerView() {
    return mRecyclerView;
  }

  @Override
  protected int getSkeletonLayout() {
    return R.layout.item_treatment_record_skeleton;
  }

  @Override
  protected void initContentView() {
    // The adapter wraps mTreatmentOrderBeans itself, so the list is changed in place and then
    // notifyDataSetChanged is called; the list is never replaced.
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    mAdapter = new TreatmentRecordAdapter(mTreatmentOrderBeans);
    mRecyclerView.setAdapter(mAdapter);
    mRefreshLayout.setEnableRefresh(true);
    mRefreshLayout.setEnableLoadMore(true);

    mAdapter.setEmptyView(getEmptyView());
    mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        getTreatmentRecordList(pageNum, false);
      }

      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        getTreatmentRecordList(1, true);
      }
    });
    mAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Records whose order state equals 7 open nothing when tapped.
        if (mTreatmentOrderBeans.get(position).getOrderState() != 7) {
          OrderDetailActivity.startActivity(mContext,mTreatmentOrderBeans.get(position).getOrder_id());
        }
      }
    });
    // Must run after the adapter and listeners are set up, because the first response updates
    // them.
    initData();
  }

  protected void initData() {
    // Fetches page 1 only while no records are loaded, so a repeated call does not load the first
    // page twice.
    if (mTreatmentOrderBeans.size() <= 0) {
      getTreatmentRecordList(1, false);
    }
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_treatment_record;
  }
  private View getEmptyView() {
    View inflate = LayoutInflater.from(this).inflate(R.layout.item_empty_data, mRecyclerView, false);
    ImageView imageView = inflate.findViewById(R.id.empty_image);
    imageView.setVisibility(View.VISIBLE);
    imageView.setImageResource(R.drawable.empty_default);
    TextView textView = inflate.findViewById(R.id.empty_txt);
    // The empty view is shown by the adapter when the list has no items, after the first load or
    // after a refresh that clears it.
    textView.setText("暂无问诊记录");
    return inflate;
  }

  /**
   * The pageNum parameter hides the field of the same name, so the callback changes the field
   * through TreatmentRecordActivity.this.
   */
  private void getTreatmentRecordList(int pageNum, boolean isRefresh) {
    MarkLoader.getInstance().getTreatmentRecordList(new ProgressSubscriber<TreatmentRecordListBean>(mContext, false) {
      @Override
      public void onSuccess(TreatmentRecordListBean bean) {
        // If the views have been unbound, the late response is dropped and nothing is touched.
        if (mRecyclerView == null) return;
        // The skeleton is hidden only when the list is empty, so it happens on the first response
        // and not on later pages.
        if (mTreatmentOrderBeans.isEmpty()) {
          mSkeletonScreen.hide();
        }
        // An empty page marks the end of the data. On a refresh it also clears the old records, so
        // the empty view shows.
        if ((bean.getServices() == null || bean.getServices().size() == 0)) {
          mRefreshLayout.finishLoadMoreWithNoMoreData();
          if (isRefresh) {
            mTreatmentOrderBeans.clear();
            mRefreshLayout.finishRefresh();
            mAdapter.notifyDataSetChanged();
          }
          return;
        }
        if (isRefresh) {
          // Example: a refresh gets page 1 and sets this to 2. A load-more then gets page 2 and
          // raises it to 3.
          TreatmentRecordActivity.this.pageNum = 2;
          mTreatmentOrderBeans.clear();
          mRefreshLayout.finishRefresh();
          mRefreshLayout.setNoMoreData(false);
        } else {
          // The first load also goes through this branch, since initData passes isRefresh false,
          // and it moves the field from 1 to 2.
          TreatmentRecordActivity.this.pageNum++;
          mRefreshLayout.finishLoadMore();
        }
        mTreatmentOrderBeans.addAll(bean.getServices());
        mAdapter.notifyDataSetChanged();
      }

      @Override
      public void onError(String message, String code) {
        super.onError(message, code);
        if (isRefresh) {
          // Passing false tells the refresh layout that the action failed; the list and pageNum
          // stay as they were.
          mRefreshLayout.finishRefresh(false);
        } else {
          mRefreshLayout.finishLoadMore(false);
        }
      }
    }, Utils.getAccessTolen(), Utils.getUserId(), pageNum, 10);
  }
}
