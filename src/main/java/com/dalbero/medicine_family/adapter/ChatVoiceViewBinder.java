/*
 * Binds voice-message rows in a chat list, laying out either the sender's own bubble or the other
 * party's bubble from the same item layout. For each row it formats the send time, sizes the
 * bubble by clip length and shows send state or an unread dot. It also wires tap-to-play through
 * MediaManager. The one completion-listener field is shared by every row this binder binds. Before
 * a new clip starts, that field is used to reset the previous clip's animation, so only one bubble
 * animates at a time.
 */
package com.dalbero.medicine_family.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.ChatVoiceBean;
import com.dalbero.medicine_family.im.ChatMessageListener;
import com.dalbero.medicine_family.utils.MediaManager;
import com.dalbero.medicine_family.utils.SpVoiceUtil;
import com.dalbero.medicine_family.utils.Utils;
import com.vondear.rxtool.RxDeviceTool;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ChatVoiceViewBinder extends ItemViewBinder<ChatVoiceBean, ChatVoiceViewBinder.ChatImgBeanHolder> {
    /**
     * Full date-and-time pattern for the send-time label. sdfReplace below has the same date part
     * plus its trailing space, so its output for today can be cut out of this one's output,
     * leaving just the time.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
    private SimpleDateFormat sdfReplace = new SimpleDateFormat("yyyy年MM月dd日 ", Locale.CHINA);

    private ChatMessageListener mChatMessageListener;

    /**
     * The listener may be null; the resend tap checks for that before calling it.
     */
    public ChatVoiceViewBinder(ChatMessageListener chatMessageListener) {
        this.mChatMessageListener = chatMessageListener;
    }

    @Override
    public ChatImgBeanHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_chat_voice, parent, false);
        return new ChatImgBeanHolder(root);
    }

    @Override
    public void onBindViewHolder(ChatImgBeanHolder holder, ChatVoiceBean item) {
        //时间
        holder.send_time.setVisibility(item.isShowTime() ? View.VISIBLE : View.GONE);
        // Today's messages lose their whole date prefix, so a message sent today at 09:30 shows
        // "09:30". Other messages from the current year only lose the leading year and "年",
        // leaving month, day and time. Older messages keep the full text.
        holder.send_time.setText(sdf.format(new Date(item.getCreatTime()))
                .replace(sdfReplace.format(new Date()), "")
                .replace((Calendar.getInstance().get(Calendar.YEAR) + "年"), ""));
        //自己
        holder.my_chat.setVisibility(item.isMine() ? View.VISIBLE : View.GONE);

        holder.his_chat.setVisibility(item.isMine() ? View.GONE : View.VISIBLE);
        // The unread dot is hidden once a boolean stored under the clip's guessed file name is
        // true. The tap handler on the other party's bubble writes that flag, so the dot stays
        // hidden after rebinds.
        holder.his_unread.setVisibility(SpVoiceUtil.getBoolean(holder.itemView.getContext(), URLUtil.guessFileName(item.getFilePath(), null, null)) ? View.GONE : View.VISIBLE);

        if (item.isMine()) {
            holder.my_avatar.setImageURI(item.getAvatar());
            holder.my_msg_voice.setText(item.getVoiceTimeSeparator());
            // msg_state 0 shows the spinner and -1 shows the resend icon. Any other value hides
            // both.
            holder.send_state_loading.setVisibility(item.getMsg_state() == 0 ? View.VISIBLE : View.GONE);
            // Bubble width is dp2px(80) plus a share of (screen width minus dp2px(200)), in
            // proportion to seconds capped at 60. With dp2px giving 240 and 600 on a 1080-pixel
            // screen, a 30 s clip gets 240 + 30*480/60 = 480 px. Any clip of 60 s or more gets 720
            // px. The multiply happens before the integer divide.
            holder.my_msg_voice.getLayoutParams().width = Utils.dp2px(holder.itemView.getContext(), 80) + ((Math.min(item.getVoiceTime(), 60) * (RxDeviceTool.getScreenWidth(holder.itemView.getContext()) - Utils.dp2px(holder.itemView.getContext(), 200))) / 60);
            holder.send_state_fail.setVisibility(item.getMsg_state() == -1 ? View.VISIBLE : View.GONE);
            holder.send_state_fail.setOnClickListener(view -> {
                if (mChatMessageListener != null) {
                    mChatMessageListener.voiceFailResend(item, item.getSendMsgJson());
                }
            });
        } else {
            holder.his_avatar.setImageURI(item.getAvatar());
            holder.his_msg_voice.setText(item.getVoiceTimeSeparator());
            holder.his_msg_voice.getLayoutParams().width = Utils.dp2px(holder.itemView.getContext(), 80) + ((Math.min(item.getVoiceTime(), 60) * (RxDeviceTool.getScreenWidth(holder.itemView.getContext()) - Utils.dp2px(holder.itemView.getContext(), 200))) / 60);
        }

        // Both play handlers are set on every bind, whichever side is visible, so a recycled
        // holder never keeps a lambda bound to an earlier item.
        holder.my_msg_voice.setOnClickListener(view -> {
            holder.my_msg_voice.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.anim_send_voice_palying, 0);
            // Index 2 of getCompoundDrawables is the right-hand slot, which is where the end
            // drawable set just above lands in a left-to-right layout.
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.my_msg_voice.getCompoundDrawables()[2];
            animationDrawable.start();
            // Calling the previous clip's listener with a null player stops that bubble's
            // animation and restores its static icon before this clip takes over the shared field.
            if (mCurrentCompletionListener != null) {
                mCurrentCompletionListener.onCompletion(null);
                mCurrentCompletionListener = null;
            }
            // When playback finishes, the animation stops, the idle send icon comes back and the
            // shared field is cleared.
            mCurrentCompletionListener = mediaPlayer -> {
                animationDrawable.stop();
                holder.my_msg_voice.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_send_voice_3, 0);
                mCurrentCompletionListener = null;
            };
            MediaManager.playSound(item.getFilePath(), mCurrentCompletionListener);
        });
        holder.his_msg_voice.setOnClickListener(view -> {
            holder.his_msg_voice.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.anim_receive_voice_palying, 0, 0, 0);
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.his_msg_voice.getCompoundDrawables()[0];
            animationDrawable.start();

            // Marks this clip as heard under the same file-name key that the unread check above
            // reads.
            SpVoiceUtil.saveBoolean(holder.itemView.getContext(), URLUtil.guessFileName(item.getFilePath(), null, null), true);
            holder.his_unread.setVisibility(View.GONE);
            if (mCurrentCompletionListener != null) {
                mCurrentCompletionListener.onCompletion(null);
                mCurrentCompletionListener = null;
            }
            mCurrentCompletionListener = mediaPlayer -> {
                animationDrawable.stop();
                holder.his_msg_voice.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_receive_voice_3, 0, 0, 0);
                mCurrentCompletionListener = null;
            };

            MediaManager.playSound(item.getFilePath(), mCurrentCompletionListener);
        });
    }

    /**
     * Holds the completion listener of whichever clip was started last. It is null when nothing is
     * playing, and it is shared across every row bound by this binder instance.
     */
    private MediaPlayer.OnCompletionListener mCurrentCompletionListener;

    /**
     * Caches the view lookups. The my_ views belong to the user's own bubble and the his_ views to
     * the other party's.
     */
    static class ChatImgBeanHolder extends RecyclerView.ViewHolder {
        TextView send_time;
        RelativeLayout my_chat;
        SimpleDraweeView my_avatar;
        TextView my_msg_voice;
        ProgressBar send_state_loading;
        ImageView send_state_fail;

        RelativeLayout his_chat;
        SimpleDraweeView his_avatar;
        TextView his_msg_voice;
        View his_unread;

        ChatImgBeanHolder(View itemView) {
            super(itemView);

            send_time = itemView.findViewById(R.id.send_time);
            my_chat = itemView.findViewById(R.id.my_chat);
            my_avatar = itemView.findViewById(R.id.my_avatar);
            my_msg_voice = itemView.findViewById(R.id.my_msg_voice);
            send_state_loading = itemView.findViewById(R.id.send_state_loading);
            send_state_fail = itemView.findViewById(R.id.send_state_fail);

            his_chat = itemView.findViewById(R.id.his_chat);
            his_avatar = itemView.findViewById(R.id.his_avatar);
            his_msg_voice = itemView.findViewById(R.id.his_msg_voice);
            his_unread = itemView.findViewById(R.id.his_unread);
        }
    }
}
