/*
 * Binds call-record chat rows: it formats the send time, shows the avatar, and writes a status
 * line chosen from the item's service_id. Unlike the other chat binders here, it has no own/other
 * split, no send-state views and no listener.
 */
package com.dalbero.medicine_family.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.ChatVideoBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ChatVideoViewBinder extends ItemViewBinder<ChatVideoBean, ChatVideoViewBinder.ChatVideoBeanHolder> {

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
    private SimpleDateFormat sdfReplace = new SimpleDateFormat("yyyy年MM月dd日 ", Locale.CHINA);
    @NonNull
    @Override
    public ChatVideoBeanHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_chat_video, parent, false);
        return new ChatVideoBeanHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatVideoBeanHolder holder, @NonNull ChatVideoBean item) {
        holder.send_time.setVisibility(item.isShowTime()? View.VISIBLE:View.GONE);
        // Records from the current day show only the time. Those from earlier this year drop the
        // year and 年. Older ones keep the full date.
        holder.send_time.setText(sdf.format(new Date(item.getCreatTime())).replace(sdfReplace.format(new Date()),"").replace(Calendar.getInstance().get(Calendar.YEAR) + "年", ""));
        // The avatar comes from the item whichever side the record belongs to, since this layout
        // has just one avatar view.
        holder.my_avatar.setImageURI(item.getAvatar());
        //service_id 表示通话结束的状态
        switch (item.getService_id()) {
            // 2 and 7 give the same text. 4 shows the duration from getCallTime. Other values
            // clear my_msg_content.
            case 2:
            case 7:
                holder.my_msg_content.setText("对方已取消");
                break;
            case 3:
                holder.my_msg_content.setText("已拒绝");
                break;
            case 4:
                holder.my_msg_content.setText("聊天时长 " + item.getCallTime());
                break;
            case 6:
                holder.my_msg_content.setText("忙线未接听");
                break;
            default:
                // Clearing is needed because holders are recycled; without it, an unlisted status
                // would keep showing the text of a previously bound call.
                holder.my_msg_content.setText("");
                break;
        }
    }

    /**
     * Holds the three views of item_chat_video, found once when the holder is created.
     */
    static class ChatVideoBeanHolder extends RecyclerView.ViewHolder {

        TextView send_time;
        SimpleDraweeView my_avatar;
        TextView my_msg_content;

        ChatVideoBeanHolder(View itemView) {
            super(itemView);
            send_time = itemView.findViewById(R.id.send_time);
            my_avatar = itemView.findViewById(R.id.my_avatar);
            my_msg_content = itemView.findViewById(R.id.my_msg_content);
        }
    }
}
