package com.dalbero.medicine_family.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.ArchiveBean;

import java.util.List;

/**
 * Health archive list with one highlighted row. The first row is selected by default.
 */
public class HealthArchiveAdapter extends BaseQuickAdapter<ArchiveBean, BaseViewHolder> {
    private int selectedPosition = 0;

    public HealthArchiveAdapter(List<ArchiveBean> data) {
        super(R.layout.item_select_health_archive, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArchiveBean item) {
        // The selected row gets the selected background and white text. Other rows use dark grey
        // text, and the edit button uses the theme colour.
        helper.itemView.setBackgroundResource(helper.getAdapterPosition() == selectedPosition ? R.drawable.health_archive_selected_bg : R.drawable.health_archive_unselected_bg);

        helper.setText(R.id.family_name, item.getName()).setTextColor(R.id.family_name, helper.getAdapterPosition() == selectedPosition ? 0xFFFFFFFF : getContext().getResources().getColor(R.color.title_color_333333));
        helper.setText(R.id.family_sex, item.getSexString()).setTextColor(R.id.family_sex, helper.getAdapterPosition() == selectedPosition ? 0xFFFFFFFF : getContext().getResources().getColor(R.color.title_color_333333));
        helper.setTextColor(R.id.family_edit_btn, helper.getAdapterPosition() == selectedPosition ? 0xFFFFFFFF : getContext().getResources().getColor(R.color.theme_color));
        helper.setTextColor(R.id.family_age_title, helper.getAdapterPosition() == selectedPosition ? 0xFFFFFFFF : getContext().getResources().getColor(R.color.title_color_333333));
        helper.setText(R.id.family_age, item.getAge() + "岁").setTextColor(R.id.family_age, helper.getAdapterPosition() == selectedPosition ? 0xFFFFFFFF : getContext().getResources().getColor(R.color.title_color_333333));
        helper.setTextColor(R.id.family_height_title, helper.getAdapterPosition() == selectedPosition ? 0xFFFFFFFF : getContext().getResources().getColor(R.color.title_color_333333));
        helper.setText(R.id.family_height, item.getHeight() + "cm").setTextColor(R.id.family_height, helper.getAdapterPosition() == selectedPosition ? 0xFFFFFFFF : getContext().getResources().getColor(R.color.title_color_333333));
        helper.setTextColor(R.id.family_weight_title, helper.getAdapterPosition() == selectedPosition ? 0xFFFFFFFF : getContext().getResources().getColor(R.color.title_color_333333));
        helper.setText(R.id.family_weight, item.getWeight() + "kg").setTextColor(R.id.family_weight, helper.getAdapterPosition() == selectedPosition ? 0xFFFFFFFF : getContext().getResources().getColor(R.color.title_color_333333));
        // An empty allergy or medical history is shown as "无".
        helper.setText(R.id.family_allergic_history, "过敏史：" + (TextUtils.isEmpty(item.getAllergic_history()) ? "无" : item.getAllergic_history())).setTextColor(R.id.family_allergic_history, helper.getAdapterPosition() == selectedPosition ? 0xFFFFFFFF : getContext().getResources().getColor(R.color.title_color_333333));
        helper.setText(R.id.family_anamnesis, "既往病史：" + (TextUtils.isEmpty(item.getAnamnesis()) ? "无" : item.getAnamnesis())).setTextColor(R.id.family_anamnesis, helper.getAdapterPosition() == selectedPosition ? 0xFFFFFFFF : getContext().getResources().getColor(R.color.title_color_333333));
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Unlike the coupon list, selecting the current row again keeps it selected. The whole list is
     * redrawn so the old row loses its highlight.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }
}
