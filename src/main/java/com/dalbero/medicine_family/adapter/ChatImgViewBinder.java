/*
 * Renders one image chat message as a RecyclerView row for the MultiType library. The holder
 * caches the row's views, and onBindViewHolder fills them from a ChatImgBean. Binding shows either
 * the sender-side or the receiver-side layout based on item.isMine() and loads the avatar and
 * picture by URI. On the sender side it also shows the send state and a resend action. Tapping
 * either picture opens it fullscreen.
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
import com.dalbero.medicine_family.activity.ImgFullscreenActivity;
import com.dalbero.medicine_family.bean.ChatImgBean;
import com.dalbero.medicine_family.im.ChatMessageListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天图片消息：Item
 */

public class ChatImgViewBinder
        extends ItemViewBinder<ChatImgBean, ChatImgViewBinder.ChatImgBeanHolder> {
    /**
     * Same formats as the other chat binders. sdfReplace yields today's date prefix, which is then
     * stripped from the sdf text.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
    private SimpleDateFormat sdfReplace = new SimpleDateFormat("yyyy年MM月dd日 ", Locale.CHINA);
    // 定义监听器
    private ChatMessageListener mChatMessageListener;

    /**
     * A null listener is accepted; the fail icon's click then has no effect.
     */
    public ChatImgViewBinder(ChatMessageListener chatMessageListener) {
        mChatMessageListener = chatMessageListener;
    }

    @NonNull
    @Override
    public ChatImgBeanHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_chat_img, parent, false);
        return new ChatImgBeanHolder(root);
    }

    @Override
    public void onBindViewHolder(final @NonNull ChatImgBeanHolder holder, @NonNull final ChatImgBean item) {
        holder.send_time.setVisibility(item.isShowTime() ? View.VISIBLE : View.GONE);
        // 替换掉当前年和 今天
        String send_time = sdf.format(new Date(item.getCreatTime())).replace(sdfReplace.format(new Date()), "").replace(Calendar.getInstance().get(Calendar.YEAR) + "年", "");
        holder.send_time.setText(send_time);

        // Exactly one side's layout is visible, so a reused row never mixes both sides.
        holder.my_chat_text.setVisibility(item.isMine() ? View.VISIBLE : View.GONE);
        holder.his_chat_text.setVisibility(item.isMine() ? View.GONE : View.VISIBLE);

        if (item.isMine()) {
            holder.my_avatar.setImageURI(item.getAvatar());
            holder.my_msg_img.setImageURI(item.getImgURI());
            // State 0 means sending and shows the spinner, -1 shows the fail icon, and any other
            // state hides both.
            holder.send_state_loading.setVisibility(item.getMsg_state() == 0 ? View.VISIBLE : View.GONE);
            holder.send_state_fail.setVisibility(item.getMsg_state() == -1 ? View.VISIBLE : View.GONE);
            // Set again on every bind so a recycled row resends the item it currently shows, using
            // its stored send JSON.
            holder.send_state_fail.setOnClickListener(v -> {
                if (mChatMessageListener != null) {
                    mChatMessageListener.imgFailResend(item, item.getSendMsgJson());
                }
            });
        } else {
            holder.his_avatar.setImageURI(item.getAvatar());
            holder.his_msg_img.setImageURI(item.getImgURI());
        }
        // Both pictures get a listener on every bind, whichever side is visible. The listener
        // opens the current item's image URI, as a string, in ImgFullscreenActivity.
        holder.my_msg_img.setOnClickListener(v -> ImgFullscreenActivity.startActivity(holder.itemView.getContext(), item.getImgURI().toString()));
        holder.his_msg_img.setOnClickListener(v -> ImgFullscreenActivity.startActivity(holder.itemView.getContext(), item.getImgURI().toString()));
    }


    /**
     * Caches the row's view lookups once per inflated layout, so binding does not search the view
     * tree again.
     */
    static class ChatImgBeanHolder extends RecyclerView.ViewHolder {
        TextView send_time;// 发送时间
        RelativeLayout my_chat_text, his_chat_text;
        SimpleDraweeView my_avatar, his_avatar;
        SimpleDraweeView my_msg_img, his_msg_img;
        ProgressBar send_state_loading;
        ImageView send_state_fail;

        ChatImgBeanHolder(View itemView) {
            super(itemView);
            send_time = itemView.findViewById(R.id.send_time);
            my_chat_text = itemView.findViewById(R.id.my_chat_text);
            my_avatar = itemView.findViewById(R.id.my_avatar);
            my_msg_img = itemView.findViewById(R.id.my_msg_img);
            send_state_loading = itemView.findViewById(R.id.send_state_loading);
            send_state_fail = itemView.findViewById(R.id.send_state_fail);

            his_chat_text = itemView.findViewById(R.id.his_chat_text);
            his_avatar = itemView.findViewById(R.id.his_avatar);
            his_msg_img = itemView.findViewById(R.id.his_msg_img);
        }
    }
}
