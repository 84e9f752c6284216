/*
 * Shows health assessment items fetched in one request, each with an image and a count of people
 * who took the test. Tapping a row opens its URL in the web screen under the health assessment
 * title and reports the item id. The fetch callback replaces the contents of mHealthItemBeans,
 * which the nested adapter renders.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.HealthServiceBean;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 健康测评页面
 */

public class HealthAssessActivity extends BaseSecondActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * List handed to the adapter and read by position in the click handler; onSuccess refills it
     * in place.
     */
    private List<HealthServiceBean.HealthItemBean> mHealthItemBeans = new ArrayList<>();
    private HealthAssessAdapter mHealthAssessAdapter;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, HealthAssessActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String getFragmentTitle() {
        return getResources().getString(R.string.health_assess);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_health_assess;
    }

    @Override
    protected RecyclerView getSkeletonRecyclerView() {
        return mRecyclerView;
    }

    /**
     * The skeleton placeholder reuses the real row layout.
     */
    @Override
    protected int getSkeletonLayout() {
        return R.layout.item_health_assess;
    }

    @Override
    protected void initContentView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mHealthAssessAdapter = new HealthAssessAdapter(mHealthItemBeans);
        mRecyclerView.setAdapter(mHealthAssessAdapter);
        mHealthAssessAdapter.setOnItemClickListener((adapter, view, position) -> {
            CommonWebActivity.startActivity(HealthAssessActivity.this, getResources().getString(R.string.health_assess),
                    mHealthItemBeans.get(position).getUrl());
            assemblyDataUp(101, mHealthItemBeans.get(position).getId());
        });
        // Runs once per initContentView; there is no refresh or paging, so a single response fills
        // the whole list.
        getHealthItemList();
    }

    private void getHealthItemList() {
        MarkLoader.getInstance().getHealthItemList(new ProgressSubscriber<List<HealthServiceBean.HealthItemBean>>(mContext, false) {
            @Override
            public void onSuccess(List<HealthServiceBean.HealthItemBean> healthItemBeans) {
                // A null view means the bindings were cleared, so a late response is ignored.
                if (mRecyclerView == null) {
                    return;
                }
                if (mHealthItemBeans.isEmpty()) {
                    mSkeletonScreen.hide();
                }
                // Clearing before addAll makes each response replace the list instead of adding to
                // it.
                mHealthItemBeans.clear();
                mHealthItemBeans.addAll(healthItemBeans);
                mHealthAssessAdapter.notifyDataSetChanged();
            }
        }, 3);
    }

    /**
     * Sends the service id; the empty onSuccess discards the response.
     */
    private void healthAssessStatistics(int service_id) {
        MarkLoader.getInstance().healthAssessStatistics(new ProgressSubscriber<Object>(mContext, false) {
            @Override
            public void onSuccess(Object o) {
            }
        }, service_id);
    }

    /**
     * Binds one HealthItemBean per row using the item_health_assess layout.
     */
    private static class HealthAssessAdapter extends BaseQuickAdapter<HealthServiceBean.HealthItemBean, BaseViewHolder> {

        HealthAssessAdapter(List<HealthServiceBean.HealthItemBean> data) {
            super(R.layout.item_health_assess, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HealthServiceBean.HealthItemBean item) {
            // A null or empty image URL falls back to a bundled drawable; both branches set the
            // image, so a recycled row never keeps a previous item's picture.
            if (!TextUtils.isEmpty(item.getImg_url())) {
                ((SimpleDraweeView) helper.getView(R.id.health_assess_img)).setImageURI(item.getImg_url());
            } else {
                ((SimpleDraweeView) helper.getView(R.id.health_assess_img)).setImageResource(R.drawable.temp_find_assess);
            }
            // Example: a test_number of 25 shows as 25 followed by the participation text.
            helper.setText(R.id.health_assess_statistics, item.getTest_number() + "人参与了测试");
        }
    }


}
