/*
 * Shows a bottom sheet where the user picks between the alipay and wechat rows, kept as pay_type 1
 * or 2. The initial choice comes from the "pay_type" argument, and row taps update both pay_type
 * and which row view is selected. Confirming passes the current pay_type to the listener and
 * dismisses, while cancelling only dismisses.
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

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.gyf.immersionbar.ImmersionBar;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.utils.Utils;

public class SelectPayTypeFragment extends BaseFullBottomSheetFragment implements View.OnClickListener {
    private  View alipay;
    private  View wechat;
    /**
     * Defaults to 1, which selects the alipay row, when no arguments are given.
     */
    private int pay_type = 1;
    private SelectPayTypeListener selectPayTypeListener;
    /**
     * Called only on confirm, with the pay_type current at that moment.
     */
    public interface SelectPayTypeListener{
        void SelectPayType(int payType);
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        setHideable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NO_FRAME, R.style.TransBottomSheetDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(!Utils.isNightMode(getContext()), 0.2f)
                .init();
        // 245 dp is converted to pixels, for example 735 px on a screen whose density is 3.
        setTopOffset(Utils.dp2px(getContext(),245));
        return inflater.inflate(R.layout.fragment_dialog_select_pay_type, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        if (getArguments() != null) {
            pay_type = getArguments().getInt("pay_type");
        }

        View alipayBtn = view.findViewById(R.id.alipay_btn);
        alipay = view.findViewById(R.id.alipay);
        View wechatBtn = view.findViewById(R.id.wechat_btn);
        wechat = view.findViewById(R.id.wechat);
        View okBtn = view.findViewById(R.id.ok_btn);
        View cancelBtn = view.findViewById(R.id.cancel_btn);
        alipayBtn.setOnClickListener(this);
        wechatBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // Only the value 1 selects alipay. Any other value selects the wechat row.
        if (pay_type == 1) {
            alipay.setSelected(true);
            wechat.setSelected(false);
        } else {
            alipay.setSelected(false);
            wechat.setSelected(true);
        }
    }

    /**
     * Row taps keep pay_type and the selected state of both rows in step. Confirm with no listener
     * set still dismisses, and the choice is lost.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.alipay_btn:
                pay_type = 1;
                alipay.setSelected(true);
                wechat.setSelected(false);
                break;
            case R.id.wechat_btn:
                pay_type = 2;
                alipay.setSelected(false);
                wechat.setSelected(true);
                break;
            case R.id.ok_btn:
                if (this.selectPayTypeListener != null){
                    selectPayTypeListener.SelectPayType(pay_type);
                }
                dismiss();
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
        }
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * May be set before or after showing, because the listener is read only when confirm is
     * pressed.
     */
    public void setSelectPayTypeListener(SelectPayTypeListener selectPayTypeListener) {
        this.selectPayTypeListener = selectPayTypeListener;
    }
}
