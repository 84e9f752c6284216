package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalbero.medicine_family.MRApplication;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.XieyiBean;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.AppManager;
import com.dalbero.medicine_family.utils.SpUtil;

/**
 * 隐私协议: WelcomeActivity opens it until the user has agreed. The agreements are shown here,
 * not in CommonWebActivity, whose finish() opens the main page. Agreeing stores the consent and
 * starts WelcomeActivity again, which then does the setup it skipped; refusing ends the app.
 */
public class PrivacyAgreementActivity extends BaseActivity {

    private TextView agreementTitle;
    private WebView agreementWeb;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, PrivacyAgreementActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_agreement;
    }

    @Override
    public void initView() {
        agreementTitle = findViewById(R.id.agreement_title);
        agreementWeb = findViewById(R.id.agreement_web);
        agreementWeb.setWebViewClient(new WebViewClient());
        // Agreement types as CommonWebActivity.startActivityData uses them: 1 user agreement,
        // 3 privacy policy.
        findViewById(R.id.user_agreement_btn).setOnClickListener(v -> getXieyiUrl(1));
        findViewById(R.id.privacy_policy_btn).setOnClickListener(v -> getXieyiUrl(3));
        findViewById(R.id.agree_btn).setOnClickListener(v -> {
            SpUtil.saveBoolean(getApplicationContext(), "is_agree_privacy_agreement", true);
            MRApplication.getInstance().initBugly();
            AppManager.getInstance().finishActivity(WelcomeActivity.class);
            startActivity(new Intent(mContext, WelcomeActivity.class));
            finish();
        });
        findViewById(R.id.disagree_btn).setOnClickListener(v -> onBackPressed());
        getXieyiUrl(3);
    }

    private void getXieyiUrl(int type) {
        MarkLoader.getInstance().getXieyiUrl(new ProgressSubscriber<XieyiBean>(mContext, false) {
            @Override
            public void onSuccess(XieyiBean xieyiBean) {
                if (isFinishing()) return;
                agreementTitle.setText(xieyiBean.getName());
                agreementWeb.loadUrl(xieyiBean.getUrl());
            }
        }, type);
    }

    /**
     * Without consent the app cannot start, so back and refusal close every page.
     */
    @Override
    public void onBackPressed() {
        AppManager.getInstance().finishAllActivity();
    }
}
