/*
 * Renders a prescription message that only appears on the receiving side of a chat. The row is
 * shown when the item is not the user's own, and its details are fetched from the server on each
 * bind. getPrescriptionDetail records the bound service id on the holder and asks MarkLoader for
 * the detail. The async success callback writes patient, diagnosis and drug text only if the
 * holder still shows that service id. Tapping the prescription block opens a web page listing
 * prescriptions.
 */
package com.dalbero.medicine_family.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.drakeet.multitype.ItemViewBinder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.activity.CommonWebActivity;
import com.dalbero.medicine_family.bean.DrugBean;
import com.dalbero.medicine_family.bean.PrescriptionDetailBean;
import com.dalbero.medicine_family.http.Constants;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.im.ChatMessageListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChatPrescriptionViewBinder extends ItemViewBinder<PrescriptionDetailBean, ChatPrescriptionViewBinder.ChatSheetBeanHolder> {
    /**
     * sdfReplace gives today's date prefix, which is stripped from the full sdf text when binding.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
    private SimpleDateFormat sdfReplace = new SimpleDateFormat("yyyy年MM月dd日 ", Locale.CHINA);
    // 定义监听器
    private ChatMessageListener mChatMessageListener;

    public ChatPrescriptionViewBinder(ChatMessageListener chatMessageListener) {
        mChatMessageListener = chatMessageListener;
    }

    @NonNull
    @Override
    public ChatSheetBeanHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_chat_prescription, parent, false);
        return new ChatSheetBeanHolder(root);
    }

    @Override
    public void onBindViewHolder(final @NonNull ChatSheetBeanHolder holder, @NonNull final PrescriptionDetailBean item) {
        holder.send_time.setVisibility(item.isShowTime() ? View.VISIBLE : View.GONE);
        // 替换掉当前年和 今天
        String send_time = sdf.format(new Date(item.getCreatTime())).replace(sdfReplace.format(new Date()), "").replace(Calendar.getInstance().get(Calendar.YEAR) + "年", "");
        holder.send_time.setText(send_time);

        // Own items hide the whole row, so nothing else is bound for them.
        holder.his_chat.setVisibility(item.isMine() ? View.GONE : View.VISIBLE);

        if (!item.isMine()) {
            holder.his_avatar.setImageURI(item.getAvatar());

            // 跳转到处方笺列表
            holder.my_prescription_ll.setOnClickListener(v -> {
                // 没有服务id时不跳转
                if (item.getService_id() != 0) {
                    // With doctor_id 12 and service_id 34, the page is Constants.webUrl +
                    // /prescriptionlist?doctor_id=12&id=34, titled with the prescription_order
                    // string.
                    CommonWebActivity.startActivity(holder.itemView.getContext(), holder.itemView.getResources().getString(R.string.prescription_order), Constants.webUrl + "/prescriptionlist?doctor_id=" + item.getDoctor_id() + "&id=" + item.getService_id());
                }
            });

            // The detail is requested again on every bind, including when a row is rebound after
            // scrolling.
            getPrescriptionDetail(holder, item.getDoctor_id(), item.getService_id());
        }
    }

    private void getPrescriptionDetail(@NonNull ChatSheetBeanHolder holder, int doctor_id, int service_id) {
        // Stamps the holder with the service id before the request, so a late reply meant for a
        // previous item can be recognised.
        holder.boundServiceId = service_id;
        MarkLoader.getInstance().getPrescriptionDetail(new ProgressSubscriber<PrescriptionDetailBean>(holder.itemView.getContext(), false) {
            @Override
            public void onSuccess(PrescriptionDetailBean bean) {
                // A recycled holder that is now bound to another service id ignores this reply;
                // otherwise it would show another patient's prescription.
                if (holder.boundServiceId != service_id) {
                    return;
                }
                // Name, sex text and age are joined with full-width Chinese commas.
                holder.his_info.setText("患者：" + bean.getName() + "，" + bean.getSexString() + "，" + bean.getAge());

                // The middle dot appears only when diagnosis and symptoms are both non-empty.
                // Diagnosis A and symptoms B give 诊断：A·B, while A with empty symptoms gives 诊断：A.
                holder.his_diseases.setText("诊断：" + bean.getDiseases() + (!TextUtils.isEmpty(bean.getDiseases()) && !TextUtils.isEmpty(bean.getSymptons()) ? "·" : "") + bean.getSymptons());

                // Content is a JSON array of drugs. When it is empty, his_content is cleared.
                if (!TextUtils.isEmpty(bean.getPrescription().getContent())) {
                    List<DrugBean> drugList = JSONArray.parseArray(bean.getPrescription().getContent(), DrugBean.class);
                    StringBuilder drugString = new StringBuilder();
                    // Each drug adds name, count and unit with no gap, then a space. Name X, count
                    // 2 and unit 盒 give "X2盒 ".
                    for (DrugBean drugBean : drugList) {
                        drugString.append(drugBean.getName()).append(drugBean.getCount()).append(drugBean.getUnit()).append(" ");
                    }
                    // The drug text is prefixed with the prescription type text and a comma.
                    holder.his_content.setText(bean.getPrescription().getTypeString() + "," + drugString);
                } else {
                    // Cleared so a reused row does not keep the previous prescription's drugs.
                    holder.his_content.setText("");
                }
            }
        }, service_id);
    }

    /**
     * boundServiceId holds the service id of the most recent bind; it is the value the async
     * callback compares against.
     */
    static class ChatSheetBeanHolder extends RecyclerView.ViewHolder {
        TextView send_time;// 发送时间
        RelativeLayout his_chat;
        SimpleDraweeView his_avatar;
        LinearLayout my_prescription_ll;
        ProgressBar send_state_loading;
        ImageView send_state_fail;

        TextView his_info;
        TextView his_diseases;
        TextView his_content;
        int boundServiceId;

        ChatSheetBeanHolder(View itemView) {
            super(itemView);
            send_time = itemView.findViewById(R.id.send_time);
            his_chat = itemView.findViewById(R.id.his_chat);
            his_avatar = itemView.findViewById(R.id.his_avatar);
            my_prescription_ll = itemView.findViewById(R.id.his_prescription_ll);

            his_info = itemView.findViewById(R.id.his_info);
            his_diseases = itemView.findViewById(R.id.his_diseases);
            his_content = itemView.findViewById(R.id.his_content);
        }
    }
}
