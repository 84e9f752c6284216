/*
 * Shows the installed version name on open, and on a button tap asks MarkLoader for the latest
 * release. A reply that both flags an update and carries a newer version opens AppUpdateDialog.
 * That dialog's download action hands the package URL to the system as a view intent. Any other
 * reply only reports that the app is already current.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.ApkUpdateBean;
import com.dalbero.medicine_family.dialog.AppUpdateDialog;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.Utils;

/**
 * 关于我们: shows the installed version and checks for a newer one, as MainActivity does at start.
 */
public class AboutActivity extends BaseSecondActivity {

    @BindView(R.id.app_version)
    TextView appVersion;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected String getFragmentTitle() {
        return getResources().getString(R.string.about_us);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initContentView() {
        // The "v" prefix is added here, so a version name of 1.2.0 shows as v1.2.0.
        appVersion.setText("v" + Utils.getAppVersionName(getApplicationContext()));
    }

    private void getApkUpdateData() {
        MarkLoader.getInstance().getApkUpdateData(new ProgressSubscriber<ApkUpdateBean>(mContext, true) {
            @Override
            public void onSuccess(ApkUpdateBean bean) {
                // The reply can land after the user has left the page, and a finishing activity
                // then shows neither the dialog nor the toast.
                if (isFinishing()) return;
                // Both tests must pass: show_update must equal exactly 1, and compareVersion
                // receives the server's version first and the installed name second.
                if (bean.getShow_update() == 1 && Utils.compareVersion(bean.getVersion(), Utils.getAppVersionName(mContext))) {
                    // The new package is fetched by the system's browser or download handler.
                    AppUpdateDialog.showDialog(getSupportFragmentManager(), bean.getVersion(), bean.getDescription(),
                            bean.getDownload_url(), bean.getMust_update(),
                            download_url -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(download_url))));
                } else {
                    showToast("当前已是最新版本");
                }
            }
        }, 1);
    }

    @OnClick(R.id.check_update_btn)
    public void onViewClicked(View view) {
        getApkUpdateData();
    }
}
