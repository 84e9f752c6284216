/*
 * Wraps a loading Dialog that cannot be cancelled and that is built once in the constructor.
 * showDialog shows it only if it is not already showing, and dimiss closes it.
 */
package com.dalbero.medicine_family.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dalbero.medicine_family.MRApplication;
import com.dalbero.medicine_family.R;

public class ProgressDialog {

    private Dialog dialog;

    public ProgressDialog(Context context) {
        initDialog(context);
    }

    public void showDialog() {
        // Skips show when the dialog is already visible, so repeated calls do not stack.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dimiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void initDialog(Context context) {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.Dialog);
            // The layout is inflated through the application instance, while the Dialog itself
            // uses the context passed in.
            View view = LayoutInflater.from(MRApplication.getInstance()).inflate(R.layout.dialog_loading, null);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(view);
        }
    }
}
