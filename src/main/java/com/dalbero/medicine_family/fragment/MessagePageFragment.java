/*
 * Shows the patient's message page: a system-message header above a list of doctor conversations,
 * reloaded on pull-to-refresh and on each resume. initView builds the list, header and empty view,
 * and routes each item click to a screen chosen from that conversation's status. onResume either
 * loads data or, for a logged-out user, returns MainActivity to its first tab. Two requests run
 * side by side: getLastMessage fills the header, and getChatMessageList replaces the list and sets
 * the unread count. Both callbacks return early once the bound views are nulled, since replies can
 * arrive after unbinding.
 */
package com.dalbero.medicine_family.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.activity.DiseaseDesActivity;
import com.dalbero.medicine_family.activity.MainActivity;
import com.dalbero.medicine_family.activity.SelectHealthArchiveActivity;
import com.dalbero.medicine_family.activity.SystemMessageActivity;
import com.dalbero.medicine_family.activity.TreatmentChatActivity;
import com.dalbero.medicine_family.adapter.MessageAdapter;
import com.dalbero.medicine_family.bean.ChatMessageListBean;
import com.dalbero.medicine_family.bean.SystemMessageListBean;
import com.dalbero.medicine_family.dialog.HelpServiceDialog;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.FormatCurrentData;
import com.dalbero.medicine_family.utils.SpUtil;
import com.dalbero.medicine_family.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

