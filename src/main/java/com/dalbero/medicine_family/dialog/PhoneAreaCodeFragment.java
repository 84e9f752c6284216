/*
 * Presents a bottom sheet listing phone area codes in a RecyclerView, whose item clicks go
 * straight to the host activity. The sheet is styled in onCreate, and onCreateView sets the status
 * bar and a top offset of 40% of the screen height. The list object is created once and handed to
 * the adapter, so updateData can refill it before or after the view exists.
 */
package com.dalbero.medicine_family.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.gyf.immersionbar.ImmersionBar;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.adapter.PhoneAddressAdapter;
import com.dalbero.medicine_family.bean.PhoneAreaCodeBean;
import com.dalbero.medicine_family.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 电话区号选择
 */
public class PhoneAreaCodeFragment extends BaseFullBottomSheetFragment {

    private  PhoneAddressAdapter mAdapter;
    /**
     * The same list instance is given to the adapter, so updateData must change it in place rather
     * than replace it.
     */
    private List<PhoneAreaCodeBean> mPhoneAddressData = new ArrayList<>();

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast assumes the base class builds a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before onCreateDialog builds the dialog, or the style
        // is not applied.
        setStyle(BottomSheetDialogFragment.STYLE_NO_FRAME, R.style.TransBottomSheetDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(!Utils.isNightMode(getContext()), 0.2f)
                .init();
        // For example, a screen 2000 px tall gives a top offset of 800 px.
        setTopOffset((int) (Utils.getScreenHeight(getActivity()) * 0.4));
        return inflater.inflate(R.layout.fragment_dialog_phone_address, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(view);
    }


    private void initData(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        mAdapter = new PhoneAddressAdapter(mPhoneAddressData);
        recyclerView.setAdapter(mAdapter);
        // The host activity must implement OnItemClickListener, otherwise this cast throws.
        mAdapter.setOnItemClickListener((OnItemClickListener) getActivity());
    }

    /**
     * A null or empty list is ignored, so the previous entries stay. If the adapter does not exist
     * yet, the data is still stored and appears once initData wraps the same list.
     */
    public void updateData(List<PhoneAreaCodeBean> list){
        if (list == null || list.isEmpty())
            return;
        mPhoneAddressData.clear();
        mPhoneAddressData.addAll(list);
        if (mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }
}
