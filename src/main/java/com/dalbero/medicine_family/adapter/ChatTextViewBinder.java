/*
 * Binds plain-text chat messages, showing either the own or the other-side bubble according to
 * isMine and filling its avatar and content. Own messages also show the send state, and a tap on
 * the failure icon resends the message through the ChatMessageListener. On both sides a long press
 * copies the text through Utils.CopyText.
 */
package com.dalbero.medicine_family.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.ChatTextBean;
import com.dalbero.medicine_family.im.ChatMessageListener;
import com.dalbero.medicine_family.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ChatTextViewBinder extends ItemViewBinder<ChatTextBean, ChatTextViewBinder.ChatTextBeanHolder> {

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
    private SimpleDateFormat sdfReplace = new SimpleDateFormat("yyyy年MM月dd日 ", Locale.CHINA);
    /**
     * May be null; the retry tap then does nothing.
     */
    private ChatMessageListener mChatMessageListener;
    public ChatTextViewBinder(ChatMessageListener mChatMessageListener){
        this.mChatMessageListener = mChatMessageListener;
    }

    @NonNull
    @Override
    public ChatTextBeanHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_chat_text, parent, false);
        return new ChatTextBeanHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatTextBeanHolder holder, @NonNull ChatTextBean item) {
        holder.send_time.setVisibility(item.isShowTime()? View.VISIBLE:View.GONE);
        // Today's timestamps shrink to "HH:mm". Those from earlier this year lose the current year
        // and 年. Older ones stay whole.
        holder.send_time.setText(sdf.format(new Date(item.getCreatTime())).replace(sdfReplace.format(new Date()),"").replace(Calendar.getInstance().get(Calendar.YEAR) + "年", ""));
        holder.my_chat_text.setVisibility(item.isMine()? View.VISIBLE:View.GONE);
        holder.his_chat_text.setVisibility(item.isMine()? View.GONE:View.VISIBLE);
        // Only the visible side's views are refreshed. The hidden bubble keeps whatever an earlier
        // bind set, which stays out of view while it is GONE.
        if (item.isMine()){
            holder.my_avatar.setImageURI(item.getAvatar());
            holder.my_msg_content.setText(item.getContent());
            // Returning true consumes the long press, so no further long-click handling runs for
            // this view.
            holder.my_msg_content.setOnLongClickListener(view -> {
                Utils.CopyText(holder.itemView.getContext(), item.getContent(), "文本已复制");
                return true;
            });
            // State 0 shows the spinner and -1 shows the retry icon; any other value hides both.
            holder.send_state_loading.setVisibility(item.getMsg_state() == 0 ? View.VISIBLE:View.GONE);
            holder.send_state_fail.setVisibility( item.getMsg_state() == -1 ? View.VISIBLE:View.GONE);
            // Each bind replaces the listener, so the retry uses the item this holder currently
            // shows and its stored send JSON.
            holder.send_state_fail.setOnClickListener(view -> {
                if (mChatMessageListener != null)
                    mChatMessageListener.textFailResend(item, item.getSendMsgJson());
            });
        }else {
            holder.his_avatar.setImageURI(item.getAvatar());
            holder.his_msg_content.setText(item.getContent());
            holder.his_msg_content.setOnLongClickListener(view -> {
                Utils.CopyText(holder.itemView.getContext(), item.getContent(), "文本已复制");
                return true;
            });
        }
    }

    /**
     * Caches the item_chat_text sub-views when the holder is created. The my_ and his_ groups are
     * the two bubble variants that each bind switches between.
     */
    static class ChatTextBeanHolder extends RecyclerView.ViewHolder {

        TextView send_time;
        RelativeLayout my_chat_text;
        SimpleDraweeView my_avatar;
        TextView my_msg_content;
        ProgressBar send_state_loading;
        ImageView send_state_fail;
        RelativeLayout his_chat_text;
        SimpleDraweeView his_avatar;
        TextView his_msg_content;

        ChatTextBeanHolder(View itemView) {
            super(itemView);
            send_time = itemView.findViewById(R.id.send_time);
            my_chat_text = itemView.findViewById(R.id.my_chat_text);
            my_avatar = itemView.findViewById(R.id.my_avatar);
            my_msg_content = itemView.findViewById(R.id.my_msg_content);
            send_state_loading = itemView.findViewById(R.id.send_state_loading);
            send_state_fail = itemView.findViewById(R.id.send_state_fail);
            his_chat_text = itemView.findViewById(R.id.his_chat_text);
            his_avatar = itemView.findViewById(R.id.his_avatar);
            his_msg_content = itemView.findViewById(R.id.his_msg_content);
        }
    }
}
