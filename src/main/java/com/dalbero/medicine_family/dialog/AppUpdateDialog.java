/*
 * showDialog copies its arguments into fields, sets cancelable from the forced flag before show,
 * and returns the dialog; createView binds the views and fills the texts; onViewClicked handles
 * both buttons. The listener and values live in plain fields rather than arguments, so a dialog
 * the system recreates has them all unset.
 */
package com.dalbero.medicine_family.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalbero.medicine_family.R;

/**
 * New-version dialog: shows the version and what changed. Update hands the download URL to the
 * listener, which downloads and installs the APK. A forced update (must_update 1) has no cancel
 * button, can't be closed by back or an outside tap, and stays open after update is tapped.
 */
public class AppUpdateDialog extends BaseDialogFragment {
    @BindView(R.id.rl_dialog_content)
    LinearLayout rlDialogContent;
    @BindView(R.id.app_version)
    TextView appVersion;
    @BindView(R.id.update_content)
    TextView updateContent;
    @BindView(R.id.dialog_ok)
    TextView dialogOk;
    @BindView(R.id.dialog_cancel)
    TextView dialogCancel;

    private String version;
    private String description;
    private String downloadUrl;
    private boolean mustUpdate;
    private AppUpdateListener appUpdateListener;

    public static AppUpdateDialog showDialog(FragmentManager fragmentManager, String version, String description,
                                             String downloadUrl, int mustUpdate, AppUpdateListener listener) {
        AppUpdateDialog dialog = new AppUpdateDialog();
        dialog.version = version;
        dialog.description = description;
        dialog.downloadUrl = downloadUrl;
        // Only exactly 1 means forced: 0, 2 or -1 all give an optional update with a cancel
        // button.
        dialog.mustUpdate = mustUpdate == 1;
        dialog.appUpdateListener = listener;
        dialog.setCancelable(!dialog.mustUpdate);
        dialog.show(fragmentManager, "AppUpdateDialog");
        return dialog;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_app_update, null);
        // Binding must come before the setText calls below; it also attaches onViewClicked to both
        // buttons.
        ButterKnife.bind(this, view);
        // A version "2.1.0" shows as "发现新版本 V2.1.0".
        appVersion.setText("发现新版本 V" + version);
        updateContent.setText(description);
        dialogCancel.setVisibility(mustUpdate ? View.GONE : View.VISIBLE);
        return view;
    }

    @OnClick({R.id.dialog_ok, R.id.dialog_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_ok:
                if (appUpdateListener != null) {
                    appUpdateListener.onAppUpdate(downloadUrl);
                }
                // For a forced update the dialog stays open, so each further tap calls the
                // listener again with the same URL.
                if (mustUpdate) return;
                break;
            case R.id.dialog_cancel:
                // Cancel falls through to the dismiss below.
                break;
        }
        dismiss();
    }

    public interface AppUpdateListener {
        void onAppUpdate(String download_url);
    }
}
