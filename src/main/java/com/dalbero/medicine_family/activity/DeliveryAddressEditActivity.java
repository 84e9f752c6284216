/*
 * Edits one delivery address, or creates a new one when no id is passed. In edit mode the form is
 * first filled from the server. The area is picked in a bottom sheet that walks the area tree one
 * level per request, keeping the picks in mAreaPath until a level comes back empty. That path is
 * then stored as JSON text in area. Save checks the form, sends either the create or the update
 * call with the same subscriber, and on success returns result 1002 and closes.
 */
package com.dalbero.medicine_family.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.adapter.AddressAreaAdapter;
import com.dalbero.medicine_family.adapter.HotCityAdapter;
import com.dalbero.medicine_family.bean.AddressAreaBean;
import com.dalbero.medicine_family.bean.DeliveryAddressBean;
import com.dalbero.medicine_family.bean.HotCityBean;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增/编辑收货地址. Started for a result by DeliveryAddressActivity; a saved address answers 1002,
 * which makes the list reload.
 */
public class DeliveryAddressEditActivity extends BaseSecondActivity {

    @BindView(R.id.consignee_name)
    EditText consigneeName;
    @BindView(R.id.consignee_phone)
    EditText consigneePhone;
    @BindView(R.id.address_area)
    TextView addressArea;
    @BindView(R.id.address_detail)
    EditText addressDetail;
    @BindView(R.id.address_tag)
    EditText addressTag;
    @BindView(R.id.default_address)
    CheckBox defaultAddress;

    /**
     * -1 creates a new address; any other value edits that address.
     */
    private int address_id = -1;
    /**
     * The chosen area as the JSON array of {id, name} that the address list parses.
     */
    private String area;

    private BottomSheetDialog areaDialog;
    private TextView areaPath;
    private RecyclerView hotCityRecycler;
    private AddressAreaAdapter mAreaAdapter;
    /**
     * mAreas and mHotCitys are the same lists handed to the two adapters and read by their click
     * listeners by position. They are therefore changed in place and never reassigned.
     */
    private List<AddressAreaBean> mAreas = new ArrayList<>();
    private List<HotCityBean> mHotCitys = new ArrayList<>();
    /**
     * The levels picked so far (province, city, ...), each as {id, name}.
     */
    private JSONArray mAreaPath = new JSONArray();

    public static void startActivity(Activity activity, int address_id) {
        // Request code 1002 is the same number saveDeliveryAddress passes to setResult.
        activity.startActivityForResult(new Intent(activity, DeliveryAddressEditActivity.class)
                .putExtra("address_id", address_id), 1002);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Without the extra, the default -1 keeps the page in create mode.
        address_id = extras.getInt("address_id", -1);
    }

    @Override
    protected String getFragmentTitle() {
        // Depends on address_id, so it gives the edit title only once getBundleExtras has stored
        // the id.
        return getResources().getString(address_id == -1 ? R.string.delivery_address_new : R.string.delivery_address_edit);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_delivery_address_edit;
    }

    @Override
    protected void initContentView() {
        // Only edit mode loads the saved address; a new address starts with an empty form and area
        // still null.
        if (address_id != -1) {
            getDeliveryAddress();
        }
    }

    private void getDeliveryAddress() {
        MarkLoader.getInstance().getDeliveryAddress(new ProgressSubscriber<DeliveryAddressBean.AddressesBean>(mContext, false) {
            @Override
            public void onSuccess(DeliveryAddressBean.AddressesBean bean) {
                // Skips filling the views of a page that is already closing.
                if (isFinishing()) return;
                consigneeName.setText(bean.getNickname());
                consigneePhone.setText(bean.getPhone());
                // The server's area text is parsed and then written back into area, so saving
                // without reopening the picker sends the same levels back.
                setArea(JSONArray.parseArray(bean.getArea()));
                addressDetail.setText(bean.getAddress());
                addressTag.setText(bean.getTag_name());
                defaultAddress.setChecked(bean.getIs_default());
            }
        }, Utils.getAccessTolen(), Utils.getUserId(), address_id);
    }

