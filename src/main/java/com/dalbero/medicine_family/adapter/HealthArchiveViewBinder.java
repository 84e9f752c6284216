/*
 * Binds an ArchiveBean item in a multi-type list to a card that shows its creation time. The
 * family member's details are then filled in from a second, asynchronous archive-detail request.
 * onBindViewHolder sets the time at once, stores the archive id on the holder and starts the
 * request. The callback writes name, sex, age, height, weight and histories only if the holder
 * still carries that id.
 */
package com.dalbero.medicine_family.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.ArchiveBean;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HealthArchiveViewBinder extends ItemViewBinder<ArchiveBean, HealthArchiveViewBinder.HealthArchiveHolder> {

    /**
     * Full time stamp; for recent times, onBindViewHolder cuts the day and year parts out of it.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
    /**
     * Today's date with its trailing space, so removing it from an sdf string leaves only HH:mm.
     */
    private SimpleDateFormat sdfReplace = new SimpleDateFormat("yyyy年MM月dd日 ", Locale.CHINA);

    @NonNull
    @Override
    public HealthArchiveHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_chat_health_archive, parent, false);
        return new HealthArchiveHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull HealthArchiveHolder holder, @NonNull ArchiveBean item) {
        // isShowTime decides for each item whether the time row takes any space; GONE collapses
        // it.
        holder.archive_time.setVisibility(item.isShowTime() ? View.VISIBLE : View.GONE);
        // The creation time is passed to Date as epoch milliseconds and formatted in full. Today's
        // date prefix is then removed, so a time from today reads just HH:mm. The current year
        // with its 年 is removed next, so an earlier day this year reads MM月dd日 HH:mm; times from
        // other years keep the full form.
        holder.archive_time.setText(sdf.format(new Date(item.getCreatTime())).replace(sdfReplace.format(new Date()), "")
                .replace(Calendar.getInstance().get(Calendar.YEAR) + "年", ""));

        // Recorded before the request, so the callback can tell whether this holder was recycled
        // for another item in the meantime.
        holder.boundArchiveId = item.getArchive_id();
        getArchivedetail(holder,item.getArchive_id());
    }


    private void getArchivedetail(HealthArchiveHolder holder,int id) {
        MarkLoader.getInstance().getArchiveDetail(new ProgressSubscriber<ArchiveBean>(holder.itemView.getContext(), false) {
            @Override
            public void onSuccess(ArchiveBean archiveBean) {
                // A late response for an archive this holder no longer shows is dropped, so it
                // cannot overwrite the newer item's fields.
                if (holder == null || holder.boundArchiveId != id) {
                    return;
                }
                holder.familyName.setText(archiveBean.getName());
                holder.familySex.setText(archiveBean.getSexString());
                // Both edit controls of the card layout are hidden here.
                holder.familyEditBtn.setVisibility(View.GONE);
                holder.familyEditBtn2.setVisibility(View.GONE);
                holder.familyAge.setText(archiveBean.getAge() + "岁");
                holder.familyHeight.setText(archiveBean.getHeight() + "cm");
                holder.familyWeight.setText(archiveBean.getWeight() + "kg");
                // An empty or null history shows 无 instead of a bare label.
                holder.familyAllergicHistory.setText("过敏史：" + (TextUtils.isEmpty(archiveBean.getAllergic_history()) ? "无" : archiveBean.getAllergic_history()));
                holder.familyAnamnesis.setText("既往病史：" + (TextUtils.isEmpty(archiveBean.getAnamnesis()) ? "无" : archiveBean.getAnamnesis()));

            }

        }, Utils.getAccessTolen(), id, 1);


    }

    static class HealthArchiveHolder extends RecyclerView.ViewHolder {
        TextView archive_time;
        TextView familyName;
        TextView familySex;
        TextView familyEditBtn;
        ImageView familyEditBtn2;
        TextView familyAge;
        TextView familyHeight;
        TextView familyWeight;
        TextView familyAllergicHistory;
        TextView familyAnamnesis;
        /**
         * Archive id of the item bound last; the detail callback compares it with the id it
         * requested.
         */
        int boundArchiveId;


        HealthArchiveHolder(View view) {
            super(view);
            archive_time = view.findViewById(R.id.archive_time);
            familyName = view.findViewById(R.id.family_name);
            familySex = view.findViewById(R.id.family_sex);
            familyEditBtn = view.findViewById(R.id.family_edit_btn);
            familyEditBtn2 = view.findViewById(R.id.family_edit_btn2);
            familyAge = view.findViewById(R.id.family_age);
            familyHeight = view.findViewById(R.id.family_height);
            familyWeight = view.findViewById(R.id.family_weight);
            familyAllergicHistory = view.findViewById(R.id.family_allergic_history);
            familyAnamnesis = view.findViewById(R.id.family_anamnesis);
        }
    }
}
