/*
 * Runs a patient's chat with one doctor. History pages come from MarkLoader over HTTP, and live
 * messages go out and come in through the bound JWebSocketClientService. Both feed one list that a
 * MultiTypeAdapter draws in a reversed RecyclerView, where index 0 is the newest row at the
 * bottom. Each outgoing item is inserted at once with msg_state 0 and a millisecond send_tag,
 * parked in loadingList, and set to 1 when the socket echoes a patient_send carrying the same tag.
 * Images and voice must finish uploading before their socket message is built. Sends that fail are
 * marked -1, and the ChatMessageListener resend callbacks start them again.
 */
package com.dalbero.medicine_family.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drakeet.multitype.MultiTypeAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.adapter.ChatAudioViewBinder;
import com.dalbero.medicine_family.adapter.ChatEmojiViewBinder;
import com.dalbero.medicine_family.adapter.ChatImgViewBinder;
import com.dalbero.medicine_family.adapter.ChatPrescriptionViewBinder;
import com.dalbero.medicine_family.adapter.ChatRefundViewBinder;
import com.dalbero.medicine_family.adapter.ChatSheetViewBinder;
import com.dalbero.medicine_family.adapter.ChatSurveyViewBinder;
import com.dalbero.medicine_family.adapter.ChatTextViewBinder;
import com.dalbero.medicine_family.adapter.ChatVideoViewBinder;
import com.dalbero.medicine_family.adapter.ChatVoiceViewBinder;
import com.dalbero.medicine_family.adapter.EmojiAdapter;
import com.dalbero.medicine_family.adapter.HealthArchiveViewBinder;
import com.dalbero.medicine_family.adapter.PatienInfoViewBinder;
import com.dalbero.medicine_family.bean.ArchiveBean;
import com.dalbero.medicine_family.bean.ChatAudioBean;
import com.dalbero.medicine_family.bean.ChatBaseBean;
import com.dalbero.medicine_family.bean.ChatBean;
import com.dalbero.medicine_family.bean.ChatEmojiBean;
import com.dalbero.medicine_family.bean.ChatImgBean;
import com.dalbero.medicine_family.bean.ChatListBean;
import com.dalbero.medicine_family.bean.ChatRefundDetailBean;
import com.dalbero.medicine_family.bean.ChatTextBean;
import com.dalbero.medicine_family.bean.ChatVideoBean;
import com.dalbero.medicine_family.bean.ChatVoiceBean;
import com.dalbero.medicine_family.bean.EvenBusMessage;
import com.dalbero.medicine_family.bean.PatientInfoBean;
import com.dalbero.medicine_family.bean.PrescriptionDetailBean;
import com.dalbero.medicine_family.bean.SheetBean;
import com.dalbero.medicine_family.bean.SingleStringBean;
import com.dalbero.medicine_family.bean.SurveyBean;
import com.dalbero.medicine_family.dialog.AfterTreatmentDialog;
import com.dalbero.medicine_family.dialog.ChangeAvatarPopWindow;
import com.dalbero.medicine_family.http.Constants;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.im.ChatMessageListener;
import com.dalbero.medicine_family.im.JWebSocketClientService;
import com.dalbero.medicine_family.listener.TextWatcherListener;
import com.dalbero.medicine_family.utils.AppManager;
import com.dalbero.medicine_family.utils.MediaManager;
import com.dalbero.medicine_family.utils.SpUtil;
import com.dalbero.medicine_family.utils.Utils;
import com.dalbero.medicine_family.views.AudioRecorderButton;
import com.dalbero.medicine_family.views.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vondear.rxtool.RxKeyboardTool;
import com.vondear.rxtool.RxPhotoTool;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 问诊对话
 */
public class TreatmentChatActivity extends BaseSecondActivity implements JWebSocketClientService.onMessgaeListener, ChatMessageListener {

    /**
     * These fields identify the conversation. doctor_id selects the history, the service's current
     * doctor and the notification to cancel. doctor_user_id is the socket recipient and the id
     * compared against incoming doctor messages. All four are set from the extras, or from a
     * deep-link Uri when one is present.
     */
    private String doctor_name;
    private String doctor_avatar;
    private int doctor_id;
    private long doctor_user_id;
    /**
     * Holds the consultation phase taken from the latest history page. handleMsg moves it from 1
     * to 2, and updates the status header, on the first doctor_send it sees.
     */
    private int diagnosis_type;

    /**
     * Holds the rows handed to mAdapter. The layout is reversed, so index 0 is the newest row and
     * is drawn at the bottom. Live and sent items are inserted at 0, while history pages are
     * appended at the end and so appear above.
     */
    private List<ChatBaseBean> list = new ArrayList<>();
    /**
     * Holds this user's messages that are shown with msg_state 0 and still wait for the server
     * echo. handleMsg finds each one by send_tag and removes it once it is confirmed.
     */
    private List<ChatBaseBean> loadingList = new ArrayList<>();
    private MultiTypeAdapter mAdapter;
    private EmojiAdapter mEmojiAdapter;

    /**
     * Paging cursor sent with each history request. A value of -1 asks for the first page. After
     * that it holds the message_id of the last message in the most recent page.
     */
    private long msg_id = -1;

