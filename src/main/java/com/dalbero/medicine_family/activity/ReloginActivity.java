/*
 * Screen shown when the user must sign in again; it logs the user out as soon as its view is set
 * up, then offers two ways on. Going home, whether by button or by back press, closes every
 * activity tracked by AppManager and starts MainActivity fresh. The relogin button opens
 * LoginActivity on top without closing anything.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.utils.AppManager;
import com.dalbero.medicine_family.utils.AppUtils;

/**
 * @desc : 重新登录页面
 */
public class ReloginActivity extends BaseActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ReloginActivity.class));
    }

    @Override
    public void initView() {
        AppUtils.loginOut(mContext);
    }

    @OnClick({R.id.gohome_btn, R.id.relogin_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gohome_btn:
                AppManager.getInstance().finishAllActivity();
                startActivity(new Intent(mContext, MainActivity.class));
                break;
            case R.id.relogin_btn:
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first; the stack is then cleared so back leads to a new
        // MainActivity instead of the page below.
        super.onBackPressed();
        AppManager.getInstance().finishAllActivity();
        startActivity(new Intent(mContext, MainActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_relogin;
    }
}
