/*
 * Shows the phone number the caller passes in and, on the log-off button, asks for confirmation in
 * a TipsDialog before calling MarkLoader.logOffAccount. The phone extra is for display only and is
 * not sent with the request. Only a successful reply signs the user out locally through
 * AppUtils.loginOut and closes both pages.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.dialog.TipsDialog;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.AppManager;
import com.dalbero.medicine_family.utils.AppUtils;

/**
 * 注销账号: after a confirmation the signed-in account is closed, the user is logged out and the
 * profile page under this one closes too.
 */
public class AccountLogOffActivity extends BaseSecondActivity {

    @BindView(R.id.account_phone)
    TextView accountPhone;

    private String phone;

    public static void startActivity(Context context, String phone) {
        context.startActivity(new Intent(context, AccountLogOffActivity.class).putExtra("phone", phone));
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing "phone" extra leaves phone null, and the TextView then shows nothing.
        phone = extras.getString("phone");
    }

    @Override
    protected String getFragmentTitle() {
        return getResources().getString(R.string.account_log_off);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_account_log_off;
    }

    @Override
    protected void initContentView() {
        accountPhone.setText(phone);
    }

    private void logOffAccount() {
        MarkLoader.getInstance().logOffAccount(new ProgressSubscriber<Object>(mContext, true) {
            @Override
            public void onSuccess(Object o) {
                showToast("账号已注销");
                // The local sign-out and the page closing sit in onSuccess, so they run only after
                // the server has accepted the log-off.
                AppUtils.loginOut(getApplicationContext());
                AppManager.getInstance().finishActivity(UserInfoEditActivity.class);
                finish();
            }
        });
    }

    @OnClick(R.id.log_off_btn)
    public void onViewClicked(View view) {
        // Only the dialog's confirm listener starts the request; the button itself sends nothing.
        new TipsDialog(this).setTitle(getResources().getString(R.string.account_log_off))
                .setContentText("注销后账号的全部信息将被删除且无法恢复，确定注销吗？")
                .setSureClickListener(v -> logOffAccount())
                .show();
    }
}
