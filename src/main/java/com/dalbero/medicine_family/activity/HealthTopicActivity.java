/*
 * Shows a list of health topics fetched through MarkLoader and opens a topic's article list when
 * one is tapped. initContentView sets up the RecyclerView and adapter over the shared
 * mHealthItemBeans list, installs the click handler, then starts the request. The success callback
 * replaces the list contents in place and notifies the adapter. While the list is still empty, the
 * base class's skeleton placeholder stands in, and it is hidden once a result arrives.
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
 * 健康话题
 */
public class HealthTopicActivity extends BaseSecondActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * The adapter holds this same list instance, so it is changed in place with clear and addAll
     * rather than reassigned.
     */
    private List<HealthServiceBean.HealthItemBean> mHealthItemBeans = new ArrayList<>();

    private HealthTopicAdapter mHealthTopicAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_health_topic;
    }

    @Override
    protected String getFragmentTitle() {
        return getResources().getString(R.string.health_topic);
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, HealthTopicActivity.class));
    }

    /**
     * Row layout and RecyclerView the base class uses to draw its loading skeleton; onSuccess
     * hides it through mSkeletonScreen.
     */
    @Override
    protected int getSkeletonLayout() {
        return R.layout.item_health_topic;
    }

    @Override
    protected RecyclerView getSkeletonRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected void initContentView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
        mHealthTopicAdapter = new HealthTopicAdapter(mHealthItemBeans);
        mRecyclerView.setAdapter(mHealthTopicAdapter);
        mHealthTopicAdapter.setOnItemClickListener((adapter, view, position) -> {
            HealthTopicArticleListActivity.startActivity(HealthTopicActivity.this, mHealthItemBeans.get(position).getTerm_id(), mHealthItemBeans.get(position).getName());
            // Passes 109 and the item's id to assemblyDataUp; navigation above uses term_id
            // instead, a separate value.
            assemblyDataUp(109, mHealthItemBeans.get(position).getId());
        });
        // Issued after the adapter exists, so onSuccess can notify it.
        getHealthItemList();
    }

    private void getHealthItemList() {
        MarkLoader.getInstance()
                .getHealthItemList(new ProgressSubscriber<List<HealthServiceBean.HealthItemBean>>(mContext, false) {
                    @Override
                    public void onSuccess(List<HealthServiceBean.HealthItemBean> healthItemBeans) {
                        // A result that lands after unbind finds the bound field null and is
                        // dropped.
                        if (mRecyclerView == null) return;
                        // The skeleton is hidden only while the list is still empty, so later
                        // reloads do not hide it again.
                        if (mHealthItemBeans.isEmpty()) {
                            mSkeletonScreen.hide();
                        }
                        mHealthItemBeans.clear();
                        mHealthItemBeans.addAll(healthItemBeans);
                        mHealthTopicAdapter.notifyDataSetChanged();
                    }
                }, 2);
    }

    private static class HealthTopicAdapter extends BaseQuickAdapter<HealthServiceBean.HealthItemBean, BaseViewHolder> {

        HealthTopicAdapter(List<HealthServiceBean.HealthItemBean> data) {
            super(R.layout.item_health_topic, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HealthServiceBean.HealthItemBean item) {
            // Items without an image URL get a bundled placeholder drawable.
            if (!TextUtils.isEmpty(item.getImg_url())) {
                ((SimpleDraweeView) helper.getView(R.id.health_topic_img)).setImageURI(item.getImg_url());
            } else {
                ((SimpleDraweeView) helper.getView(R.id.health_topic_img)).setImageResource(R.drawable.temp_find_topic);
            }
            helper.setText(R.id.health_topic_title, item.getName());
            // The subtitle row is collapsed when there is no subtitle, leaving the title alone.
            helper.setGone(R.id.health_topic_des, TextUtils.isEmpty(item.getSub_title()));
            helper.setText(R.id.health_topic_des, item.getSub_title());
        }
    }
}
