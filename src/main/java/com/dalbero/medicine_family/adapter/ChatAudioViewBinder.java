/*
 * Renders a call record in a chat list: a time label, an avatar and a status line chosen by
 * service_id.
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
import com.dalbero.medicine_family.bean.ChatAudioBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ChatAudioViewBinder extends ItemViewBinder<ChatAudioBean, ChatAudioViewBinder.ChatAudioBeanHolder> {

    /**
     * Full timestamp format. sdfReplace formats today's date with the same prefix so that prefix
     * can be cut out of sdf's output.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日" + " HH:mm", Locale.CHINA);

    private SimpleDateFormat sdfReplace = new SimpleDateFormat("yyyy年MM月dd日" + " ", Locale.CHINA);


    @NonNull
    @Override
    public ChatAudioBeanHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_chat_audio, parent, false);
        return new ChatAudioBeanHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatAudioBeanHolder holder, @NonNull final ChatAudioBean item) {
        holder.send_time.setVisibility(item.isShowTime() ? View.VISIBLE : View.GONE);
        // Removes today's date, then the current year. A time from today shows only HH:mm, one
        // from earlier this year shows MM月dd日 HH:mm, and an older one keeps the full date.
        holder.send_time.setText(sdf.format(new Date(item.getCreatTime())).replace(sdfReplace.format(new Date()), "").replace(Calendar.getInstance().get(Calendar.YEAR) + "年", ""));
        holder.my_avatar.setImageURI(item.getAvatar());
        // Service ids 2 and 7 show cancelled, 6 shows busy with no answer, 3 shows declined, 4
        // shows the call duration, and any other id shows an empty line.
        switch (item.getService_id()) {
            case 2:
            case 7:
                holder.my_msg_content.setText("对方已取消");
                break;
            case 6:
                holder.my_msg_content.setText("忙线未接听");
                break;
            case 3:
                holder.my_msg_content.setText("已拒绝");
                break;
            case 4:
                // getCallTime is shown as given after the label; no formatting happens here.
                holder.my_msg_content.setText("聊天时长 " + item.getCallTime());
                break;
            default:
                holder.my_msg_content.setText("");
                break;
        }
    }

    static class ChatAudioBeanHolder extends RecyclerView.ViewHolder {

        //创建时间
        TextView send_time;
        //头像
        SimpleDraweeView my_avatar;
        //通话信息
        TextView my_msg_content;

        ChatAudioBeanHolder(@NonNull View itemView) {
            super(itemView);

            send_time = itemView.findViewById(R.id.send_time);
            my_avatar = itemView.findViewById(R.id.my_avatar);
            my_msg_content = itemView.findViewById(R.id.my_msg_content);

        }
    }
}
