/*
 * Lists address areas grouped by first letter. A letter header appears only at the start of each
 * group, and a mark appears on each selected area.
 */
package com.dalbero.medicine_family.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.AddressAreaBean;

import java.util.List;

public class AddressAreaAdapter extends BaseQuickAdapter<AddressAreaBean, BaseViewHolder> {

    public AddressAreaAdapter(List<AddressAreaBean> data) {
        super(R.layout.item_address_area, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressAreaBean item) {
        // A header shows on the first row, or when this row's first letter differs from the
        // previous row's. For letters A, A, B, headers appear on rows 0 and 2 only.
        if (helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.address_first_letter, true);
        } else {
            helper.setVisible(R.id.address_first_letter, !getData().get(helper.getAdapterPosition()).getFirstLetter().equals(getData().get(helper.getAdapterPosition() - 1).getFirstLetter()));
        }

        helper.setText(R.id.address_name, item.getName());
        helper.setText(R.id.address_first_letter, item.getFirstLetter());
        helper.setGone(R.id.address_selected, !item.isSelected());
    }
}
