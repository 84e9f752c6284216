/*
 * Renders a refund notice that appears only on the receiving side of a chat, fetching the refund
 * details from the server each time the row is bound. refundDetail marks the row with a fresh
 * token object in the refund block's tag and clears old text and click handling. The async success
 * callback fills in the reason and amount and enables the tap only if the tag still holds that
 * token. Tapping opens the income detail screen for the refund.
 */
package com.dalbero.medicine_family.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.activity.IncomeDetailActivity;
import com.dalbero.medicine_family.bean.ChatRefundDetailBean;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ChatRefundViewBinder extends ItemViewBinder<ChatRefundDetailBean, ChatRefundViewBinder.ChatRefundBeanHolder> {
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
    private SimpleDateFormat sdfReplace = new SimpleDateFormat("yyyy年MM月dd日 ", Locale.CHINA);

    @NonNull
    @Override
    public ChatRefundBeanHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_chat_refund, parent, false);
        return new ChatRefundBeanHolder(root);
    }

    @Override
    public void onBindViewHolder(final @NonNull ChatRefundBeanHolder holder, @NonNull final ChatRefundDetailBean item) {
        holder.send_time.setVisibility(item.isShowTime() ? View.VISIBLE : View.GONE);
        // 替换掉当前年和 今天
        String send_time = sdf.format(new Date(item.getCreatTime())).replace(sdfReplace.format(new Date()), "").replace(Calendar.getInstance().get(Calendar.YEAR) + "年", "");
        holder.send_time.setText(send_time);

        holder.his_chat.setVisibility(item.isMine() ? View.GONE : View.VISIBLE);
        // Clearing the tag first makes any request still pending from an earlier bind of this row
        // fail its token check. This includes the case where the new item is the user's own and
        // starts no request.
        holder.his_refund_ll.setTag(null);

        if (!item.isMine()) {
            holder.his_avatar.setImageURI(item.getAvatar());
            refundDetail(holder, item.getMsg_id());
        }
    }

    /**
     * 退款详情
     */
    private void refundDetail(@NonNull ChatRefundBeanHolder holder, String msg_id) {
        // A new object per bind is unique, so an identity comparison tells this request apart from
        // any earlier one for the same row.
        final Object token = new Object();
        holder.his_refund_ll.setTag(token);
        // Listener and texts are reset so the row shows nothing stale until this request's reply
        // arrives.
        holder.his_refund_ll.setOnClickListener(null);
        holder.his_refund_reason.setText("");
        holder.his_refund_price.setText("");
        MarkLoader.getInstance().refundDetail(new ProgressSubscriber<ChatRefundDetailBean>(holder.itemView.getContext(), false) {
            @Override
            public void onSuccess(ChatRefundDetailBean bean) {
                if (holder.his_refund_ll.getTag() != token) {
                    return;
                }
                // getContent fills the reason and getPatientPrice fills the amount, each behind a
                // fixed Chinese label.
                holder.his_refund_reason.setText("退款原因：" + bean.getContent());
                holder.his_refund_price.setText("退款金额：" + bean.getPatientPrice());

                // The listener is set only after a matching reply, so the block is not tappable
                // while loading. It passes the title 退款咨询费 along with the bean's doctor name,
                // price, trade number and refund time.
                holder.his_refund_ll.setOnClickListener(v -> IncomeDetailActivity.startActivity(holder.itemView.getContext(), "退款咨询费", bean.getDoctor_name(), bean.getPatient_price(), bean.getOut_trade_no(), bean.getRefund_time(), false));
            }
        }, msg_id);
    }

    static class ChatRefundBeanHolder extends RecyclerView.ViewHolder {
        TextView send_time;// 发送时间
        RelativeLayout his_chat;
        SimpleDraweeView his_avatar;
        LinearLayout his_refund_ll;

        TextView his_refund_reason;// 退款原因
        TextView his_refund_price;// 退款金额

        ChatRefundBeanHolder(View itemView) {
            super(itemView);
            send_time = itemView.findViewById(R.id.send_time);
            his_chat = itemView.findViewById(R.id.his_chat);
            his_avatar = itemView.findViewById(R.id.his_avatar);
            his_refund_ll = itemView.findViewById(R.id.his_refund_ll);
            his_refund_reason = itemView.findViewById(R.id.his_refund_reason);
            his_refund_price = itemView.findViewById(R.id.his_refund_price);
        }
    }
}