    /**
     * Accumulates the raw history messages from every page fetched. initContentView reads it only
     * to decide whether the first page still has to be loaded.
     */
    private List<ChatListBean.ChatBean> mChatBeans = new ArrayList<>();

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.emojiRecyclerView)
    RecyclerView emojiRecyclerView;

    @BindView(R.id.chat_state_ll)
    LinearLayout chatStateLl;
    @BindView(R.id.chat_state)
    TextView chatState;
    @BindView(R.id.chat_des)
    TextView chatDes;

    @BindView(R.id.chatInputEt)
    EditText chatInputEt;

    @BindView(R.id.after_treatment_rl)
    RelativeLayout afterTreatmentRl;
    @BindView(R.id.send_voice)
    AudioRecorderButton sendVoice;
    @BindView(R.id.surplus_count)
    TextView surplusCount;

    /**
     * Stays null until onServiceConnected runs, and is set back to null in onDestroy. Every
     * sendMsg and setDoctorId call in this activity goes through this reference.
     */
    private JWebSocketClientService jWebSClientService;
    /**
     * When the service connects, it is told which doctor this screen shows and gets this activity
     * as its message listener. From then on, socket traffic reaches onReceiveMessage.
     */
    private ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("TreatmentChatActivity", "服务与活动成功绑定");
            jWebSClientService = ((JWebSocketClientService.JWebSocketClientBinder) service).getService();
            jWebSClientService.setDoctorId(doctor_id);
            jWebSClientService.setOnMessgaeListener(TreatmentChatActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("TreatmentChatActivity", "服务与活动成功断开");
        }
    };

    @BindView(R.id.chat_input_ll)
    LinearLayout chatInputLl;
    @BindView(R.id.chat_emoji_gl)
    FrameLayout chatEmojiGl;
    @BindView(R.id.chat_more_gl)
    GridLayout chatMoreGl;

    @BindView(R.id.chat_emoji_btn)
    ImageView chatEmojiBtn;
    @BindView(R.id.chat_more_btn)
    ImageView chatMoreBtn;
    @BindView(R.id.chat_voice_btn)
    ImageView chatVoiceBtn;
    @BindView(R.id.chat_send_btn)
    TextView chatSendBtn;


    /**
     * Remaining follow-up consultations as reported by the server. The after-treatment button
     * opens its dialog only while this is above zero. Each send from that dialog lowers it by one
     * locally.
     */
    private int surplus_count = 0;

    /**
     * Builds the explicit Intent. getBundleExtras and onNewIntent read its four extras back under
     * the same keys.
     */
    public static void startActivity(Context context, long doctor_user_id, int doctor_id, String doctor_name, String doctor_avatar) {
        context.startActivity(new Intent(context, TreatmentChatActivity.class)
                .putExtra("doctor_user_id", doctor_user_id)
                .putExtra("doctor_id", doctor_id)
                .putExtra("doctor_name", doctor_name)
                .putExtra("doctor_avatar", doctor_avatar)
        );
    }

    @Override
    protected String getFragmentTitle() {
        // The title is the doctor's name, so it shows whatever getBundleExtras stored last.
        return doctor_name;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_treatment_chat;
    }

    @Override
    protected int getSkeletonLayout() {
        return R.layout.activity_treatment_chat_skeleton;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The extras are read first. A deep-link Uri, when present, then overrides doctor_id,
        // doctor_user_id and doctor_name, but not the avatar.
        doctor_user_id = extras.getLong("doctor_user_id");
        doctor_id = extras.getInt("doctor_id");
        doctor_name = extras.getString("doctor_name");
        doctor_avatar = extras.getString("doctor_avatar");

        Uri data = getIntent().getData();
        if (data != null) {
            try {
                // Integer.parseInt and Long.parseLong throw NumberFormatException on a missing or
                // non-numeric parameter, and the assignments run in order. So with doctor_id=7 and
                // a bad doctor_user_id, doctor_id becomes 7 while doctor_user_id and doctor_name
                // keep their values from the extras.
                doctor_id = Integer.parseInt(data.getQueryParameter("doctor_id"));
                doctor_user_id = Long.parseLong(data.getQueryParameter("doctor_user_id"));
                doctor_name = data.getQueryParameter("doctor_name");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        // Dark status-bar text is used outside night mode. The keyboard is set to ADJUST_RESIZE,
        // so the input row moves up with the keyboard instead of being covered.
        ImmersionBar.with(this)
                .statusBarDarkFont(!Utils.isNightMode(mContext), 0.2f)
                .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .setOnKeyboardListener((isPopup, keyboardHeight) -> {
                    if (isPopup) {

                        // Closes the emoji and more panels while the keyboard is up. Passing false
                        // skips hiding the keyboard that has just opened.
                        hideAndShowView(null, false);

                        // Position 0 is the newest row in the reversed layout, so this keeps the
                        // latest message visible above the keyboard.
                        mRecyclerView.scrollToPosition(0);
                    }
                })
                .init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Opening another chat while this activity already exists arrives here. The extras and the
        // optional Uri are parsed exactly as in getBundleExtras, including the override order and
        // the handling of a failed parse.
        Bundle extras = intent.getExtras();
        this.doctor_user_id = extras.getLong("doctor_user_id");
        this.doctor_id = extras.getInt("doctor_id");
        this.doctor_name = extras.getString("doctor_name");
        this.doctor_avatar = extras.getString("doctor_avatar");

        Uri data = intent.getData();
        if (data != null) {
            try {
                doctor_id = Integer.parseInt(data.getQueryParameter("doctor_id"));
                doctor_user_id = Long.parseLong(data.getQueryParameter("doctor_user_id"));
                doctor_name = data.getQueryParameter("doctor_name");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Resets paging and reloads with loading=true, so the previous chat's rows are replaced
        // once the new page arrives. The service, the title and the remaining count follow the new
        // doctor too.
        msg_id = -1;
        // Pull-down is enabled again because the previous chat may have reached its oldest message
        // and turned it off.
        mRefreshLayout.setEnableRefresh(true);
        getChatMessage(true);
        // Points the service at the new doctor, the same call onServiceConnected makes at bind
        // time.
        jWebSClientService.setDoctorId(doctor_id);
        ((TextView) findViewById(R.id.title_text)).setText(doctor_name);
        getSurplusTreatmentCount();
    }

    @Override
    protected void initContentView() {

        // Binding is asynchronous, so jWebSClientService stays null until onServiceConnected
        // fires.
        bindService();

        mAdapter = new MultiTypeAdapter();

        // The third argument reverses the layout. That is why every insert of a new message
        // targets position 0 and every scroll to the newest row uses 0.
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, true);

        mRecyclerView.setLayoutManager(layoutManager);

        // Watches the window's visible frame to measure the keyboard height. onDestroy removes
        // this same listener instance.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(mRecyclerViewLayoutListener);

        HealthArchiveViewBinder healthArchiveViewBinder = new HealthArchiveViewBinder();
        PatienInfoViewBinder patienInfoViewBinder = new PatienInfoViewBinder();
        ChatTextViewBinder chatTextViewBinder = new ChatTextViewBinder(this);
        ChatEmojiViewBinder chatEmojiViewBinder = new ChatEmojiViewBinder(this);
        ChatImgViewBinder chatImgViewBinder = new ChatImgViewBinder(this);
        ChatVoiceViewBinder chatVoiceViewBinder = new ChatVoiceViewBinder(this);
        ChatSheetViewBinder chatSheetViewBinder = new ChatSheetViewBinder(this);
        ChatPrescriptionViewBinder chatPrescriptionViewBinder = new ChatPrescriptionViewBinder(this);
        ChatSurveyViewBinder chatSurveyViewBinder = new ChatSurveyViewBinder(this);
        ChatRefundViewBinder chatRefundViewBinder = new ChatRefundViewBinder();
        ChatVideoViewBinder chatVideoViewBinder = new ChatVideoViewBinder();
        ChatAudioViewBinder chatAudioViewBinder = new ChatAudioViewBinder();


        // Each bean class maps to one view binder, and the adapter picks a row's layout from the
        // class of the object in list. sortData and handleMsg create only these registered
        // classes.
        mAdapter.register(ArchiveBean.class, healthArchiveViewBinder);
        mAdapter.register(PatientInfoBean.class, patienInfoViewBinder);
        mAdapter.register(ChatTextBean.class, chatTextViewBinder);
        mAdapter.register(ChatEmojiBean.class, chatEmojiViewBinder);
        mAdapter.register(ChatImgBean.class, chatImgViewBinder);
        mAdapter.register(ChatVoiceBean.class, chatVoiceViewBinder);
        mAdapter.register(SheetBean.class, chatSheetViewBinder);
        mAdapter.register(PrescriptionDetailBean.class, chatPrescriptionViewBinder);
        mAdapter.register(SurveyBean.class, chatSurveyViewBinder);
        mAdapter.register(ChatRefundDetailBean.class, chatRefundViewBinder);
        mAdapter.register(ChatVideoBean.class, chatVideoViewBinder);
        mAdapter.register(ChatAudioBean.class, chatAudioViewBinder);

        mRecyclerView.setAdapter(mAdapter);

        // The adapter keeps this same list object. That is why later adds and clears on list are
        // followed by notify calls and never by another setItems.
        mAdapter.setItems(list);

        mRefreshLayout.setEnableRefresh(true);
        // Only pull-down is used, and it loads older pages rather than reloading the current one.
        // Load-more at the other end stays off.
        mRefreshLayout.setEnableLoadMore(false);
        // Passing false keeps the rows already shown and appends the next older page after them.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> getChatMessage(false));

        // The emoji picker is a grid of five columns. The position of the tapped cell serves as
        // the emoji's identifier everywhere in this class.
        emojiRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));

        mEmojiAdapter = new EmojiAdapter(Utils.getEmojiDraRes());
        emojiRecyclerView.setAdapter(mEmojiAdapter);

        mEmojiAdapter.setOnItemClickListener((adapter, view, position) -> {

            // A tapped emoji is shown at once as a pending own message and sent with its grid
            // position as both msg_body and service_id. sortData and handleMsg later rebuild emoji
            // rows from service_id.
            ChatEmojiBean chatEmojiBean = new ChatEmojiBean();
            chatEmojiBean.setAvatar(Utils.getUserAvatar(getApplicationContext()));
            chatEmojiBean.setMine(true);
            chatEmojiBean.setMsg_state(0);
            chatEmojiBean.setEmoji_position(position);
            chatEmojiBean.setSend_tag(System.currentTimeMillis());

            JSONObject sendMsgJsonObject = new JSONObject();
            sendMsgJsonObject.put("action", "patient_send");
            sendMsgJsonObject.put("to_user_id", doctor_user_id);
            sendMsgJsonObject.put("msg_type", "emoji");
            sendMsgJsonObject.put("msg_body", position);
            sendMsgJsonObject.put("service_id", position);
            sendMsgJsonObject.put("doctor_id", doctor_id);
            // send_tag is the bean's creation time in milliseconds. handleMsg uses it to find this
            // exact bean when the server echoes the message back.
            sendMsgJsonObject.put("send_tag", chatEmojiBean.getSend_tag());
            sendMsgJsonObject.put("dont_push", 1);

            // The payload is stored on the bean so a later resend can send exactly the same JSON
            // again.
            chatEmojiBean.setSendMsgJson(sendMsgJsonObject.toJSONString());

            list.add(0, chatEmojiBean);

            // Exactly one row is inserted at 0 and the list is scrolled there, so the new message
            // appears at the bottom straight away.
            mAdapter.notifyItemRangeInserted(0, 1);
            mRecyclerView.scrollToPosition(0);

            loadingList.add(chatEmojiBean);

            // Closes the emoji panel and hides the keyboard after the emoji is queued.
            hideAndShowView(null, true);

            jWebSClientService.sendMsg(chatEmojiBean, sendMsgJsonObject.toJSONString());
        });

        chatInputEt.addTextChangedListener(new TextWatcherListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send and more buttons swap on every text change. Whitespace-only input
                // counts as empty, so it shows the more button and hides send.
                chatSendBtn.setVisibility(TextUtils.isEmpty(chatInputEt.getText().toString().trim()) ? View.GONE : View.VISIBLE);

                chatMoreBtn.setVisibility(TextUtils.isEmpty(chatInputEt.getText().toString().trim()) ? View.VISIBLE : View.GONE);
            }
        });

        // A finished recording becomes a pending voice row at once. The socket message is built
        // only after uploadVoiceFile succeeds, because it needs the uploaded path.
        sendVoice.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(int second, String filePath) {

                ChatVoiceBean chatVoiceBean = new ChatVoiceBean();
                chatVoiceBean.setAvatar(Utils.getUserAvatar(getApplicationContext()));
                chatVoiceBean.setFilePath(filePath);
                chatVoiceBean.setVoiceTime(second);
                chatVoiceBean.setMine(true);
                chatVoiceBean.setMsg_state(0);
                chatVoiceBean.setSend_tag(System.currentTimeMillis());

                list.add(0, chatVoiceBean);

                mAdapter.notifyItemRangeInserted(0, 1);
                mRecyclerView.scrollToPosition(0);

                loadingList.add(chatVoiceBean);

                uploadVoiceFile(filePath, chatVoiceBean);
            }
        });

        // Touching the list closes the panels and hides the keyboard. Returning false lets the
        // RecyclerView still handle the touch, so scrolling keeps working.
        mRecyclerView.setOnTouchListener((v, event) -> {
            hideAndShowView(null, true);
            RxKeyboardTool.hideSoftInput(this);
            return false;
        });

        // Both panels start at the keyboard height saved by mRecyclerViewLayoutListener. They fall
        // back to 200dp before any keyboard has been measured.
        chatMoreGl.getLayoutParams().height = SpUtil.getInt(mContext, "keyboard_height", Utils.dp2px(mContext, 200F));
        chatEmojiGl.getLayoutParams().height = SpUtil.getInt(getApplicationContext(), "keyboard_height", Utils.dp2px(getApplicationContext(), 200F));

        // Loads the first page only while no history has been fetched. loading=true clears any
        // rows before the page is added.
        if (mChatBeans.isEmpty()) {
            getChatMessage(true);
        }

        // Fetches the remaining consultation count that the after-treatment button checks through
        // surplus_count.
        getSurplusTreatmentCount();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 清空通知栏消息
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the notification posted under doctor_id, since this chat is now on screen. It
        // runs on every resume, not only on first start.
        if (null != notificationManager) {
            notificationManager.cancel(doctor_id);
        }

        // Recomputes the send and more buttons in case the input text changed while the activity
        // was paused.
        chatSendBtn.setVisibility(TextUtils.isEmpty(chatInputEt.getText().toString().trim()) ? View.GONE : View.VISIBLE);
        chatMoreBtn.setVisibility(TextUtils.isEmpty(chatInputEt.getText().toString().trim()) ? View.VISIBLE : View.GONE);

        // Voice playback resumes here and pauses in onPause, so it follows whether the chat is
        // visible.
        MediaManager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        MediaManager.pause();
    }

    private void bindService() {
        Intent intent = new Intent(mContext, JWebSocketClientService.class);
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * 获取聊天消息
     */
    private void getChatMessage(boolean loading) {
        // Fetches one page of up to ten messages, with msg_id as the cursor (-1 on first load).
        // loading=true, used on first load and on a new doctor, clears list before adding the
        // page. false, used by pull-down, appends after the rows already shown.
        MarkLoader.getInstance().getChatMessage(new ProgressSubscriber<ChatListBean>(mContext, false) {
            @Override
            public void onSuccess(ChatListBean response) {

                // A response that arrives after the bound views are gone returns here without
                // touching them.
                if (mRecyclerView == null) return;
                // An empty or missing page ends the pull and returns here before the list is
                // touched, so a reload that finds nothing keeps the rows already shown.
                if (response.getMessages() == null || response.getMessages().size() <= 0) {
                    mRefreshLayout.finishRefresh();
                    return;
                }

                // The skeleton placeholder is hidden on the first page that actually contains
                // messages.
                if (list.isEmpty()) mSkeletonScreen.hide();

                if (loading) {
                    // Clears and notifies before the new rows are added, so the adapter never
                    // holds old and new rows together.
                    list.clear();
                    mAdapter.notifyDataSetChanged();
                }

                // The status block drives the header. With a finished treatment, the input row is
                // hidden and the after-treatment panel is shown; otherwise it is the other way
                // round.
                diagnosis_type = response.getStatus().getDiagnosis_type();

                chatStateLl.setVisibility(View.VISIBLE);
                chatState.setText(response.getStatus().getDiagnosisStatus());
                chatDes.setText(response.getStatus().getDiagnosisStatusDes());
                afterTreatmentRl.setVisibility(response.getStatus().isTreatmentFinish() ? View.VISIBLE : View.GONE);
                chatInputLl.setVisibility(response.getStatus().isTreatmentFinish() ? View.GONE : View.VISIBLE);
                // Doctor rows built from this page use this avatar, so it is set before sortData
                // runs.
                doctor_avatar = response.getDoctor().getAvatar();

                mChatBeans.addAll(response.getMessages());

                // The last message of the page becomes the cursor. At or below the server's
                // min_msg_id there is nothing older, so pull-down is turned off. For example, a
                // page ending at id 120 with min_msg_id 120 disables further refreshes.
                msg_id = response.getMessages().get(response.getMessages().size() - 1).getMessage_id();
                if (msg_id <= response.getMin_msg_id())
                    mRefreshLayout.setEnableRefresh(false);

                mRefreshLayout.finishRefresh();

                // Messages are converted in page order and appended to the end of list. The page's
                // last message therefore lands furthest from index 0, at the top of the reversed
                // list.
                for (int i = 0; i < response.getMessages().size(); i++)
                    sortData(response.getMessages().get(i), i, response.getMessages());

                mAdapter.notifyDataSetChanged();
            }
        }, Utils.getAccessTolen(), Utils.getUserId(), doctor_id, msg_id, 10);
    }

    /**
     * Turns one history message into a row, chosen by message_type and send_from. Patient rows
     * take the user's avatar and mine=true; other rows take doctor_avatar. Chat rows get msg_state
     * 1 because they are already on the server. A type not listed adds nothing.
     */
    private void sortData(ChatListBean.ChatBean message, int index, List<ChatListBean.ChatBean> messages) {

        switch (message.getMessage_type()) {
            case "text":
                if ("patient".equals(message.getSend_from())) {
                    ChatTextBean chatTextBean = new ChatTextBean();
                    chatTextBean.setAvatar(Utils.getUserAvatar(getApplicationContext()));
                    chatTextBean.setContent(message.getContent());
                    chatTextBean.setCreatTime(message.getCreated_time());
                    chatTextBean.setMine(true);
                    chatTextBean.setMsg_state(1);

                    // The time label shows when this message is more than ten minutes (600000 ms)
                    // newer than the next message in the page, and always shows on the last
                    // message. For example, a gap of 1800000 ms (30 minutes) shows the time, while
                    // 300000 ms hides it.
                    if (index == messages.size() - 1) {
                        chatTextBean.setShowTime(true);
                    } else {
                        chatTextBean.setShowTime(message.getCreated_time() - messages.get(index + 1).getCreated_time() > 10 * 60 * 1000);
                    }
                    // Appended at the end, so history rows sit above the newer rows already in
                    // list.
                    this.list.add(chatTextBean);
                } else {

                    ChatTextBean chatTextBean = new ChatTextBean();
                    chatTextBean.setAvatar(doctor_avatar);
                    chatTextBean.setContent(message.getContent());
                    chatTextBean.setCreatTime(message.getCreated_time());
                    chatTextBean.setMine(false);
                    chatTextBean.setMsg_state(1);

                    if (index == messages.size() - 1) {
                        chatTextBean.setShowTime(true);
                    } else {
                        chatTextBean.setShowTime(message.getCreated_time() - messages.get(index + 1).getCreated_time() > 10 * 60 * 1000);
                    }

                    this.list.add(chatTextBean);
                }

                break;
            case "emoji":
                // Emoji rows restore the picture from service_id, which is where a sender stores
                // the grid position.
                if ("patient".equals(message.getSend_from())) {

                    ChatEmojiBean chatTextBean = new ChatEmojiBean();
                    chatTextBean.setAvatar(Utils.getUserAvatar(getApplicationContext()));
                    chatTextBean.setEmoji_position(message.getService_id());
                    chatTextBean.setCreatTime(message.getCreated_time());
                    chatTextBean.setMine(true);
                    chatTextBean.setMsg_state(1);

                    if (index == messages.size() - 1) {
                        chatTextBean.setShowTime(true);
                    } else {
                        chatTextBean.setShowTime(message.getCreated_time() - messages.get(index + 1).getCreated_time() > 10 * 60 * 1000);
                    }

                    this.list.add(chatTextBean);
                } else {

                    ChatEmojiBean chatTextBean = new ChatEmojiBean();
                    chatTextBean.setAvatar(doctor_avatar);
                    chatTextBean.setEmoji_position(message.getService_id());
                    chatTextBean.setCreatTime(message.getCreated_time());
                    chatTextBean.setMine(false);
                    chatTextBean.setMsg_state(1);

                    if (index == messages.size() - 1) {
                        chatTextBean.setShowTime(true);
                    } else {
                        chatTextBean.setShowTime(message.getCreated_time() - messages.get(index + 1).getCreated_time() > 10 * 60 * 1000);
                    }

                    this.list.add(chatTextBean);
                }

                break;
            case "img":
                if ("patient".equals(message.getSend_from())) {
                    ChatImgBean chatImgBean = new ChatImgBean();
                    chatImgBean.setAvatar(Utils.getUserAvatar(getApplicationContext()));
                    // For images, the message content is the image location, parsed into a Uri for
                    // the image binder.
                    chatImgBean.setImgURI(Uri.parse(message.getContent()));
                    chatImgBean.setCreatTime(message.getCreated_time());
                    chatImgBean.setMine(true);
                    chatImgBean.setMsg_state(1);

                    if (index == messages.size() - 1) {
                        chatImgBean.setShowTime(true);
                    } else {
                        chatImgBean.setShowTime(message.getCreated_time() - messages.get(index + 1).getCreated_time() > 10 * 60 * 1000);
                    }
                    this.list.add(chatImgBean);
                } else {
                    ChatImgBean chatImgBean = new ChatImgBean();
                    chatImgBean.setAvatar(doctor_avatar);
                    chatImgBean.setImgURI(Uri.parse(message.getContent()));
                    chatImgBean.setCreatTime(message.getCreated_time());
                    chatImgBean.setMine(false);
                    chatImgBean.setMsg_state(1);

                    if (index == messages.size() - 1) {
                        chatImgBean.setShowTime(true);
                    } else {
                        chatImgBean.setShowTime(message.getCreated_time() - messages.get(index + 1).getCreated_time() > 10 * 60 * 1000);
                    }
                    this.list.add(chatImgBean);
                }
                break;
            case "voice":
                if ("patient".equals(message.getSend_from())) {
                    ChatVoiceBean chatVoiceBean = new ChatVoiceBean();
                    chatVoiceBean.setAvatar(Utils.getUserAvatar(getApplicationContext()));
                    // For voice, the content is the file location and length is the duration shown
                    // on the voice row.
                    chatVoiceBean.setFilePath(message.getContent());
                    chatVoiceBean.setVoiceTime(message.getLength());
                    chatVoiceBean.setCreatTime(message.getCreated_time());
                    chatVoiceBean.setMine(true);
                    chatVoiceBean.setMsg_state(1);

                    if (index == messages.size() - 1) {
                        chatVoiceBean.setShowTime(true);
                    } else {
                        chatVoiceBean.setShowTime(message.getCreated_time() - messages.get(index + 1).getCreated_time() > 10 * 60 * 1000);
                    }
                    this.list.add(chatVoiceBean);
                } else {
                    ChatVoiceBean chatVoiceBean = new ChatVoiceBean();
                    chatVoiceBean.setAvatar(doctor_avatar);
                    chatVoiceBean.setFilePath(message.getContent());
                    chatVoiceBean.setVoiceTime(message.getLength());
                    chatVoiceBean.setCreatTime(message.getCreated_time());
                    chatVoiceBean.setMine(false);
                    chatVoiceBean.setMsg_state(1);

                    if (index == messages.size() - 1) {
                        chatVoiceBean.setShowTime(true);
                    } else {
                        chatVoiceBean.setShowTime(message.getCreated_time() - messages.get(index + 1).getCreated_time() > 10 * 60 * 1000);
                    }
                    this.list.add(chatVoiceBean);
                }
                break;
            case "audio":
                // Audio and video call records are added only when service_id is above 1; other
                // values produce no row. They always carry the doctor's avatar and have no mine or
                // msg_state.
                if (message.getService_id() > 1) {

                    ChatAudioBean chatAudioBean = new ChatAudioBean();
                    chatAudioBean.setAvatar(doctor_avatar);
                    chatAudioBean.setService_id(message.getService_id());
                    chatAudioBean.setCallTime(message.getContent());
                    chatAudioBean.setCreatTime(message.getCreated_time());

                    if (index == messages.size() - 1) {
                        chatAudioBean.setShowTime(true);
                    } else {
                        chatAudioBean.setShowTime(message.getCreated_time() - messages.get(index + 1).getCreated_time() > 10 * 60 * 1000);
                    }

                    this.list.add(chatAudioBean);
                }
                break;
            case "video":
                if (message.getService_id() > 1) {

                    ChatVideoBean chatVideoBean = new ChatVideoBean();
                    chatVideoBean.setAvatar(doctor_avatar);
                    chatVideoBean.setService_id(message.getService_id());
                    chatVideoBean.setCallTime(message.getContent());
                    chatVideoBean.setCreatTime(message.getCreated_time());

                    if (index == messages.size() - 1) {
                        chatVideoBean.setShowTime(true);
                    } else {
                        chatVideoBean.setShowTime(message.getCreated_time() - messages.get(index + 1).getCreated_time() > 10 * 60 * 1000);
                    }

                    this.list.add(chatVideoBean);
                }
                break;
            // patient_info rows carry only the service id, with no time label and no avatar.
            case "patient_info":
                PatientInfoBean patientInfoBean = new PatientInfoBean();
                patientInfoBean.setPatient_info_id(message.getService_id());
                this.list.add(patientInfoBean);
                break;
            // Archive rows always show their time, whatever the gap to the neighbouring message.
            case "archive":
                ArchiveBean archiveBean = new ArchiveBean();
                archiveBean.setArchive_id(message.getService_id());
                archiveBean.setCreatTime(message.getCreated_time());
                archiveBean.setShowTime(true);
                this.list.add(archiveBean);
                break;
            // Survey rows follow the same patient/doctor split and additionally carry this chat's
            // doctor_id.
            case "survey":
                if ("patient".equals(message.getSend_from())) {
                    SurveyBean sheetBean = new SurveyBean();
                    sheetBean.setAvatar(Utils.getUserAvatar(getApplicationContext()));
                    sheetBean.setService_id(message.getService_id());
                    sheetBean.setCreatTime(message.getCreated_time());
                    sheetBean.setDoctor_id(doctor_id);
                    sheetBean.setMine(true);
                    sheetBean.setMsg_state(1);

                    if (index == messages.size() - 1) {
                        sheetBean.setShowTime(true);
                    } else {
                        sheetBean.setShowTime(message.getCreated_time() - messages.get(index + 1).getCreated_time() > 10 * 60 * 1000);
                    }

                    this.list.add(sheetBean);
                } else {

                    SurveyBean sheetBean = new SurveyBean();
                    sheetBean.setAvatar(doctor_avatar);
                    sheetBean.setService_id(message.getService_id());
                    sheetBean.setCreatTime(message.getCreated_time());
                    sheetBean.setDoctor_id(doctor_id);
                    sheetBean.setMine(false);
                    sheetBean.setMsg_state(1);

                    if (index == messages.size() - 1) {
                        sheetBean.setShowTime(true);
                    } else {
                        sheetBean.setShowTime(message.getCreated_time() - messages.get(index + 1).getCreated_time() > 10 * 60 * 1000);
                    }

                    this.list.add(sheetBean);
                }
                break;
            // follow_up messages are drawn as SheetBean rows, the same type that the
            // visitSheetSubmit event sends.
            case "follow_up":
                if ("patient".equals(message.getSend_from())) {
                    SheetBean sheetBean = new SheetBean();
                    sheetBean.setAvatar(Utils.getUserAvatar(getApplicationContext()));
                    sheetBean.setService_id(message.getService_id());
                    sheetBean.setCreatTime(message.getCreated_time());
                    sheetBean.setMine(true);
                    sheetBean.setMsg_state(1);

                    if (index == messages.size() - 1) {
                        sheetBean.setShowTime(true);
                    } else {
                        sheetBean.setShowTime(message.getCreated_time() - messages.get(index + 1).getCreated_time() > 10 * 60 * 1000);
                    }

                    this.list.add(sheetBean);
                } else {

                    SheetBean sheetBean = new SheetBean();
                    sheetBean.setAvatar(doctor_avatar);
                    sheetBean.setService_id(message.getService_id());
                    sheetBean.setCreatTime(message.getCreated_time());
                    sheetBean.setMine(false);
                    sheetBean.setMsg_state(1);

                    if (index == messages.size() - 1) {
                        sheetBean.setShowTime(true);
                    } else {
                        sheetBean.setShowTime(message.getCreated_time() - messages.get(index + 1).getCreated_time() > 10 * 60 * 1000);
                    }

                    this.list.add(sheetBean);
                }
                break;
            case "prescription":
                // Prescriptions are shown only when sent by the doctor; a patient-side copy
                // produces no row.
                if ("doctor".equals(message.getSend_from())) {
                    PrescriptionDetailBean prescriptionDetailBean = new PrescriptionDetailBean();
                    prescriptionDetailBean.setAvatar(doctor_avatar);
                    prescriptionDetailBean.setDoctor_id(doctor_id);
                    prescriptionDetailBean.setService_id(message.getService_id());
                    prescriptionDetailBean.setCreatTime(message.getCreated_time());
                    prescriptionDetailBean.setMine(false);
                    prescriptionDetailBean.setMsg_state(1);

                    if (index == messages.size() - 1) {
                        prescriptionDetailBean.setShowTime(true);
                    } else {
                        prescriptionDetailBean.setShowTime(message.getCreated_time() - messages.get(index + 1).getCreated_time() > 10 * 60 * 1000);
                    }

                    this.list.add(prescriptionDetailBean);
                }
                break;
            case "trade_end":
                // trade_end records are likewise kept only when the doctor sent them.
                if ("doctor".equals(message.getSend_from())) {
                    ChatRefundDetailBean chatRefundDetailBean = new ChatRefundDetailBean();
                    chatRefundDetailBean.setAvatar(doctor_avatar);
                    // The numeric message_id is stored on the refund row as a string.
                    chatRefundDetailBean.setMsg_id("" + message.getMessage_id());
                    chatRefundDetailBean.setCreatTime(message.getCreated_time());
                    chatRefundDetailBean.setMine(false);
                    chatRefundDetailBean.setMsg_state(1);

                    if (index == messages.size() - 1) {
                        chatRefundDetailBean.setShowTime(true);
                    } else {
                        chatRefundDetailBean.setShowTime(message.getCreated_time() - messages.get(index + 1).getCreated_time() > 10 * 60 * 1000);
                    }

                    this.list.add(chatRefundDetailBean);
                }
                break;
        }
    }

    @Override
    public void onReceiveMessage(ChatBean message) {
        // Socket callbacks are moved onto the main thread because handleMsg changes list and
        // notifies the adapter.
        runOnUiThread(() -> handleMsg(message));
    }

    private void handleMsg(ChatBean message) {
        // The first doctor message while diagnosis_type is 1 switches the header to the
        // in-progress state locally, without fetching the status again.
        if ("doctor_send".equals(message.getAction()) && diagnosis_type == 1) {
            diagnosis_type = 2;
            chatState.setText("接诊中");
            chatDes.setText("正在咨询中，此次咨询将在24小时后结束");
        }

        // Read receipts go out only for doctor messages from this chat's doctor. A message from
        // another doctor user id is still handled by the switch below but is not marked read.
        if ("doctor_send".equals(message.getAction()) && message.getDoctor().getUser_id() == doctor_user_id) {
            messageReaded(message.getMessage().getMsg_id());
        }

        // A patient_send action is the server's echo of something this device sent, so the pending
        // row is confirmed in place. Any other action builds a new doctor row at index 0.
        switch (message.getMessage().getMsg_type()) {
            case "text":
                if ("patient_send".equals(message.getAction())) {

                    // Matching by send_tag ties the echo to the exact bean inserted at send time,
                    // even when several sends are pending. An echo whose tag matches nothing
                    // changes nothing.
                    for (ChatBaseBean bean : loadingList) {
                        if (message.getSend_tag() == bean.getSend_tag()) {
                            bean.setMsg_state(1);
                            bean.setCreatTime(message.getMessage().getMsg_time());

                            // The confirmed row's label compares its server time with list[index +
                            // 1], the next older row. The oldest row in list always shows its
                            // time.
                            int index = list.indexOf(bean);
                            if (index == list.size() - 1) {
                                bean.setShowTime(true);
                            } else {
                                bean.setShowTime(message.getMessage().getMsg_time() - list.get(index + 1).getCreatTime() > 10 * 60 * 1000);
                            }

                            mAdapter.notifyItemChanged(index);

                            // The break right after remove ends the for-each loop, which would
                            // otherwise throw ConcurrentModificationException on its next step.
                            loadingList.remove(bean);
                            break;
                        }
                    }
                } else {
                    ChatTextBean chatTextBean = new ChatTextBean();
                    chatTextBean.setAvatar(doctor_avatar);
                    chatTextBean.setContent(message.getMessage().getMsg_body());
                    chatTextBean.setCreatTime(message.getMessage().getMsg_time());
                    chatTextBean.setMine(false);
                    chatTextBean.setMsg_state(1);
                    // A new row shows its time only if list is non-empty and the current newest
                    // row, at index 0, is more than ten minutes older. An empty list gives false.
                    chatTextBean.setShowTime(list.size() > 0 && message.getMessage().getMsg_time() - list.get(0).getCreatTime() > 10 * 60 * 1000);

                    list.add(0, chatTextBean);

                    mAdapter.notifyItemRangeInserted(0, 1);
                    mRecyclerView.scrollToPosition(0);
                }
                break;
            case "emoji":
                if ("patient_send".equals(message.getAction())) {

                    for (ChatBaseBean bean : loadingList) {
                        if (message.getSend_tag() == bean.getSend_tag()) {
                            bean.setMsg_state(1);
                            bean.setCreatTime(message.getMessage().getMsg_time());

                            int index = list.indexOf(bean);
                            if (index == list.size() - 1) {
                                bean.setShowTime(true);
                            } else {
                                bean.setShowTime(message.getMessage().getMsg_time() - list.get(index + 1).getCreatTime() > 10 * 60 * 1000);
                            }

                            mAdapter.notifyItemChanged(index);

                            loadingList.remove(bean);
                            break;
                        }
                    }
                } else {
                    ChatEmojiBean chatTextBean = new ChatEmojiBean();
                    chatTextBean.setAvatar(doctor_avatar);
                    // The incoming emoji's grid position is read from service_id, matching how
                    // outgoing emojis are sent.
                    chatTextBean.setEmoji_position(message.getService_id());
                    chatTextBean.setCreatTime(message.getMessage().getMsg_time());
                    chatTextBean.setMine(false);
                    chatTextBean.setMsg_state(1);
                    chatTextBean.setShowTime(list.size() > 0 && message.getMessage().getMsg_time() - list.get(0).getCreatTime() > 10 * 60 * 1000);

                    list.add(0, chatTextBean);

                    mAdapter.notifyItemRangeInserted(0, 1);
                    mRecyclerView.scrollToPosition(0);
                }
                break;
            case "img":
                if ("patient_send".equals(message.getAction())) {

                    for (ChatBaseBean bean : loadingList) {
                        if (message.getSend_tag() == bean.getSend_tag()) {
                            bean.setMsg_state(1);
                            bean.setCreatTime(message.getMessage().getMsg_time());

                            int index = list.indexOf(bean);
                            if (index == list.size() - 1) {
                                bean.setShowTime(true);
                            } else {
                                bean.setShowTime(message.getMessage().getMsg_time() - list.get(index + 1).getCreatTime() > 10 * 60 * 1000);
                            }

                            mAdapter.notifyItemChanged(index);

                            loadingList.remove(bean);
                            break;
                        }
                    }
                } else {
                    ChatImgBean chatImgBean = new ChatImgBean();
                    chatImgBean.setAvatar(doctor_avatar);
                    // The incoming image body is the image location, parsed into a Uri the same
                    // way sortData parses history.
                    chatImgBean.setImgURI(Uri.parse(message.getMessage().getMsg_body()));
                    chatImgBean.setCreatTime(message.getMessage().getMsg_time());
                    chatImgBean.setMine(false);
                    chatImgBean.setMsg_state(1);
                    chatImgBean.setShowTime(list.size() > 0 && message.getMessage().getMsg_time() - list.get(0).getCreatTime() > 10 * 60 * 1000);

                    list.add(0, chatImgBean);

                    mAdapter.notifyItemRangeInserted(0, 1);
                    mRecyclerView.scrollToPosition(0);
                }
                break;
            case "voice":
                if ("patient_send".equals(message.getAction())) {

                    for (ChatBaseBean bean : loadingList) {
                        if (message.getSend_tag() == bean.getSend_tag()) {
                            bean.setMsg_state(1);
                            bean.setCreatTime(message.getMessage().getMsg_time());

                            int index = list.indexOf(bean);
                            if (index == list.size() - 1) {
                                bean.setShowTime(true);
                            } else {
                                bean.setShowTime(message.getMessage().getMsg_time() - list.get(index + 1).getCreatTime() > 10 * 60 * 1000);
                            }

                            mAdapter.notifyItemChanged(index);

                            loadingList.remove(bean);
                            break;
                        }
                    }
                } else {
                    ChatVoiceBean chatVoiceBean = new ChatVoiceBean();
                    chatVoiceBean.setAvatar(doctor_avatar);
                    chatVoiceBean.setFilePath(message.getMessage().getMsg_body());
                    // msg_len from the socket plays the role that length plays in history, as the
                    // voice duration.
                    chatVoiceBean.setVoiceTime(message.getMessage().getMsg_len());
                    chatVoiceBean.setCreatTime(message.getMessage().getMsg_time());
                    chatVoiceBean.setMine(false);
                    chatVoiceBean.setMsg_state(1);
                    chatVoiceBean.setShowTime(list.size() > 0 && message.getMessage().getMsg_time() - list.get(0).getCreatTime() > 10 * 60 * 1000);

                    list.add(0, chatVoiceBean);

                    mAdapter.notifyItemRangeInserted(0, 1);
                    mRecyclerView.scrollToPosition(0);
                }
                break;
            case "audio":
                // Live call records follow the same rule as sortData: a row is added only when
                // service_id is above 1.
                if (message.getService_id() > 1) {

                    ChatAudioBean chatAudioBean = new ChatAudioBean();
                    chatAudioBean.setAvatar(doctor_avatar);
                    chatAudioBean.setService_id(message.getService_id());
                    chatAudioBean.setCallTime(message.getMessage().getMsg_body());
                    chatAudioBean.setCreatTime(message.getMessage().getMsg_time());

                    int index = list.indexOf(chatAudioBean);

                    if (index == list.size() - 1) {
                        chatAudioBean.setShowTime(true);
                    } else {
                        chatAudioBean.setShowTime(message.getMessage().getMsg_time() - list.get(index + 1).getCreatTime() > 10 * 60 * 1000);
                    }

                    list.add(0, chatAudioBean);

                    mAdapter.notifyItemRangeInserted(0, 1);
                    mRecyclerView.scrollToPosition(0);
                }
                break;
            case "video":
                if (message.getService_id() > 1) {

                    ChatVideoBean chatVideoBean = new ChatVideoBean();
                    chatVideoBean.setAvatar(doctor_avatar);
                    chatVideoBean.setService_id(message.getService_id());
                    chatVideoBean.setCallTime(message.getMessage().getMsg_body());
                    chatVideoBean.setCreatTime(message.getMessage().getMsg_time());

                    int index = list.indexOf(chatVideoBean);

                    if (index == list.size() - 1) {
                        chatVideoBean.setShowTime(true);
                    } else {
                        chatVideoBean.setShowTime(message.getMessage().getMsg_time() - list.get(index + 1).getCreatTime() > 10 * 60 * 1000);
                    }

                    list.add(0, chatVideoBean);

                    mAdapter.notifyItemRangeInserted(0, 1);
                    mRecyclerView.scrollToPosition(0);
                }
                break;
            case "survey":
                if ("patient_send".equals(message.getAction())) {

                    for (ChatBaseBean bean : loadingList) {
                        if (message.getSend_tag() == bean.getSend_tag()) {
                            bean.setMsg_state(1);
                            // Survey and follow-up echoes also take service_id from the server's
                            // message, replacing the value set when the item was sent.
                            bean.setService_id(message.getService_id());
                            bean.setCreatTime(message.getMessage().getMsg_time());

                            int index = list.indexOf(bean);
                            if (index == list.size() - 1) {
                                bean.setShowTime(true);
                            } else {
                                bean.setShowTime(message.getMessage().getMsg_time() - list.get(index + 1).getCreatTime() > 10 * 60 * 1000);
                            }

                            mAdapter.notifyItemChanged(index);

                            loadingList.remove(bean);
                            break;
                        }
                    }
                } else {
                    SurveyBean surveyBean = new SurveyBean();
                    surveyBean.setAvatar(doctor_avatar);
                    surveyBean.setService_id(message.getService_id());
                    surveyBean.setDoctor_id(doctor_id);
                    surveyBean.setCreatTime(message.getMessage().getMsg_time());
                    surveyBean.setMine(false);
                    surveyBean.setMsg_state(1);
                    surveyBean.setShowTime(list.size() > 0 && message.getMessage().getMsg_time() - list.get(0).getCreatTime() > 10 * 60 * 1000);

                    list.add(0, surveyBean);

                    mAdapter.notifyItemRangeInserted(0, 1);
                    mRecyclerView.scrollToPosition(0);
                }
                break;
            case "follow_up":
                if ("patient_send".equals(message.getAction())) {

                    for (ChatBaseBean bean : loadingList) {
                        if (message.getSend_tag() == bean.getSend_tag()) {
                            bean.setMsg_state(1);
                            bean.setService_id(message.getService_id());
                            bean.setCreatTime(message.getMessage().getMsg_time());

                            int index = list.indexOf(bean);
                            if (index == list.size() - 1) {
                                bean.setShowTime(true);
                            } else {
                                bean.setShowTime(message.getMessage().getMsg_time() - list.get(index + 1).getCreatTime() > 10 * 60 * 1000);
                            }

                            mAdapter.notifyItemChanged(index);

                            loadingList.remove(bean);
                            break;
                        }
                    }
                } else {
                    SheetBean sheetBean = new SheetBean();
                    sheetBean.setAvatar(doctor_avatar);
                    sheetBean.setService_id(message.getService_id());
                    sheetBean.setCreatTime(message.getMessage().getMsg_time());
                    sheetBean.setMine(false);
                    sheetBean.setMsg_state(1);
                    sheetBean.setShowTime(list.size() > 0 && message.getMessage().getMsg_time() - list.get(0).getCreatTime() > 10 * 60 * 1000);

                    list.add(0, sheetBean);

                    mAdapter.notifyItemRangeInserted(0, 1);
                    mRecyclerView.scrollToPosition(0);
                }
                break;
            case "prescription":
                // Live prescriptions are added only for doctor_send, which mirrors the doctor-only
                // rule in sortData.
                if ("doctor_send".equals(message.getAction())) {

                    PrescriptionDetailBean prescriptionDetailBean = new PrescriptionDetailBean();
                    prescriptionDetailBean.setAvatar(doctor_avatar);
                    prescriptionDetailBean.setDoctor_id(doctor_id);
                    prescriptionDetailBean.setService_id(message.getService_id());
                    prescriptionDetailBean.setCreatTime(message.getMessage().getMsg_time());
                    prescriptionDetailBean.setMine(false);
                    prescriptionDetailBean.setMsg_state(1);
                    prescriptionDetailBean.setShowTime(list.size() > 0 && message.getMessage().getMsg_time() - list.get(0).getCreatTime() > 10 * 60 * 1000);

                    list.add(0, prescriptionDetailBean);

                    mAdapter.notifyItemRangeInserted(0, 1);
                    mRecyclerView.scrollToPosition(0);
                }
                break;
            case "trade_end":
                // Live trade_end records are added only for doctor_send as well. Here the id
                // arrives as a string from the socket message.
                if ("doctor_send".equals(message.getAction())) {
                    ChatRefundDetailBean chatRefundDetailBean = new ChatRefundDetailBean();
                    chatRefundDetailBean.setAvatar(doctor_avatar);
                    chatRefundDetailBean.setMsg_id(message.getMessage().getMsg_id());
                    chatRefundDetailBean.setCreatTime(message.getMessage().getMsg_time());
                    chatRefundDetailBean.setMine(false);
                    chatRefundDetailBean.setMsg_state(1);
                    chatRefundDetailBean.setShowTime(list.size() > 0 && message.getMessage().getMsg_time() - list.get(0).getCreatTime() > 10 * 60 * 1000);

                    list.add(0, chatRefundDetailBean);

                    mAdapter.notifyItemRangeInserted(0, 1);
                    mRecyclerView.scrollToPosition(0);
                }
                break;
        }
    }

    /**
     * Tells the server that a doctor message was read. The response is ignored.
     */
    private void messageReaded(String msg_id) {
        MarkLoader.getInstance().messageReaded(new ProgressSubscriber<Object>(mContext, false) {
            @Override
            public void onSuccess(Object response) {

            }
        }, msg_id);
    }

    /**
     * Uploads an image under a generated name, then builds the socket message from the uploaded
     * path. For example, user id 42 at 123456 ms gives user_chat_42_123456.png and a msg_body of
     * user/chat/img/user_chat_42_123456.png, File.separator being a slash on Android.
     */
    private void uploadPhootoFile(String filePath, ChatImgBean chatImgBean) {
        String file_name = "user_chat_" + Utils.getUserId() + "_" + System.currentTimeMillis() + ".png";

        MarkLoader.getInstance().uploadFile(new ProgressSubscriber<Object>(mContext, false) {
            @Override
            public void onSuccess(Object response) {
                if (mRecyclerView == null) return;

                JSONObject sendMsgJsonObject = new JSONObject();
                sendMsgJsonObject.put("action", "patient_send");
                sendMsgJsonObject.put("to_user_id", doctor_user_id);
                sendMsgJsonObject.put("msg_type", "img");
                sendMsgJsonObject.put("msg_body", "user/chat/img" + File.separator + file_name);
                sendMsgJsonObject.put("doctor_id", doctor_id);
                sendMsgJsonObject.put("send_tag", chatImgBean.getSend_tag());
                sendMsgJsonObject.put("dont_push", 1);

                // sendMsgJson is set only after a successful upload. This lets imgFailResend tell
                // a failed upload (no JSON, so upload again) from a failed send (JSON present, so
                // only send again).
                chatImgBean.setSendMsgJson(sendMsgJsonObject.toJSONString());

                // The bean travels with the payload, so a network failure can be reported back for
                // this row through onNetNotConnectedError.
                jWebSClientService.sendMsg(chatImgBean, sendMsgJsonObject.toJSONString());
            }

            @Override
            public void onError(String code, String errorMsg) {
                super.onError(code, errorMsg);

                showToast("图片上传失败，请检查网络连接！");
                // A failed upload marks the row -1 and leaves sendMsgJson unset, which routes a
                // later resend back through the upload.
                chatImgBean.setMsg_state(-1);
                mAdapter.notifyItemChanged(list.indexOf(chatImgBean));
            }
        }, filePath, "user/chat/img", file_name);
    }

    /**
     * Voice uploads keep the recorded file's own name, so msg_body is user/chat/voice/ followed by
     * that name. msg_len carries the recorded seconds.
     */
    private void uploadVoiceFile(String filePath, ChatVoiceBean chatVoiceBean) {
        File file = new File(filePath);
        String file_name = file.getName();

        MarkLoader.getInstance().uploadFile(new ProgressSubscriber<Object>(mContext, false) {
            @Override
            public void onSuccess(Object response) {
                if (mRecyclerView == null) return;

                JSONObject sendMsgJsonObject = new JSONObject();
                sendMsgJsonObject.put("action", "patient_send");
                sendMsgJsonObject.put("to_user_id", doctor_user_id);
                sendMsgJsonObject.put("msg_type", "voice");
                sendMsgJsonObject.put("msg_len", chatVoiceBean.getVoiceTime());
                sendMsgJsonObject.put("msg_body", "user/chat/voice" + File.separator + file_name);
                sendMsgJsonObject.put("doctor_id", doctor_id);
                sendMsgJsonObject.put("send_tag", chatVoiceBean.getSend_tag());
                sendMsgJsonObject.put("dont_push", 1);

                chatVoiceBean.setSendMsgJson(sendMsgJsonObject.toJSONString());

                jWebSClientService.sendMsg(chatVoiceBean, sendMsgJsonObject.toJSONString());
            }

            @Override
            public void onError(String code, String errorMsg) {
                super.onError(code, errorMsg);

                showToast("文件上传失败，请检查网络连接！");
                // As with images, a failed voice upload leaves sendMsgJson empty, so
                // voiceFailResend uploads the file again.
                chatVoiceBean.setMsg_state(-1);
                mAdapter.notifyItemChanged(list.indexOf(chatVoiceBean));
            }
        }, filePath, "user/chat/voice", file_name);
    }

    private void getSurveyId() {
        // Asks the server for the survey and archive ids, then opens the survey web page with the
        // doctor, user, archive and survey ids as query parameters.
        MarkLoader.getInstance().getSurveyId(new ProgressSubscriber<SurveyBean>(mContext, true) {
            @Override
            public void onSuccess(SurveyBean response) {

                CommonWebActivity.startActivity(mContext, getResources().getString(R.string.survery_order),
                        Constants.webUrl + "/surveryanswer?doctor_id=" + doctor_id + "&user_id=" + Utils.getUserId() + "&archive_id=" + response.getArchive_id() + "&survey_id=" + response.getSurvey_id());
            }
        }, doctor_id, Utils.getUserId());
    }

    /**
     * Fetched in initContentView, and again when onNewIntent opens another doctor's chat.
     */
    private void getSurplusTreatmentCount() {
        MarkLoader.getInstance().getSurplusTreatmentCount(new ProgressSubscriber<SingleStringBean>(mContext, false) {
            @Override
            public void onSuccess(SingleStringBean response) {
                // Stores the count for the after-treatment check and shows it in the label.
                surplus_count = response.getSurplus_count();
                surplusCount.setText("剩余" + surplus_count + "次");
            }
        }, doctor_id, Utils.getUserId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both picture requests are remapped to 50000 before super runs, so the single branch
        // below handles either. 5002 takes the Uri from the returned Intent; 5001 takes it from
        // RxPhotoTool.imageUriFromCamera.
        Uri uri = null;
        switch (requestCode) {
            case 5002:
                if (resultCode == RESULT_OK) {
                    uri = data.getData();
                    requestCode = 50000;
                }
                break;
            case 5001:
                if (resultCode == RESULT_OK) {
                    uri = RxPhotoTool.imageUriFromCamera;
                    requestCode = 50000;
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled request, an unmatched request code or a missing Uri adds no row.
        if (requestCode == 50000 && resultCode == RESULT_OK && uri != null) {
            final Uri resultUri = uri;
            ChatImgBean chatImgBean = new ChatImgBean();
            chatImgBean.setAvatar(Utils.getUserAvatar(getApplicationContext()));
            chatImgBean.setImgURI(resultUri);
            chatImgBean.setMine(true);
            chatImgBean.setMsg_state(0);
            chatImgBean.setSend_tag(System.currentTimeMillis());

            list.add(0, chatImgBean);

            mAdapter.notifyItemRangeInserted(0, 1);
            mRecyclerView.scrollToPosition(0);

            loadingList.add(chatImgBean);

            hideAndShowView(null, true);

            // The Uri is resolved to a file path for the upload. The pending row is already on
            // screen with state 0.
            uploadPhootoFile(RxPhotoTool.getImageAbsolutePath(this, uri), chatImgBean);
        }
    }

    /**
     * Runs the delayed failure marking in onNetNotConnectedError.
     */
    private Handler mHandler = new Handler();

    /**
     * Called when the socket cannot send. The row stays pending for 5000 ms, then a toast appears
     * and the row switches to -1, the state the resend callbacks start from.
     */
    @Override
    public void onNetNotConnectedError(ChatBaseBean chatBaseBean, String jsonStr) {
        // 网络 未连接
        mHandler.postDelayed(() -> {
            showToast("请检查网络连接！");
            chatBaseBean.setMsg_state(-1);
            mAdapter.notifyItemChanged(list.indexOf(chatBaseBean));
        }, 5000);

    }

    @Override
    public void finish() {
        // Finishing this chat always opens the main page as well, whatever screen started the
        // chat.
        super.finish();
        AppManager.getInstance().startMainPage(mContext);
    }

    @Override
    protected void onDestroy() {
        // Detaches from the service before unbinding. Clearing the listener and setting the doctor
        // id to -1 leaves the service with no reference to this activity and no current doctor.
        super.onDestroy();
        MediaManager.release();

        mHandler = null;

        jWebSClientService.setOnMessgaeListener(null);
        jWebSClientService.setDoctorId(-1);
        jWebSClientService = null;

        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(mRecyclerViewLayoutListener);

        unbindService(conn);
    }

    /**
     * Resets the input area to the text field with both panels closed, then optionally shows one
     * panel. With a panel, the window switches to ADJUST_PAN and the panel, sized to the saved
     * keyboard height, takes the keyboard's place; without one it returns to ADJUST_RESIZE.
     * is=true also hides the keyboard.
     */
    private void hideAndShowView(View view, boolean is) {
        chatMoreGl.setVisibility(View.GONE);
        chatEmojiGl.setVisibility(View.GONE);
        sendVoice.setVisibility(View.GONE);
        chatInputEt.setVisibility(View.VISIBLE);

        if (view != null) {
            view.setVisibility(View.VISIBLE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        if (is) RxKeyboardTool.hideSoftInput(this);
    }

    @Override
    public void onMessageEvent(EvenBusMessage message) {
        // Forms submitted on other screens arrive as events and are sent into the chat as pending
        // own messages. They use the same send_tag and loadingList path as typed text.
        switch (message.getMsgCode()) {
            case visitSheetSubmit:  // 随访单 提交
                // Only the id and summary fields are copied from the submitted sheet onto a fresh
                // row, and its visit_sheet_id becomes the service_id.
                SheetBean sheetBean = JSON.parseObject(message.getInfo(), SheetBean.class);

                SheetBean sendSheet = new SheetBean();
                sendSheet.setAvatar(Utils.getUserAvatar(getApplicationContext()));
                sendSheet.setMine(true);
                sendSheet.setMsg_state(0);
                sendSheet.setService_id(sheetBean.getVisit_sheet_id());
                sendSheet.setSend_tag(System.currentTimeMillis());

                sendSheet.setName(sheetBean.getName());
                sendSheet.setAge(sheetBean.getage());
                sendSheet.setSex(sheetBean.getSex());
                sendSheet.setBody_feeling(sheetBean.getBody_feeling());

                JSONObject sendMsgJsonObject = new JSONObject();
                sendMsgJsonObject.put("action", "patient_send");
                sendMsgJsonObject.put("to_user_id", doctor_user_id);
                sendMsgJsonObject.put("msg_type", "follow_up");
                sendMsgJsonObject.put("msg_body", "follow_up");
                sendMsgJsonObject.put("service_id", sheetBean.getVisit_sheet_id());
                sendMsgJsonObject.put("doctor_id", doctor_id);
                sendMsgJsonObject.put("send_tag", sendSheet.getSend_tag());

                sendSheet.setSendMsgJson(sendMsgJsonObject.toJSONString());

                list.add(0, sendSheet);

                mAdapter.notifyItemRangeInserted(0, 1);
                mRecyclerView.scrollToPosition(0);

                loadingList.add(sendSheet);

                hideAndShowView(null, true);

                jWebSClientService.sendMsg(sendSheet, sendMsgJsonObject.toJSONString());
                break;
            case surveySubmit:
                // The parsed survey bean itself becomes the row, with its survey_id copied to
                // service_id.
                SurveyBean sendSurveyBean = JSON.parseObject(message.getInfo(), SurveyBean.class);

                sendSurveyBean.setAvatar(Utils.getUserAvatar(getApplicationContext()));
                sendSurveyBean.setMine(true);
                sendSurveyBean.setMsg_state(0);
                sendSurveyBean.setDoctor_id(doctor_id);
                sendSurveyBean.setService_id(sendSurveyBean.getSurvey_id());
                sendSurveyBean.setSend_tag(System.currentTimeMillis());

                JSONObject sendJsonObjectSurvey = new JSONObject();
                sendJsonObjectSurvey.put("action", "patient_send");
                sendJsonObjectSurvey.put("to_user_id", doctor_user_id);
                sendJsonObjectSurvey.put("msg_type", "survey");
                sendJsonObjectSurvey.put("msg_body", "survey");
                sendJsonObjectSurvey.put("service_id", sendSurveyBean.getSurvey_id());
                sendJsonObjectSurvey.put("doctor_id", doctor_id);
                sendJsonObjectSurvey.put("send_tag", sendSurveyBean.getSend_tag());

                sendSurveyBean.setSendMsgJson(sendJsonObjectSurvey.toJSONString());

                list.add(0, sendSurveyBean);

                mAdapter.notifyItemRangeInserted(0, 1);
                mRecyclerView.scrollToPosition(0);

                loadingList.add(sendSurveyBean);

                hideAndShowView(null, true);

                jWebSClientService.sendMsg(sendSurveyBean, sendJsonObjectSurvey.toJSONString());
                break;
        }
    }

    /**
     * Clicks on the chat controls are dispatched by view id. An id that matches no case does
     * nothing.
     */
    @OnClick({2131230940, 2131230929, 2131230932, 2131230934, 2131231600, 2131230936, 2131230935, 2131230829,
            2131231506, 2131230927, 2131231343, 2131231342})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the complaint web page with this doctor's user id and type=2, then closes the
            // panels and the keyboard.
            case R.id.chat_complaint_btn:// 投诉
                CommonWebActivity.startActivity(mContext, "投诉", Constants.webUrl2 + "/pages/chat/chatcomplaint?to_user_id=" + doctor_user_id + "&type=2");
                hideAndShowView(null, true);
                break;
            case R.id.send_survey_btn: // 获取复诊问卷ID
                getSurveyId();
                hideAndShowView(null, true);
                break;
            case R.id.after_treatment_btn: // 复诊提交
                // The dialog opens only while consultations remain. Each send from it lowers the
                // count locally without asking the server, so 3 becomes 2 and the label reads the
                // new value.
                if (surplus_count > 0) {
                    AfterTreatmentDialog.showDialog(getSupportFragmentManager(), content -> {
                        JSONObject sendMsgJsonObject = new JSONObject();
                        sendMsgJsonObject.put("action", "patient_send");
                        sendMsgJsonObject.put("to_user_id", doctor_user_id);
                        sendMsgJsonObject.put("msg_type", "text");
                        sendMsgJsonObject.put("msg_body", content);
                        sendMsgJsonObject.put("doctor_id", doctor_id);
                        sendMsgJsonObject.put("send_tag", System.currentTimeMillis());
                        sendMsgJsonObject.put("dont_push", 1);

                        ChatTextBean chatTextBean = new ChatTextBean();
                        chatTextBean.setAvatar(Utils.getUserAvatar(getApplicationContext()));
                        chatTextBean.setContent(content);
                        chatTextBean.setMine(true);
                        chatTextBean.setMsg_state(0);
                        // Reading send_tag back from the JSON gives the bean exactly the value
                        // that was sent, which handleMsg later matches.
                        chatTextBean.setSend_tag(sendMsgJsonObject.getLong("send_tag"));
                        chatTextBean.setSendMsgJson(sendMsgJsonObject.toJSONString());

                        list.add(0, chatTextBean);

                        mAdapter.notifyItemRangeInserted(0, 1);

                        jWebSClientService.sendMsg(chatTextBean, sendMsgJsonObject.toJSONString());

                        mRecyclerView.scrollToPosition(0);

                        loadingList.add(chatTextBean);

                        surplus_count--;
                        surplusCount.setText("剩余" + surplus_count + "次");
                    });
                }else {
                    Toast.makeText(mContext, "您的咨询次数已用尽，请选择复诊咨询!", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.chat_voice_btn:
                // The voice button first requests the recording permissions. The switch between
                // voice and text input happens only once they are granted.
                getPermission();
                break;
            case R.id.chat_emoji_btn:
                // Opens the emoji panel in place of the keyboard.
                hideAndShowView(chatEmojiGl, true);
                break;
            case R.id.chat_more_btn:
                hideAndShowView(chatMoreGl, true);
                break;
            case R.id.chat_send_btn:
                // Whitespace-only input is rejected with a toast. Otherwise the trimmed text is
                // what gets sent and shown.
                if (TextUtils.isEmpty(chatInputEt.getText().toString().trim())) {
                    showToast("不能发送空白消息哦");
                    return;
                }

                JSONObject sendMsgJsonObject = new JSONObject();
                sendMsgJsonObject.put("action", "patient_send");
                sendMsgJsonObject.put("to_user_id", doctor_user_id);
                sendMsgJsonObject.put("msg_type", "text");
                sendMsgJsonObject.put("msg_body", chatInputEt.getText().toString().trim());
                sendMsgJsonObject.put("doctor_id", doctor_id);
                sendMsgJsonObject.put("send_tag", System.currentTimeMillis());
                sendMsgJsonObject.put("dont_push", 1);

                ChatTextBean chatTextBean = new ChatTextBean();
                chatTextBean.setAvatar(Utils.getUserAvatar(getApplicationContext()));
                chatTextBean.setContent(chatInputEt.getText().toString().trim());
                chatTextBean.setMine(true);
                chatTextBean.setMsg_state(0);
                chatTextBean.setSend_tag(sendMsgJsonObject.getLong("send_tag"));
                chatTextBean.setSendMsgJson(sendMsgJsonObject.toJSONString());

                list.add(0, chatTextBean);

                mAdapter.notifyItemRangeInserted(0, 1);

                jWebSClientService.sendMsg(chatTextBean, sendMsgJsonObject.toJSONString());

                mRecyclerView.scrollToPosition(0);

                loadingList.add(chatTextBean);

                // Clearing the input and setting the buttons directly gives the same state the
                // text watcher shows for empty text.
                chatInputEt.setText("");
                chatSendBtn.setVisibility(View.GONE);
                chatMoreBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.chat_send_img_btn:
                new ChangeAvatarPopWindow(this).showBottom();
                break;
            case R.id.chat_send_gift_btn:
                // Passes doctor_id and the avatar taken from the latest history page to the gift
                // screen.
                SendGiftActivity.startActivity(mContext, doctor_id, doctor_avatar);
                hideAndShowView(null, true);
                break;
            case R.id.reTreatment_btn:

                DoctorDetailActivity.startActivity(mContext, doctor_id);
                break;

        }
    }

    /**
     * 获取录音权限
     */
    private void getPermission() {
        // From TIRAMISU on, READ_MEDIA_AUDIO is requested next to RECORD_AUDIO. Earlier releases
        // get the external-storage permissions instead.
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO};
        } else {
            permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        }

        new RxPermissions(this)// 传入Fragment对象，或者Activity对象
                .request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            chatMoreGl.setVisibility(View.GONE);
                            chatEmojiGl.setVisibility(View.GONE);
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                            // Each granted tap toggles the input. If the text field is visible, it
                            // switches to the record button and hides the keyboard; otherwise it
                            // switches back to the text field and opens the keyboard.
                            if (chatInputEt.getVisibility() == View.VISIBLE) {
                                sendVoice.setVisibility(View.VISIBLE);

                                chatInputEt.setVisibility(View.GONE);
                                RxKeyboardTool.hideSoftInput(TreatmentChatActivity.this, chatInputEt);
                            } else {
                                sendVoice.setVisibility(View.GONE);

                                chatInputEt.setVisibility(View.VISIBLE);
                                RxKeyboardTool.showSoftInput(TreatmentChatActivity.this, chatInputEt);
                            }
                        } else {
                            Toast.makeText(mContext, "未授权录音权限，可能无法使用语音功能", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void textFailResend(ChatBaseBean textBean, String jsonStr) {
        // Text resends reuse the stored payload directly, then show the row as pending again.
        jWebSClientService.sendMsg(textBean, jsonStr);
        textBean.setMsg_state(0);
        mAdapter.notifyItemChanged(list.indexOf(textBean));
    }

    @Override
    public void emojiFailResend(ChatEmojiBean textBean, String jsonStr) {
        // Emoji resends work like text: the stored payload is sent again and the row goes back to
        // state 0.
        jWebSClientService.sendMsg(textBean, jsonStr);
        textBean.setMsg_state(0);
        mAdapter.notifyItemChanged(list.indexOf(textBean));
    }

    @Override
    public void imgFailResend(ChatImgBean chatImgBean, String jsonStr) {

        // An empty sendMsgJson means the image never finished uploading, so it is uploaded again
        // when its Uri is known. Otherwise only the socket send is repeated.
        if (!TextUtils.isEmpty(chatImgBean.getSendMsgJson())) {
            jWebSClientService.sendMsg(chatImgBean, jsonStr);
        } else {
            if (chatImgBean.getImgURI() != null) {
                uploadPhootoFile(RxPhotoTool.getImageAbsolutePath(this, chatImgBean.getImgURI()), chatImgBean);
            }
        }

        chatImgBean.setMsg_state(0);
        mAdapter.notifyItemChanged(list.indexOf(chatImgBean));
    }

    @Override
    public void voiceFailResend(ChatVoiceBean chatVoiceBean, String jsonStr) {
        // Same split as for images: no stored payload means the upload is retried from the saved
        // file path; otherwise only the socket send is repeated.
        if (!TextUtils.isEmpty(chatVoiceBean.getSendMsgJson())) {
            jWebSClientService.sendMsg(chatVoiceBean, jsonStr);
        } else {
            if (chatVoiceBean.getFilePath() != null) {
                uploadVoiceFile(chatVoiceBean.getFilePath(), chatVoiceBean);
            }
        }

        chatVoiceBean.setMsg_state(0);
        mAdapter.notifyItemChanged(list.indexOf(chatVoiceBean));
    }

    @Override
    public void sheetFailResend(SheetBean chatImgBean, String jsonStr) {
        // Sheet and survey rows need no upload, so their resends only send the saved payload
        // again.
        jWebSClientService.sendMsg(chatImgBean, jsonStr);
        chatImgBean.setMsg_state(0);
        mAdapter.notifyItemChanged(list.indexOf(chatImgBean));
    }

    @Override
    public void surveyFailResend(SurveyBean survey, String jsonStr) {
        jWebSClientService.sendMsg(survey, jsonStr);
        survey.setMsg_state(0);
        mAdapter.notifyItemChanged(list.indexOf(survey));
    }

    @Override
    public void onError() {
    }

    /**
     * Detects the soft keyboard by watching the bottom of the window's visible frame. Any change
     * scrolls to the newest row. A change larger than 15% of the root view height is taken as the
     * keyboard height, then saved and applied to both panels.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mRecyclerViewLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        private int lastVisibleViewHeight;

        @Override
        public void onGlobalLayout() {
            if (mRecyclerView == null) return;
            // heightDiff holds the root view's full height, which is the base for the 15% test.
            int heightDiff = mRecyclerView.getRootView().getHeight();
            Rect r = new Rect();
            mRecyclerView.getWindowVisibleDisplayFrame(r);
            // lastVisibleViewHeight starts at 0, so the first layout pass only records the
            // baseline bottom.
            if (lastVisibleViewHeight == 0) {
                lastVisibleViewHeight = r.bottom;
            }
            if (lastVisibleViewHeight != r.bottom) {

                mRecyclerView.scrollToPosition(0);

                // For example, with a root height of 2000 px and a bottom that moves from 2000 to
                // 1200, the offset is 800. That exceeds 300 (15%), so it counts as a keyboard
                // height.
                int offset = Math.abs(lastVisibleViewHeight - r.bottom);
                lastVisibleViewHeight = r.bottom;
                //当可视区域高度变化超过根View高度的15%
                if (offset > heightDiff * 0.15) {
                    // 取高度差并保存
                    if (offset != SpUtil.getInt(getApplicationContext(), "keyboard_height", Utils.dp2px(getApplicationContext(), 282F))) {
                        // The stored value is rewritten and the panels resized only when the
                        // measured height differs from it. Before anything is saved, the
                        // comparison uses a 282dp default.
                        SpUtil.saveInt(getApplicationContext(), "keyboard_height", offset);
                        chatMoreGl.getLayoutParams().height = offset;
                        chatEmojiGl.getLayoutParams().height = offset;
                    }
                }
            }
        }
    };

}
