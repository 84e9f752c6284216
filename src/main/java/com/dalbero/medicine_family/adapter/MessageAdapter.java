/*
 * Fills each row of a chat message list with the doctor's avatar and nickname, the message text, a
 * relative time from FormatCurrentData and an unread-count badge.
 */
package com.dalbero.medicine_family.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.ChatMessageListBean;
import com.dalbero.medicine_family.utils.FormatCurrentData;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class MessageAdapter extends BaseQuickAdapter<ChatMessageListBean.MessageBean, BaseViewHolder> {

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);

    public MessageAdapter(@Nullable List<ChatMessageListBean.MessageBean> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatMessageListBean.MessageBean item) {

        // Each message must carry a doctor object, since its avatar and nickname are read without
        // a null check.
        SimpleDraweeView xTabView = helper.getView(R.id.message_avatar);
        xTabView.setImageURI(item.getDoctor().getAvatar());
        helper.setText(R.id.message_title, item.getDoctor().getNickname());
        helper.setText(R.id.message_des, item.getContent());
        helper.setText(R.id.message_time, FormatCurrentData.getTimeRange(item.getCreated_time()));
        // The badge is hidden for a count of zero or below and shown otherwise; its text is set in
        // both cases.
        helper.setGone(R.id.unread_count, item.getUn_read_count() > 0 ? false : true);

        helper.setText(R.id.unread_count, item.getUn_read_count() + "");


    }
}
