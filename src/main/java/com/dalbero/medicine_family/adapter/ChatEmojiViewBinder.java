/*
 * Renders one emoji chat message as a RecyclerView row for the MultiType library.
 * onCreateViewHolder inflates the row, and the holder looks up its views once. onBindViewHolder
 * then fills those views for each item. The row contains both a sender-side and a receiver-side
 * layout, and binding shows one of them based on item.isMine(). Only the sender side shows send
 * progress and a failure icon; tapping that icon hands the item back to the listener for
 * resending.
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

import com.bumptech.glide.Glide;
import com.drakeet.multitype.ItemViewBinder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.ChatEmojiBean;
import com.dalbero.medicine_family.im.ChatMessageListener;
import com.dalbero.medicine_family.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ChatEmojiViewBinder extends ItemViewBinder<ChatEmojiBean, ChatEmojiViewBinder.ChatImgBeanHolder> {
    /**
     * Full timestamp format. sdfReplace below produces the matching leading date part, so
     * onBindViewHolder can strip today's date from this text.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
    private SimpleDateFormat sdfReplace = new SimpleDateFormat("yyyy年MM月dd日 ", Locale.CHINA);
    // 定义监听器
    private ChatMessageListener mChatMessageListener;

    /**
     * A null listener is accepted; in that case the fail icon does nothing when tapped.
     */
    public ChatEmojiViewBinder(ChatMessageListener chatMessageListener) {
        mChatMessageListener = chatMessageListener;
    }

    @NonNull
    @Override
    public ChatImgBeanHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_chat_emoji, parent, false);
        return new ChatImgBeanHolder(root);
    }

    @Override
    public void onBindViewHolder(final @NonNull ChatImgBeanHolder holder, @NonNull final ChatEmojiBean item) {
        holder.send_time.setVisibility(item.isShowTime() ? View.VISIBLE : View.GONE);
        // 替换掉当前年和 今天
        String send_time = sdf.format(new Date(item.getCreatTime())).replace(sdfReplace.format(new Date()), "").replace(Calendar.getInstance().get(Calendar.YEAR) + "年", "");
        holder.send_time.setText(send_time);

        // Exactly one of the two sides is visible per row, so a reused row never shows both.
        holder.my_chat.setVisibility(item.isMine() ? View.VISIBLE : View.GONE);
        holder.his_chat.setVisibility(item.isMine() ? View.GONE : View.VISIBLE);

        if (item.isMine()) {
            holder.my_avatar.setImageURI(item.getAvatar());
            // The emoji position selects an entry from the app's GIF resources. Glide replaces any
            // earlier load pending on this reused ImageView.
            Glide.with(holder.itemView.getContext()).asGif().load(Utils.getEmojiGifRes().get(item.getEmoji_position())).into(holder.my_msg_img);
            // Msg_state 0 shows the spinner and -1 shows the fail icon; any other value hides
            // both.
            holder.send_state_loading.setVisibility(item.getMsg_state() == 0 ? View.VISIBLE : View.GONE);
            holder.send_state_fail.setVisibility(item.getMsg_state() == -1 ? View.VISIBLE : View.GONE);
            // The listener is set again on every bind, so a recycled row resends the item it now
            // shows, together with that item's stored send JSON.
            holder.send_state_fail.setOnClickListener(v -> {
                if (mChatMessageListener != null) {
                    mChatMessageListener.emojiFailResend(item, item.getSendMsgJson());
                }
            });
        } else {
            holder.his_avatar.setImageURI(item.getAvatar());
            Glide.with(holder.itemView.getContext()).asGif().load(Utils.getEmojiGifRes().get(item.getEmoji_position())).into(holder.his_msg_img);
        }
    }


    static class ChatImgBeanHolder extends RecyclerView.ViewHolder {
        TextView send_time;// 发送时间
        RelativeLayout my_chat, his_chat;
        SimpleDraweeView my_avatar, his_avatar;
        ImageView my_msg_img, his_msg_img;
        ProgressBar send_state_loading;
        ImageView send_state_fail;

        ChatImgBeanHolder(View itemView) {
            super(itemView);
            send_time = itemView.findViewById(R.id.send_time);
            my_chat = itemView.findViewById(R.id.my_chat);
            my_avatar = itemView.findViewById(R.id.my_avatar);
            my_msg_img = itemView.findViewById(R.id.my_msg_img);
            send_state_loading = itemView.findViewById(R.id.send_state_loading);
            send_state_fail = itemView.findViewById(R.id.send_state_fail);

            his_chat = itemView.findViewById(R.id.his_chat);
            his_avatar = itemView.findViewById(R.id.his_avatar);
            his_msg_img = itemView.findViewById(R.id.his_msg_img);
        }
    }
}
