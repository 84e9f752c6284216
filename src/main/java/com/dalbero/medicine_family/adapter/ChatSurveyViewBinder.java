/*
 * Binds questionnaire (survey) chat messages into a RecyclerView row, splitting own and other-side
 * bubbles by isMine. Own messages show the send state, offer a resend through the
 * ChatMessageListener, open the survey detail web page on tap, and fetch the archive summary
 * through MarkLoader on each bind. Other-side messages ask for the survey status on tap and open a
 * doctor, answer or detail page depending on the status returned. The tag on my_info records which
 * survey id a summary request was made for, so a response for a row that has since been rebound is
 * discarded.
 */
package com.dalbero.medicine_family.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.activity.CommonWebActivity;
import com.dalbero.medicine_family.activity.DoctorDetailActivity;
import com.dalbero.medicine_family.bean.SurveyBean;
import com.dalbero.medicine_family.http.Constants;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.im.ChatMessageListener;
import com.dalbero.medicine_family.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ChatSurveyViewBinder extends ItemViewBinder<SurveyBean, ChatSurveyViewBinder.ChatSurveyBeanHolder> {

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
    private SimpleDateFormat sdfReplace = new SimpleDateFormat("yyyy年MM月dd日 ", Locale.CHINA);
    private ChatMessageListener mChatMessageListener;
    public ChatSurveyViewBinder(ChatMessageListener mChatMessageListener){
        this.mChatMessageListener = mChatMessageListener;
    }
    @NonNull
    @Override
    public ChatSurveyBeanHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_chat_survey, parent, false);
        return new ChatSurveyBeanHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatSurveyBeanHolder holder, @NonNull SurveyBean item) {
        holder.send_time.setVisibility(item.isShowTime()? View.VISIBLE:View.GONE);
        // Today's messages show only "HH:mm". Earlier ones from this year drop the current year
        // and 年. All others keep the full "yyyy年MM月dd日 HH:mm" text.
        holder.send_time.setText(sdf.format(new Date(item.getCreatTime())).replace(sdfReplace.format(new Date()),"").replace(Calendar.getInstance().get(Calendar.YEAR) + "年", ""));
        holder.my_chat.setVisibility(item.isMine()? View.VISIBLE:View.GONE);
        holder.his_chat.setVisibility(item.isMine()? View.GONE:View.VISIBLE);
        if (item.isMine()){
            holder.my_avatar.setImageURI(item.getAvatar());
            // State 0 shows the spinner and -1 shows the retry icon; any other value hides both.
            holder.send_state_loading.setVisibility(item.getMsg_state() == 0 ? View.VISIBLE:View.GONE);
            holder.send_state_fail.setVisibility( item.getMsg_state() == -1 ? View.VISIBLE:View.GONE);
            // Rebound each time, so the retry sends the item this holder currently shows, with its
            // stored send JSON.
            holder.send_state_fail.setOnClickListener(view -> {
                if (mChatMessageListener != null)
                    mChatMessageListener.surveyFailResend(item, item.getSendMsgJson());
            });
            holder.my_survey_ll.setOnClickListener(view -> {
                // The detail URL carries the item's doctor id, the current user id, and the item's
                // service_id as survey_id.
                CommonWebActivity.startActivity(holder.itemView.getContext(), holder.itemView.getResources().getString(R.string.survery_order), Constants.webUrl + "/surveydetail?doctor_id=" + item.getDoctor_id() + "&user_id=" + Utils.getUserId() + "&survey_id=" + item.getService_id());
            });
            // Requested on every own-message bind; the result is applied only if the row still
            // shows this survey when it arrives.
            getSurveyDetail(holder, Utils.getUserId(), item.getService_id());
        }else {
            holder.his_avatar.setImageURI(item.getAvatar());
            holder.his_survey_ll.setOnClickListener(view -> {
                // A service_id of 0 means there is no survey to look up, so the tap is ignored.
                if (item.getService_id() != 0)
                    getSurveyStatus(holder, item.getDoctor_id(), Utils.getUserId(), item.getService_id());
            });
        }

    }

    //根据问诊单状态决定点击后跳转的页面
    private void getSurveyStatus(ChatSurveyBeanHolder holder, int doctor_id, long user_id, int survey_id) {
        // Status 1 opens the doctor's detail screen. Status 2 opens the answering page with the
        // archive id from the response. Status 3 opens the survey detail page. Any other status
        // leaves the tap with no effect.
        MarkLoader.getInstance().getSurveyStatus(new ProgressSubscriber<SurveyBean>(holder.itemView.getContext(), false){
            @Override
            public void onSuccess(SurveyBean bean) {
                if (bean.getStatus() == 1){//跳转到医生详情
                    DoctorDetailActivity.startActivity(holder.itemView.getContext(), doctor_id);
                }else if (bean.getStatus() == 2){//跳转到问诊单
                    CommonWebActivity.startActivity(holder.itemView.getContext(), holder.itemView.getResources().getString(R.string.survery_order), Constants.webUrl + "/surveryanswer?doctor_id="+doctor_id+"&user_id=" + user_id + "&archive_id=" + bean.getArchive_id() + "&survey_id=" + survey_id);
                }else if (bean.getStatus() == 3){//跳转到问诊单详情
                    CommonWebActivity.startActivity(holder.itemView.getContext(), holder.itemView.getResources().getString(R.string.survery_order), Constants.webUrl + "/surveydetail?doctor_id=" + doctor_id + "&user_id=" + user_id + "&survey_id=" + survey_id);
                }
            }
        }, doctor_id, user_id, survey_id);
    }

    private void getSurveyDetail(ChatSurveyBeanHolder holder, long user_id, int survey_id) {
        // The tag is set before the request so that onSuccess compares against the latest bind; a
        // later bind for another survey overwrites it.
        holder.my_info.setTag(survey_id);
        MarkLoader.getInstance().getSurveyDetail(new ProgressSubscriber<SurveyBean>(holder.itemView.getContext(),false){
            @Override
            public void onSuccess(SurveyBean bean) {
                // The tag holds an Integer boxed from survey_id, so equals matches only the same
                // id. A mismatch means the holder was rebound, and the stale data is dropped.
                if (!Integer.valueOf(survey_id).equals(holder.my_info.getTag()))
                    return;
                // Patient name, sex and age come from the response's nested archive rather than
                // from the top-level bean.
                holder.my_info.setText("患者：" + bean.getArchive().getName() + "，" + bean.getArchive().getSexString() + "，" + bean.getArchive().getAge());
                holder.my_disease_des.setText("主诉：" + bean.getArchive().getDescription());
            }
        }, user_id, survey_id);
    }

    /**
     * Looks up each sub-view once when the holder is created, so binds need no findViewById calls.
     * The tag on my_info also serves as the marker for the pending request.
     */
    static class ChatSurveyBeanHolder extends RecyclerView.ViewHolder {

        TextView send_time;
        RelativeLayout my_chat;
        LinearLayout my_survey_ll;
        SimpleDraweeView my_avatar;
        ProgressBar send_state_loading;
        ImageView send_state_fail;
        RelativeLayout his_chat;
        LinearLayout his_survey_ll;
        SimpleDraweeView his_avatar;
        TextView my_info;
        TextView my_disease_des;

        ChatSurveyBeanHolder(View itemView) {
            super(itemView);
            send_time = itemView.findViewById(R.id.send_time);
            my_chat = itemView.findViewById(R.id.my_chat);
            my_survey_ll = itemView.findViewById(R.id.my_survey_ll);
            my_avatar = itemView.findViewById(R.id.my_avatar);
            send_state_loading = itemView.findViewById(R.id.send_state_loading);
            send_state_fail = itemView.findViewById(R.id.send_state_fail);
            his_chat = itemView.findViewById(R.id.his_chat);
            his_survey_ll = itemView.findViewById(R.id.his_survey_ll);
            his_avatar = itemView.findViewById(R.id.his_avatar);
            my_info = itemView.findViewById(R.id.my_info);
            my_disease_des = itemView.findViewById(R.id.my_disease_des);
        }
    }
}
