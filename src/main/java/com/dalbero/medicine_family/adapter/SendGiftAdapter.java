/*
 * Binds each gift item in a BaseQuickAdapter list to a row showing the gift icon, the sender's
 * nickname, the gift text and the creation date as year-month-day.
 */
package com.dalbero.medicine_family.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.GiftListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SendGiftAdapter extends BaseQuickAdapter<GiftListBean.GiftBean, BaseViewHolder> {

    /**
     * One formatter is shared by all rows; this works because convert runs only on the main
     * thread.
     */
    private SimpleDateFormat sdf;

    public SendGiftAdapter(List<GiftListBean.GiftBean> data) {
        super(R.layout.item_send_gift, data);
        sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    }

    @Override
    protected void convert(BaseViewHolder holder, GiftListBean.GiftBean item) {
        SimpleDraweeView gift_icon = holder.getView(R.id.gift_icon);
        gift_icon.setImageURI(item.getIcon());

        // A null user shows an empty name, which also clears the nickname left by a recycled row.
        holder.setText(R.id.user_name, item.getUser() == null ? "" : item.getUser().getNickname());
        holder.setText(R.id.gift_content, item.getContent());
        // new Date(long) reads the value as milliseconds since the epoch, so a value in seconds
        // would show a date in 1970.
        holder.setText(R.id.gift_time, sdf.format(new Date(item.getCreated_time())));
    }
}
