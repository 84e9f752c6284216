/*
 * Manages the user's delivery addresses: it loads the list from the server into a RecyclerView,
 * opens an address for editing or creates a new one, and offers a multi-select mode for bulk
 * deletion. mAddressesBeans backs the adapter, mSelectedAddressesBeans mirrors the items whose
 * selected flag is set, and SelectedVisible decides whether each row's check mark is shown. Every
 * reload or deletion resets the selection along with the all-selected and delete controls. The
 * list is also reloaded when a started screen returns result code 1002.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.AddressAreaBean;
import com.dalbero.medicine_family.bean.DeliveryAddressBean;
import com.dalbero.medicine_family.dialog.TipsDialog;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址管理
 */
public class DeliveryAddressActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.create_address)
    TextView createAddress;
    @BindView(R.id.all_selected)
    TextView allSelected;
    @BindView(R.id.delete_address_rl)
    RelativeLayout deleteAddressRl;
    @BindView(R.id.all_delete_btn)
    TextView allDeleteBtn;
    @BindView(R.id.delete_address_btn)
    TextView deleteAddressBtn;

    private AddressAdapter mAdapter;
    /**
     * This is the same list instance handed to the adapter, so it is changed in place and followed
     * by notifyDataSetChanged() rather than replaced.
     */
    private List<DeliveryAddressBean.AddressesBean> mAddressesBeans = new ArrayList<>();
    /**
     * Holds the same bean objects as mAddressesBeans, and remove() relies on that identity to drop
     * a bean when it is unticked.
     */
    private List<DeliveryAddressBean.AddressesBean> mSelectedAddressesBeans = new ArrayList<>();
    private RecyclerViewSkeletonScreen mSkeletonScreen;
    /**
     * Read by the adapter in convert() to show or hide each row's selection mark, so a change
     * takes effect only after notifyDataSetChanged().
     */
    public boolean SelectedVisible;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, DeliveryAddressActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AddressAdapter(mAddressesBeans);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(getEmptyView());
        // Only taps on these two child ids reach the listener below.
        mAdapter.addChildClickViewIds(R.id.address_selected, R.id.address_edit_btn);
        mAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.address_selected) {
                // Flips the bean's flag and the view's state together. Because each tap flips the
                // flag, a bean is added at most once per selection and removed when unticked.
                mAddressesBeans.get(position).setSelected(!mAddressesBeans.get(position).isSelected());
                view.setSelected(mAddressesBeans.get(position).isSelected());
                if (mAddressesBeans.get(position).isSelected()) {
                    mSelectedAddressesBeans.add(mAddressesBeans.get(position));
                } else {
                    mSelectedAddressesBeans.remove(mAddressesBeans.get(position));
                }
                // The size check keeps an empty list from counting as all selected, since 0 would
                // equal 0. With 3 addresses and 3 ticked the box is set; with 2 ticked it is
                // cleared.
                allSelected.setSelected(mAddressesBeans.size() > 0 && mSelectedAddressesBeans.size() == mAddressesBeans.size());
                deleteAddressBtn.setEnabled(mSelectedAddressesBeans.size() > 0);
            } else if (view.getId() == R.id.address_edit_btn) {
                DeliveryAddressEditActivity.startActivity(this, mAddressesBeans.get(position).getAddress_id());
            }
        });
        // The request is sent before the skeleton is shown. The skeleton stands in for the rows
        // until a response hides it.
        getDeliveryAddressList();
        initSkeletonScreen();
    }

    private void initSkeletonScreen() {
        // Temporarily replaces the adapter with two shimmering placeholder rows built from the
        // skeleton layout; hide() puts mAdapter back.
        mSkeletonScreen = Skeleton.bind(mRecyclerView)
                .adapter(mAdapter)
                .shimmer(true)
                .angle(5)
                .color(R.color.skeleton_color)
                .frozen(true)
                .duration(1000)
                .count(2)
                .load(R.layout.item_delivery_address_skeleton)
                .show();
    }

    /**
     * 获取收货地址列表
     */
    private void getDeliveryAddressList() {
        // Replaces the whole list with the server's addresses and clears any selection, since the
        // previously selected beans are no longer in the list.
        MarkLoader.getInstance().getDeliveryAddressList(new ProgressSubscriber<DeliveryAddressBean>(mContext, false) {
            @Override
            public void onSuccess(DeliveryAddressBean response) {
                super.onSuccess(response);
                // The view binding's unbind() sets mRecyclerView to null, so a response that
                // arrives after the screen is gone stops here.
                if (mRecyclerView == null) {
                    return;
                }
                // The skeleton is hidden only while the list is still empty, as it is before the
                // first response arrives.
                if (mAddressesBeans.isEmpty()) {
                    mSkeletonScreen.hide();
                }
                mAddressesBeans.clear();
                mSelectedAddressesBeans.clear();
                allSelected.setSelected(false);
                deleteAddressBtn.setEnabled(false);
                // A null address list leaves the list empty, so the adapter shows the empty view.
                if (response.getAddresses() != null) {
                    mAddressesBeans.addAll(response.getAddresses());
                }
                mAdapter.notifyDataSetChanged();
                // The bulk-delete toggle is hidden when there is nothing to delete.
                allDeleteBtn.setVisibility(mAddressesBeans.size() > 0 ? View.VISIBLE : View.GONE);
            }
        }, Utils.getAccessTolen(), Utils.getUserId(), 1, 100);
    }


    /**
     * 删除收货地址
     */
    private void deleteDeliveryAddress(String ids) {
        // On success the list is reloaded and the screen leaves multi-select mode, restoring the
        // create button and hiding the delete bar.
        MarkLoader.getInstance().deleteDeliveryAddress(new ProgressSubscriber<Object>(mContext, false) {
            @Override
            public void onSuccess(Object response) {
                if (mRecyclerView == null) {
                    return;
                }
                // The reload runs asynchronously, so the resets below take effect first, and its
                // response clears the selection again.
                getDeliveryAddressList();
                mSelectedAddressesBeans.clear();
                SelectedVisible = false;
                allSelected.setSelected(false);
                deleteAddressBtn.setEnabled(false);
                allDeleteBtn.setText(getResources().getString(R.string.all_delete));
                createAddress.setVisibility(View.VISIBLE);
                deleteAddressRl.setVisibility(View.GONE);
            }
        }, Utils.getAccessTolen(), Utils.getUserId(), ids);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the list only for result code 1002; any other result leaves the list as it was.
        if (resultCode == 1002) {
            getDeliveryAddressList();
        }
    }

    /**
     * 设置空布局
     *
     * @return view
     */
    private View getEmptyView() {
        // Inflated against the RecyclerView without attaching it, so the layout params come from
        // that parent. The adapter shows this view whenever the list has no rows.
        View view = LayoutInflater.from(this).inflate(R.layout.item_empty_data, mRecyclerView, false);
        ImageView emptyImage = view.findViewById(R.id.empty_image);
        emptyImage.setVisibility(View.VISIBLE);
        emptyImage.setImageResource(R.drawable.empty_default);
        TextView text = view.findViewById(R.id.empty_txt);
        text.setText("您还没有收货地址哦~");
        return view;
    }

    @OnClick({R.id.all_delete_btn, R.id.delete_address_btn, R.id.create_address, R.id.all_selected, R.id.title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_delete_btn:
                // Enters or leaves multi-select mode. Either way every tick, the selected list and
                // the all-selected box are cleared, and notifyDataSetChanged() redraws the rows
                // with their marks shown or hidden.
                SelectedVisible = !SelectedVisible;
                if (mSelectedAddressesBeans.size() > 0) {
                    for (DeliveryAddressBean.AddressesBean bean : mAddressesBeans) {
                        bean.setSelected(false);
                    }
                }
                allSelected.setSelected(false);
                deleteAddressBtn.setEnabled(false);
                mSelectedAddressesBeans.clear();
                mAdapter.notifyDataSetChanged();
                // In multi-select mode the toggle reads as cancel, the create button is hidden and
                // the delete bar is shown; leaving the mode reverses all three.
                allDeleteBtn.setText(SelectedVisible ? getResources().getString(R.string.cancel) : getResources().getString(R.string.all_delete));
                createAddress.setVisibility(SelectedVisible ? View.GONE : View.VISIBLE);
                deleteAddressRl.setVisibility(SelectedVisible ? View.VISIBLE : View.GONE);
                break;
            case R.id.delete_address_btn:
                // Nothing is sent without a selection, which also keeps builder.substring(1) below
                // from running on an empty builder.
                if (mSelectedAddressesBeans.isEmpty()) {
                    return;
                }
                new TipsDialog(this).setTitle(getResources().getString(R.string.delete_des))
                        .setContentTextColor(0xFF999999)
                        .setOkText(getResources().getString(R.string.delete))
                        .setSureClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Puts a comma before each id and then drops the first character:
                                // ids 3 and 7 give ",3,7" and then "3,7".
                                StringBuilder builder = new StringBuilder();
                                for (DeliveryAddressBean.AddressesBean bean : mSelectedAddressesBeans) {
                                    builder.append(",").append(bean.getAddress_id());
                                }
                                deleteDeliveryAddress(builder.substring(1));
                            }
                        }).show();
                break;
            case R.id.create_address:
                // Opens the edit screen with -1 in place of an existing address id.
                DeliveryAddressEditActivity.startActivity(this, -1);
                break;
            case R.id.all_selected:
                // Toggles the all-selected box, then rebuilds the selected list and every bean's
                // flag from its new state, so a partial selection becomes all or none.
                allSelected.setSelected(!allSelected.isSelected());
                deleteAddressBtn.setEnabled(allSelected.isSelected());
                mSelectedAddressesBeans.clear();
                if (allSelected.isSelected()) {
                    mSelectedAddressesBeans.addAll(mAddressesBeans);
                }
                for (DeliveryAddressBean.AddressesBean bean : mAddressesBeans) {
                    bean.setSelected(allSelected.isSelected());
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_delivery_address;
    }

    /**
     * Declared as an inner class so convert() can read the activity's SelectedVisible flag.
     */
    private class AddressAdapter extends BaseQuickAdapter<DeliveryAddressBean.AddressesBean, BaseViewHolder> {
        private AddressAdapter(List<DeliveryAddressBean.AddressesBean> datas) {
            super(R.layout.item_delivery_address, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeliveryAddressBean.AddressesBean item) {
            helper.getView(R.id.address_selected).setSelected(item.isSelected());
            helper.setGone(R.id.address_selected, !SelectedVisible);
            // The area field holds a JSON array of area objects. Their names are joined with no
            // separator and the street address is appended, so names A and B with address C
            // display as ABC.
            List<AddressAreaBean> areaBeans = JSONArray.parseArray(item.getArea(), AddressAreaBean.class);
            StringBuilder area = new StringBuilder();
            for (AddressAreaBean areaBean : areaBeans) {
                area.append(areaBean.getName());
            }
            area.append(item.getAddress());
            helper.setText(R.id.user_name, item.getNickname())
                    .setText(R.id.user_phone, item.getPhone())
                    .setGone(R.id.user_default_address, !item.getIs_default())
                    .setGone(R.id.user_address_tag, TextUtils.isEmpty(item.getTag_name()))
                    .setText(R.id.user_address_tag, item.getTag_name())
                    .setText(R.id.user_address, area);
        }
    }
}