//消息界面
public class MessagePageFragment extends BaseLazyFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.push_notification_ll)
    LinearLayout pushNotificationLl;

    private MessageAdapter mAdapter;
    private List<ChatMessageListBean.MessageBean> mMessageBeans = new ArrayList<>();
    private View headerView;

    private int pageNum = 1;

    protected void initImmersionBar() {
        // Dark status bar text in day mode, light text in night mode.
        ImmersionBar.with(this)
                .statusBarView(R.id.status_bar)
                .statusBarDarkFont(Utils.isNightMode(mContext) ? false : true, 0.2f)
                .init();
    }

    @Override
    int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {

        initImmersionBar();

        // Reads a stored int under this key, using 51 when none is stored, and hands it to the
        // base fragment's setPageId.
        setPageId(SpUtil.getInt(getContext(), "MainActivity_Message", 51), 0);

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        mAdapter = new MessageAdapter(mMessageBeans);
        mRecyclerView.setAdapter(mAdapter);

        // The header is inflated without a parent and kept in headerView so getLastMessage can
        // fill its text views later.
        headerView = View.inflate(mContext, R.layout.item_message_header, null);
        headerView.setOnClickListener(view -> {
            SystemMessageActivity.startActivity(mContext);
        });
        mAdapter.setHeaderView(headerView);

        // Only pull-to-refresh is on, and each successful reply replaces the list rather than
        // appending to it.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
        mAdapter.setEmptyView(getEmptyView());
        //设置空布局有标题
        mAdapter.setHeaderWithEmptyEnable(true);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getLastMessage();
            getChatMessageList(1, true);
        });

        // Picks the screen from the conversation status. diagnosis_type 1 with written_type 0
        // opens health-archive selection for the order. diagnosis_type 1 with written_type 1 opens
        // the disease description. Any other pair opens the doctor chat; for example,
        // diagnosis_type 2 with written_type 0 goes to the chat.
        mAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            if (mMessageBeans.get(position).getStatus().getDiagnosis_type() == 1 && mMessageBeans.get(position).getStatus().getWritten_type() == 0) {
                SelectHealthArchiveActivity.startActivity(mContext, mMessageBeans.get(position).getOrder_id());
            } else if (mMessageBeans.get(position).getStatus().getDiagnosis_type() == 1 && mMessageBeans.get(position).getStatus().getWritten_type() == 1) {
                DiseaseDesActivity.startActivity(mContext, mMessageBeans.get(position).getOrder_id());
            } else {
                TreatmentChatActivity.startActivity(mContext, mMessageBeans.get(position).getDoctor().getUser_id(), mMessageBeans.get(position).getDoctor().getDoctor_id(), mMessageBeans.get(position).getDoctor().getNickname(), mMessageBeans.get(position).getDoctor().getAvatar());
            }
        });

    }

    /**
     * Set when initData finds no login, so the first logged-out onResume after that is let through
     * once instead of switching tabs.
     */
    private boolean isJumpToLogin;

    @Override
    protected void initData() {
        if (!Utils.isLoginToLoginPage(mContext)) {
            isJumpToLogin = true;
        }
    }

    @Override
    protected int getSkeletonLayout() {
        return R.layout.item_message_skeleton;
    }

    @Override
    protected RecyclerView getSkeletonRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The enable-notifications bar is visible only while notifications are off, and it is
        // rechecked on every resume.
        pushNotificationLl.setVisibility(Utils.isNotificationEnabled(mContext) ? View.GONE : View.VISIBLE);

        // When logged out, the first resume after the flag was set only clears it, and any later
        // one switches MainActivity to tab 0.
        if (Utils.isLogin()) {
            getLastMessage();
            getChatMessageList(1, false);
        } else {
            if (isJumpToLogin) {
                isJumpToLogin = false;
            } else {
                ((MainActivity) mContext).setTab(0);
            }
        }
    }

    private View getEmptyView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_empty_data, mRecyclerView, false);
        ImageView imageView = inflate.findViewById(R.id.empty_image);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.empty_default);
        TextView textView = inflate.findViewById(R.id.empty_txt);
        textView.setText("暂无消息记录");
        return inflate;
    }

    private void getLastMessage() {
        //获取最新一条系统消息
        MarkLoader.getInstance().getLastMessage(new ProgressSubscriber<SystemMessageListBean.SystemMessageBean>(mContext, false) {
            @Override
            public void onSuccess(SystemMessageListBean.SystemMessageBean bean) {
                super.onSuccess(bean);

                // unbind nulls mRecyclerView, so this check skips writing to a header whose views
                // were released while the request ran.
                if (mRecyclerView == null) return;

                TextView messageDes = headerView.findViewById(R.id.message_des);
                messageDes.setText(bean.getContent());

                TextView messageTime = headerView.findViewById(R.id.message_time);
                messageTime.setText(FormatCurrentData.getTimeRange(bean.getCreated_at()));
            }
        }, Utils.getUserId());
    }

    private void getChatMessageList(int page, boolean isRefresh) {
        //获取聊天消息列表及未读消息数量
        MarkLoader.getInstance().getChatMessageList(new ProgressSubscriber<ChatMessageListBean>(mContext, false) {
            @Override
            public void onSuccess(ChatMessageListBean bean) {
                super.onSuccess(bean);

                if (mRecyclerView == null) return;

                // An empty list means nothing has been shown yet, so the base fragment's skeleton
                // placeholder is hidden here.
                if (mMessageBeans.isEmpty()) {
                    mSkeletonScreen.hide();
                }

                ((MainActivity) mContext).setUnreadCount(bean.getTotal_unread_count());

                // A non-empty reply replaces the whole list. An empty or missing one only ends the
                // refresh and keeps the conversations already shown.
                if (bean.getMessages() != null && bean.getMessages().size() != 0) {
                    mMessageBeans.clear();
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.setNoMoreData(false);
                    mMessageBeans.addAll(bean.getMessages());
                    mAdapter.notifyDataSetChanged();
                } else {
                    mRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                // false marks the refresh as failed; the null check covers replies that arrive
                // after unbind.
                if (mRefreshLayout == null) return;
                mRefreshLayout.finishRefresh(false);
            }
        }, Utils.getAccessTolen(), Utils.getUserId(), pageNum, 30);
    }

    @OnClick({R.id.help_service_btn, R.id.push_notification_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            //帮助服务按钮
            case R.id.help_service_btn:
                HelpServiceDialog.showDialog(getChildFragmentManager(), "customer_show_patient_message");
                break;

            //通知按钮
            case R.id.push_notification_btn:
                Utils.goToSetNotification(mContext);
                break;

        }
    }

    /**
     * Returning true consumes the long press, so the button's click listener does not also fire.
     */
    @OnLongClick(R.id.help_service_btn)
    public boolean onViewLongClicked(View view) {
        switch (view.getId()) {

            //帮助服务按钮
            case R.id.help_service_btn:

                break;

        }
        return true;
    }

}