    private void setArea(JSONArray areas) {
        // Kept as JSON text, a snapshot, so later changes to mAreaPath do not alter it. For
        // [{"id":11,"name":"A"},{"id":1101,"name":"B"}], area becomes that text and the field
        // shows AB, with the names joined and no separator.
        area = areas.toJSONString();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < areas.size(); i++) {
            names.append(areas.getJSONObject(i).getString("name"));
        }
        addressArea.setText(names);
    }

    /**
     * 地区选择: hot cities and the province list first, then each pick loads the next level until
     * a level has no children.
     */
    private void showAreaDialog() {
        // Built once and kept; later opens reuse the views and adapters, and the hot-city list is
        // requested only on this first open.
        if (areaDialog == null) {
            areaDialog = new BottomSheetDialog(this);
            areaDialog.setContentView(R.layout.dialog_address_area);
            areaPath = areaDialog.findViewById(R.id.area_path);
            areaPath.setOnClickListener(v -> loadAreaLevel(null));
            hotCityRecycler = areaDialog.findViewById(R.id.hot_city_recycler);
            hotCityRecycler.setLayoutManager(new GridLayoutManager(this, 4));
            HotCityAdapter hotCityAdapter = new HotCityAdapter(mHotCitys);
            // A hot-city pick is appended like any other pick. The grid shows only while mAreaPath
            // is empty, so the saved path then starts at that city with no level above it.
            hotCityAdapter.setOnItemClickListener((adapter, view, position) ->
                    loadAreaLevel(new JSONObject().fluentPut("id", mHotCitys.get(position).getId()).fluentPut("name", mHotCitys.get(position).getName())));
            hotCityRecycler.setAdapter(hotCityAdapter);
            RecyclerView areaRecycler = areaDialog.findViewById(R.id.area_recycler);
            areaRecycler.setLayoutManager(new LinearLayoutManager(this));
            mAreaAdapter = new AddressAreaAdapter(mAreas);
            mAreaAdapter.setOnItemClickListener((adapter, view, position) ->
                    loadAreaLevel(new JSONObject().fluentPut("id", mAreas.get(position).getId()).fluentPut("name", mAreas.get(position).getName())));
            areaRecycler.setAdapter(mAreaAdapter);
            MarkLoader.getInstance().getHotCitys(new ProgressSubscriber<List<HotCityBean>>(mContext, false) {
                @Override
                public void onSuccess(List<HotCityBean> list) {
                    mHotCitys.addAll(list);
                    hotCityAdapter.notifyDataSetChanged();
                }
            });
        }
        // Every open restarts at the top level, so a path left from an earlier choice is cleared
        // once this first request succeeds.
        loadAreaLevel(null);
        areaDialog.show();
    }

    /**
     * A null pick starts again from the top level (id 0). A pick with no children ends the choice.
     */
    private void loadAreaLevel(JSONObject pick) {
        // The path changes only inside onSuccess, so a request that never succeeds leaves
        // mAreaPath and the shown list as they were.
        MarkLoader.getInstance().getAddressAreaList(new ProgressSubscriber<List<AddressAreaBean>>(mContext, false) {
            @Override
            public void onSuccess(List<AddressAreaBean> list) {
                if (pick == null) {
                    mAreaPath.clear();
                } else {
                    mAreaPath.add(pick);
                }
                // An empty or null child list marks the last level, and the picks so far become
                // the address area. For example, with path [A], a pick of B that returns nothing
                // makes mAreaPath [A, B]; the field then shows AB and the sheet closes.
                if (list == null || list.isEmpty()) {
                    setArea(mAreaPath);
                    areaDialog.dismiss();
                    return;
                }
                // Names here are separated by spaces and end with one, e.g. "A B "; with nothing
                // picked yet, the header shows the 请选择 prompt.
                StringBuilder names = new StringBuilder();
                for (int i = 0; i < mAreaPath.size(); i++) {
                    names.append(mAreaPath.getJSONObject(i).getString("name")).append(" ");
                }
                areaPath.setText(names.length() > 0 ? names.toString() : "请选择");
                // Hot cities show only at the top level, before any pick.
                hotCityRecycler.setVisibility(mAreaPath.isEmpty() ? View.VISIBLE : View.GONE);
                mAreas.clear();
                mAreas.addAll(list);
                mAreaAdapter.notifyDataSetChanged();
            }
        }, pick == null ? 0 : pick.getIntValue("id"));
    }

    /**
     * MarkLoader passes its values to HttpService by position, and HttpService's order is phone,
     * nickname, area, address, tag_name, is_default; the values are given in that order.
     */
    private void saveDeliveryAddress() {
        String name = consigneeName.getText().toString().trim();
        String phone = consigneePhone.getText().toString().trim();
        String address = addressDetail.getText().toString().trim();
        String tag = addressTag.getText().toString().trim();
        // Checks run in the order name, phone, then area and detail. The first failure shows its
        // toast and returns before any request is made. The tag may be empty.
        if (TextUtils.isEmpty(name)) {
            showToast("请填写收货人！");
            return;
        }
        if (!Utils.isMobileNO(phone)) {
            showToast("手机号格式错误,请重新输入!");
            return;
        }
        // area stays null until an address is loaded or a last level is picked, and
        // TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(area) || TextUtils.isEmpty(address)) {
            showToast("请填写完整的收货地址！");
            return;
        }
        // The checkbox is sent as 1 or 0, not as a boolean.
        int isDefault = defaultAddress.isChecked() ? 1 : 0;
        ProgressSubscriber<Object> subscriber = new ProgressSubscriber<Object>(mContext, true) {
            @Override
            public void onSuccess(Object o) {
                showToast("保存成功");
                // Set before finish, so the result is the one delivered to the caller.
                setResult(1002);
                finish();
            }
        };
        // Both branches share one subscriber, so create and update report success the same way;
        // only the update passes address_id.
        if (address_id == -1) {
            MarkLoader.getInstance().newDeliveryAddresses(subscriber, Utils.getAccessTolen(), Utils.getUserId(),
                    phone, name, area, address, tag, isDefault);
        } else {
            MarkLoader.getInstance().updateDeliveryAddresses(subscriber, Utils.getAccessTolen(), Utils.getUserId(), address_id,
                    phone, name, area, address, tag, isDefault);
        }
    }

    @OnClick({R.id.address_area, R.id.save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.address_area:
                showAreaDialog();
                break;
            case R.id.save_btn:
                saveDeliveryAddress();
                break;
        }
    }
}
