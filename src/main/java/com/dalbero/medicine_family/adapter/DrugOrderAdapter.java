/*
 * Binds drug orders into rows showing patient, provider and type, order time, doctor, status text
 * and total amount, all written through the view holder. The date formatter is created once and
 * shared by every bind.
 */
package com.dalbero.medicine_family.adapter;

import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.DrugOrderListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DrugOrderAdapter extends BaseQuickAdapter<DrugOrderListBean.DrugOrderBean, BaseViewHolder> {
    /**
     * These two fields are assigned by DrugOrderAdapter_ViewBinding from a given view and set back
     * to null by its unbind.
     */
    @BindView(R.id.order_state)
    TextView orderState;
    @BindView(R.id.drug_price)
    TextView drugPrice;
    private SimpleDateFormat sdf;

    public DrugOrderAdapter(List<DrugOrderListBean.DrugOrderBean> data) {
        super(R.layout.item_drug_order, data);
        sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugOrderListBean.DrugOrderBean item) {
        helper.setText(R.id.patient_name, item.getPatient_name() + "的处方");
        helper.setText(R.id.provider_info, item.getProvider_name() + " " + item.getTypeString());
        // Action time is read as epoch milliseconds and shown down to the minute.
        helper.setText(R.id.order_time, sdf.format(new Date(item.getAction_time())));
        helper.setText(R.id.doctor_name, item.getDoctor_name() + "医生");
        helper.setText(R.id.order_state, item.getStatusString());
        helper.setText(R.id.drug_price, item.getTotal_amount());
    }
}
