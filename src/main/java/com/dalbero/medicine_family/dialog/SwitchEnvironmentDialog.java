/*
 * Full-screen dialog that switches between two environments and can override the h5 base URL.
 * onCreate shows Constants.webUrl2 and sets the paired alipay and wechat views so their selected
 * state mirrors Constants.isTest. The two toggle buttons only flip those flags. Nothing is stored
 * until OK, which saves isTest and any normalized URL, logs out, and schedules the process to be
 * killed three seconds later.
 */
package com.dalbero.medicine_family.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.ImmersionBar;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.http.Constants;
import com.dalbero.medicine_family.utils.AppManager;
import com.dalbero.medicine_family.utils.AppUtils;
import com.dalbero.medicine_family.utils.SpUtil;
import com.dalbero.medicine_family.utils.Utils;

public class SwitchEnvironmentDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private EditText newH5;
    private View alipay;
    private View wechat;

    public SwitchEnvironmentDialog(@NonNull Context context) {
        super(context, R.style.tips_dialog_style);
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.switch_environment_dialog);
        // The cast needs the dialog to be built with an Activity context. Dark status-bar text is
        // requested when Utils.isNightMode returns false.
        ImmersionBar.with((Activity) mContext, this).statusBarDarkFont(!Utils.isNightMode(getContext()), 0.2f).init();
        // Stretches the dialog window to fill the screen in both directions.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        TextView currentH5 = findViewById(R.id.current_h5);
        currentH5.setText("当前h5域名：" + Constants.webUrl2);
        newH5 = findViewById(R.id.new_h5);
        TextView dialog_ok = findViewById(R.id.dialog_ok);
        View dialog_cancel = findViewById(R.id.dialog_cancel);
        dialog_ok.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);
        View alipay_btn = findViewById(R.id.alipay_btn);
        alipay = findViewById(R.id.alipay);
        View wechat_btn = findViewById(R.id.wechat_btn);
        wechat = findViewById(R.id.wechat);
        alipay_btn.setOnClickListener(this);
        wechat_btn.setOnClickListener(this);
        // A selected alipay view stands for isTest being true. The wechat_btn and alipay_btn cases
        // in onClick keep exactly one of the two views selected.
        alipay.setSelected(Constants.isTest);
        wechat.setSelected(!Constants.isTest);
        newH5.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_ok:
                // The static flag is updated along with the stored preference, so the running
                // process sees the new value until it is killed.
                SpUtil.saveBoolean(getContext(), "isTest", alipay.isSelected());
                Constants.isTest = alipay.isSelected();
                if (!TextUtils.isEmpty(newH5.getText().toString().trim())) {
                    String url;
                    if (newH5.getText().toString().trim().startsWith("http")) {
                        url = newH5.getText().toString().trim();
                    } else {
                        url = "http://" + newH5.getText().toString().trim();
                    }
                    if (url.endsWith("/")) {
                        url = url.substring(0, url.length() - 1);
                    }
                    SpUtil.saveString(getContext(), "test_h5_url", url);
                }
                Utils.showToast(getContext(), "为防异常，切换环境后3秒内，会自动杀掉app，你重启一下即可");
                AppUtils.loginOut(getContext());
                // The kill is posted on the EditText's handler before dismiss() runs. After 3000
                // ms it finishes every activity AppManager tracks and ends the process, and any
                // exception thrown there is swallowed.
                newH5.postDelayed(() -> {
                    try {
                        AppManager.getInstance().finishAllActivity();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    } catch (Exception ignored) {
                    }
                }, 3000);
                dismiss();
                break;
            // Cancel throws away any toggle changes, since nothing is written until OK.
            case R.id.dialog_cancel:
                dismiss();
                break;
            case R.id.wechat_btn:
                alipay.setSelected(false);
                wechat.setSelected(true);
                break;
            case R.id.alipay_btn:
                alipay.setSelected(true);
                wechat.setSelected(false);
                break;
        }
    }
}
