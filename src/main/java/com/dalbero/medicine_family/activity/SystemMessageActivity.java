/*
 * Shows the user's system messages as a paged list with pull-to-refresh and load-more. Tapping a
 * message opens a screen chosen by the JSON in its extra field, then marks it read.
 * initContentView wires the adapter, the refresh listeners and the click handler, then calls
 * initData to request page 1. getSystemMessageList fetches pages of 10 into mSystemMessageBeans,
 * replacing the list on refresh and appending on load-more. pageNum tracks the next page to ask
 * for, and the click handler indexes the same list the adapter was built on.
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

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.adapter.SystemMessageAdapter;
import com.dalbero.medicine_family.bean.SystemMessageListBean;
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
 * 系统消息
 */

public class SystemMessageActivity extends BaseSecondActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private SystemMessageAdapter mAdapter;
    /**
     * The click handler reads this list by adapter position, so it must stay in step with what the
     * adapter shows; every change here is followed by a notify call.
     */
    private List<SystemMessageListBean.SystemMessageBean> mSystemMessageBeans = new ArrayList<>();
    /**
     * The next page for load-more. It starts at 1, and the first non-refresh load of page 1 moves
     * it to 2. A refresh resets it to 2, and each non-empty load-more adds 1. For example, after a
     * refresh and two load-mores it is 4.
     */
    private int pageNum = 1;


    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SystemMessageActivity.class));
    }

    @Override
    protected String getFragmentTitle() {
        return getResources().getString(R.string.system_message);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_system_message;
    }

    @Override
    protected RecyclerView getSkeletonRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected int getSkeletonLayout() {
        return R.layout.item_system_message_skeleton;
    }

    @Override
    protected void initContentView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new SystemMessageAdapter(mSystemMessageBeans);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(getEmptyView());
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for whatever page pageNum has reached, without resetting it.
                getSystemMessageList(pageNum, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1; the success handler then sets pageNum to 2.
                getSystemMessageList(1, true);
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position is used directly as a list index, so the adapter must show no header
                // rows ahead of the messages.
                SystemMessageListBean.SystemMessageBean systemMessageBean = mSystemMessageBeans.get(position);
                JSONObject jsonObject = JSONObject.parseObject(systemMessageBean.getExtra());
                // If the extra yields no JSON object, the tap does nothing at all: no screen opens
                // and the message is not marked read.
                if (jsonObject == null) {
                    return;
                }
                String type = jsonObject.getString("type");
                // A missing type is mapped to "" so the string switch cannot fail on null. Unknown
                // types open nothing, but the message is still marked read below.
                switch (type == null ? "" : type) {
                    case "1":// web浏览器打开
                        CommonWebActivity.startActivity(mContext, " ", jsonObject.getString("url"));
                        break;
                    case "2":// 医生主页
                        DoctorDetailActivity.startActivity(mContext, jsonObject.getInteger("id"));
                        break;
                    case "3":// 咨询订单详情
                        // getIntValue reads a missing key as 0. diagnosis_type 1 with written_type
                        // 0 opens the archive picker, and diagnosis_type 1 with written_type 1
                        // opens the disease description. Any other pair opens the chat with the
                        // doctor.
                        if (jsonObject.getIntValue("diagnosis_type") == 1 && jsonObject.getIntValue("written_type") == 0) {
                            SelectHealthArchiveActivity.startActivity(mContext,
                                    jsonObject.getString("order_id"));
                        } else if (jsonObject.getIntValue("diagnosis_type") == 1 && jsonObject.getIntValue("written_type") == 1) {
                            DiseaseDesActivity.startActivity(mContext,
                                    jsonObject.getString("order_id"));
                        } else {
                            TreatmentChatActivity.startActivity(mContext,
                                    jsonObject.getLongValue("doctor_user_id"),
                                    jsonObject.getIntValue("doctor_id"),
                                    jsonObject.getString("doctor_name"), null);
                        }
                        break;
                    case "5":// 药品订单详情
                        // For example, order_id 12 and prescription_id 34 give webUrl +
                        // "/order_detail?order_id=12&diagnosis_prescription_id=34".
                        CommonWebActivity.startActivity(mContext, getResources().getString(R.string.drug_order_detail), Constants.webUrl
                                + "/order_detail?order_id=" + jsonObject.getIntValue("order_id")
                                + "&diagnosis_prescription_id=" + jsonObject.getIntValue("prescription_id"));
                        break;
                    case "6":// 订单详情
                        OrderDetailActivity.startActivity(mContext, jsonObject.getString("id"));
                        break;
                    case "7":// 处方单
                        CommonWebActivity.startActivity(mContext, getResources().getString(R.string.prescription_order),
                                Constants.webUrl + "/prescriptionlist?doctor_id=" + jsonObject.getIntValue("doctor_id")
                                        + "&id=" + jsonObject.getIntValue("id"));
                        break;
                    case "12":// 药品订单列表
                        DrugOrderListActivity.startActivity(mContext);
                        break;
                }
                // The read flag is set locally and the row is redrawn before the server is told,
                // so the row shows as read whatever readNotify returns.
                systemMessageBean.setIs_read(true);
                adapter.notifyItemChanged(position);
                readNotify(systemMessageBean.getId());
            }
        });
        initData();
    }

    protected void initData() {
        // Loads only when nothing is shown yet, so calling it again does not duplicate page 1.
        if (mSystemMessageBeans.size() <= 0) {
            getSystemMessageList(1, false);
        }
    }

    private View getEmptyView() {
        // The parent is passed only for layout params; with attach false, the adapter places the
        // view itself.
        View view = LayoutInflater.from(this).inflate(R.layout.item_empty_data,
                mRecyclerView, false);
        ImageView mImageView =
                view.findViewById(R.id.empty_image);
        mImageView.setVisibility(View.VISIBLE);
        mImageView.setImageResource(R.drawable.empty_default);
        TextView mTextView = view.findViewById(R.id.empty_txt);
        mTextView.setText("暂无系统消息通知~");
        TextView mTextButton = view.findViewById(R.id.empty_btn);
        mTextButton.setVisibility(View.GONE);
        return view;
    }

    /**
     * 获取系统消息列表
     */
    private void getSystemMessageList(int page, boolean isRefresh) {
        // Requests one page of 10 messages for the current user. The callbacks below decide
        // whether the page replaces or extends the list.
        MarkLoader.getInstance().getSystemMessageList(new ProgressSubscriber<SystemMessageListBean>(mContext,
                false) {
            @Override
            public void onSuccess(SystemMessageListBean systemMessageListBean) {
                // A null view field means the views are already unbound, so a late reply is
                // dropped.
                if (mRecyclerView == null) {
                    return;
                }
                // The skeleton covers only the first load, so it is hidden only while the list is
                // still empty.
                if (mSystemMessageBeans.isEmpty()) {
                    mSkeletonScreen.hide();
                }
                // An empty or missing page ends load-more. On refresh it also clears old messages,
                // so the empty view can appear. pageNum is left unchanged.
                if (systemMessageListBean.getItems() == null || systemMessageListBean.getItems().size() == 0) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    if (isRefresh) {
                        mSystemMessageBeans.clear();
                        mRefreshLayout.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                // Page 1 has just been loaded, so the next load-more must ask for page 2. The
                // no-more-data flag set by an earlier empty page is cleared so load-more works
                // again.
                if (isRefresh) {
                    pageNum = 2;
                    mSystemMessageBeans.clear();
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.setNoMoreData(false);
                } else {
                    pageNum++;
                    mRefreshLayout.finishLoadMore();
                }
                mSystemMessageBeans.addAll(systemMessageListBean.getItems());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                // Only the indicator that started the request is closed, marked as failed. The
                // list and pageNum are untouched, so a retry asks for the same page.
                if (isRefresh) {
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mRefreshLayout.finishLoadMore(false);
                }

            }
        }, Utils.getUserId(), page, 10);
    }

    /**
     * 标记已读消息
     */
    private void readNotify(long id) {
        // Tells the server the message is read; the reply changes nothing on screen.
        MarkLoader.getInstance().readNotify(new ProgressSubscriber<Object>(mContext,
                false) {
            @Override
            public void onSuccess(Object o) {
                if (mRecyclerView == null) {
                    return;
                }
            }
        }, Utils.getUserId(), id);
    }

}
