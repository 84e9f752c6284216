/*
 * Binds system messages in a BaseQuickAdapter list to rows with a title, body, timestamp and
 * unread dot. For type "1" messages, an optional image URL is read from the extra JSON string.
 */
package com.dalbero.medicine_family.adapter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.SystemMessageListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageListBean.SystemMessageBean, BaseViewHolder> {

    private SimpleDateFormat sdf;

    public SystemMessageAdapter(List<SystemMessageListBean.SystemMessageBean> data) {
        super(R.layout.item_system_message, data);
        // The formatter is shared across rows and includes the hour and minute on the 24-hour
        // clock.
        sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
    }

    @Override
    protected void convert(BaseViewHolder holder, SystemMessageListBean.SystemMessageBean item) {
        holder.setText(R.id.message_title, item.getTitle());
        holder.setText(R.id.message_des, item.getContent());
        holder.setText(R.id.message_time, sdf.format(new Date(item.getCreated_at())));
        // The red dot is hidden once the message is read.
        holder.setGone(R.id.red_point, item.isIs_read());

        // The image is hidden first on every bind, so a recycled row that last showed an image
        // does not keep it.
        holder.setGone(R.id.message_img, true);
        if ("1".equals(item.getType()) && !TextUtils.isEmpty(item.getExtra())) {
            // extra must hold a JSON object; malformed text makes fastjson throw here during
            // binding.
            JSONObject extraJo = JSONObject.parseObject(item.getExtra());
            if (!TextUtils.isEmpty(extraJo.getString("img_url"))) {
                // The image is shown only when both checks pass: type is "1" and img_url is
                // non-empty.
                holder.setGone(R.id.message_img, false);
                ((SimpleDraweeView) holder.getView(R.id.message_img)).setImageURI(extraJo.getString("img_url"));
            }
        }
    }
}
