/*
 * Binds follow-up visit sheet chat messages into a RecyclerView row for the multitype adapter,
 * showing either the user's own bubble or the other side's bubble according to isMine. For own
 * messages it shows the send state, wires a resend tap to the ChatMessageListener, and loads the
 * sheet's patient summary through MarkLoader on each bind. For the other side it loads the sheet
 * only when the bubble is tapped, then opens a page chosen from the returned turn_type. The
 * holder's pendingSheetId ties each summary response to the row it was started for, so a reply
 * that arrives after the row is rebound is ignored.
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
import com.dalbero.medicine_family.activity.SelectHealthArchiveActivity;
import com.dalbero.medicine_family.bean.SheetBean;
import com.dalbero.medicine_family.http.Constants;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.im.ChatMessageListener;
import com.dalbero.medicine_family.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ChatSheetViewBinder extends ItemViewBinder<SheetBean, ChatSheetViewBinder.ChatSheetBeanHolder> {

    /**
     * Full timestamp pattern; onBindViewHolder trims the parts of its output that match today's
     * date or the current year.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
    /**
     * Today's date prefix, including the trailing space, so removing it from an sdf string leaves
     * only the time.
     */
    private SimpleDateFormat sdfReplace = new SimpleDateFormat("yyyy年MM月dd日 ", Locale.CHINA);
    private ChatMessageListener mChatMessageListener;
    public ChatSheetViewBinder(ChatMessageListener mChatMessageListener){
        this.mChatMessageListener = mChatMessageListener;
    }

    @NonNull
    @Override
    public ChatSheetBeanHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_chat_sheet, parent, false);
        return new ChatSheetBeanHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatSheetBeanHolder holder, @NonNull SheetBean item) {
        holder.send_time.setVisibility(item.isShowTime()? View.VISIBLE:View.GONE);
        // Trimming is done by text replacement. A message from today loses the whole date prefix
        // and shows only "HH:mm". One from an earlier day this year loses only the current year
        // plus 年, leaving month, day and time. Messages from other years keep the full pattern.
        // "Today" is read at bind time, so the label changes only when the row is rebound.
        holder.send_time.setText(sdf.format(new Date(item.getCreatTime())).replace(sdfReplace.format(new Date()),"").replace(Calendar.getInstance().get(Calendar.YEAR) + "年", ""));
        holder.my_chat.setVisibility(item.isMine()? View.VISIBLE:View.GONE);
        // Set before getPatientVisitDetail starts its request, so onSuccess can compare against
        // it. For the other side's messages it is null, so a summary request still pending from an
        // earlier own-message bind on this recycled holder no longer matches and is dropped.
        holder.pendingSheetId = item.isMine() ? Integer.valueOf(item.getService_id()) : null;
        holder.his_chat.setVisibility(item.isMine()? View.GONE:View.VISIBLE);
        if (item.isMine()){
            holder.my_avatar.setImageURI(item.getAvatar());
            // msg_state 0 shows the spinner and -1 shows the retry icon; any other value hides
            // both.
            holder.send_state_loading.setVisibility(item.getMsg_state() == 0 ? View.VISIBLE:View.GONE);
            holder.send_state_fail.setVisibility(item.getMsg_state() == -1 ? View.VISIBLE:View.GONE);
            // Replaced on every bind, and the lambda captures the current item, so a recycled
            // holder resends the message it now shows.
            holder.send_state_fail.setOnClickListener(view -> {
                if (mChatMessageListener != null)
                    mChatMessageListener.sheetFailResend(item, item.getSendMsgJson());
            });
            // Runs on every bind of an own message, so scrolling a sheet back into view sends a
            // fresh request.
            getPatientVisitDetail(holder, item.getService_id(), false);
            //我就诊的随访单
            holder.my_sheet_ll.setOnClickListener(view -> {
                CommonWebActivity.startActivity(holder.itemView.getContext(), "随访复诊单", Constants.webUrl + "/followup_detail?visit_sheet_id=" + item.getService_id());
            });
        }else {
            holder.his_avatar.setImageURI(item.getAvatar());
            //医生的随访单
            holder.his_sheet_ll.setOnClickListener(view -> {
                // A service_id of 0 is treated as having no sheet, so the tap does nothing.
                if (item.getService_id() != 0) {
                    getPatientVisitDetail(holder, item.getService_id(), true);
                }
            });
        }

    }

    /**
     * isClick selects between two uses: true sends the user to a page after a tap, false fills the
     * own bubble's summary text. The request carries the current user id and the sheet id.
     */
    private void getPatientVisitDetail(ChatSheetBeanHolder holder, int visit_sheets_id, boolean isClick){
        MarkLoader.getInstance().getPatientVisitDetail(new ProgressSubscriber<SheetBean>(holder.itemView.getContext(), false){
            @Override
            public void onSuccess(SheetBean bean) {
                if (isClick){
                    // turn_type 0 opens the health-archive picker for this sheet and doctor. 1
                    // opens the web patient page with the doctor and archive ids. Any other value
                    // opens the plain follow-up detail page.
                    if (bean.getTurn_type() == 0) {
                        SelectHealthArchiveActivity.startActivitySheetPage(holder.itemView.getContext(), visit_sheets_id, bean.getDoctor_id());
                    } else if (bean.getTurn_type() == 1) {
                        CommonWebActivity.startActivity(holder.itemView.getContext(), "随访复诊单", Constants.webUrl + "/patient?doctor_id=" + bean.getDoctor_id() + "&archive_id=" + bean.getArchive_id() + "&visit_sheet_id=" + visit_sheets_id);
                    } else {
                        CommonWebActivity.startActivity(holder.itemView.getContext(), "随访复诊单", Constants.webUrl + "/followup_detail?visit_sheet_id=" + visit_sheets_id);
                    }
                }else if (Integer.valueOf(visit_sheets_id).equals(holder.pendingSheetId)) {//此处仅设置为显示病情描述，不添加连接
                    holder.my_info.setText("患者：" + bean.getName() + "，" + bean.getSexString() + "，" + bean.getAge());
                    holder.my_body_feeling.setText("病情变化：" + bean.getBody_feeling());
                }
            }

        }, Utils.getUserId(), visit_sheets_id);
    }

    static class ChatSheetBeanHolder extends RecyclerView.ViewHolder {

        TextView send_time;
        RelativeLayout my_chat;
        LinearLayout my_sheet_ll;
        SimpleDraweeView my_avatar;
        ProgressBar send_state_loading;
        ImageView send_state_fail;
        RelativeLayout his_chat;
        LinearLayout his_sheet_ll;
        SimpleDraweeView his_avatar;
        TextView my_info;
        TextView my_body_feeling;
        /**
         * Sheet id whose summary this row is currently waiting for; null while the row shows the
         * other side's message.
         */
        Integer pendingSheetId;

        ChatSheetBeanHolder(View itemView) {
            super(itemView);
            send_time = itemView.findViewById(R.id.send_time);
            my_chat = itemView.findViewById(R.id.my_chat);
            my_sheet_ll = itemView.findViewById(R.id.my_sheet_ll);
            my_avatar = itemView.findViewById(R.id.my_avatar);
            send_state_loading = itemView.findViewById(R.id.send_state_loading);
            send_state_fail = itemView.findViewById(R.id.send_state_fail);
            his_chat = itemView.findViewById(R.id.his_chat);
            his_sheet_ll = itemView.findViewById(R.id.his_sheet_ll);
            his_avatar = itemView.findViewById(R.id.his_avatar);
            my_info = itemView.findViewById(R.id.my_info);
            my_body_feeling = itemView.findViewById(R.id.my_body_feeling);
        }
    }
}
