/*
 * Lists phone area codes with item_phone_address, each row showing the region name in
 * phone_address and its code in phone_num; the setText calls chain because each returns the
 * holder.
 */
package com.dalbero.medicine_family.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.PhoneAreaCodeBean;

import java.util.List;

public class PhoneAddressAdapter extends BaseQuickAdapter<PhoneAreaCodeBean, BaseViewHolder> {

    public PhoneAddressAdapter(@Nullable List<PhoneAreaCodeBean> data) {
        super(R.layout.item_phone_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhoneAreaCodeBean item) {
        helper
                .setText(R.id.phone_address, item.getName())
                .setText(R.id.phone_num, item.getCode());
    }
}
