/*
 * showDialog builds the dialog, keeps the listener in a plain field and shows it under the tag
 * "AfterTreatmentDialog"; createView inflates the layout and wires the cancel and OK buttons.
 * Window size and style come from BaseDialogFragment.
 */
package com.dalbero.medicine_family.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.dalbero.medicine_family.R;

/**
 * 复诊：the patient describes how things went after the treatment. Submit hands the trimmed text to
 * the listener and closes; an empty text is not sent.
 */
public class AfterTreatmentDialog extends BaseDialogFragment {

    private AfterTreatmentListener afterTreatmentListener;

    public static AfterTreatmentDialog showDialog(FragmentManager fragmentManager, AfterTreatmentListener listener) {
        AfterTreatmentDialog dialog = new AfterTreatmentDialog();
        dialog.afterTreatmentListener = listener;
        dialog.show(fragmentManager, "AfterTreatmentDialog");
        return dialog;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_after_treatment, null);
        EditText contentEt = view.findViewById(R.id.after_treatment_et);
        view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
            // trim runs before the check, so input of only spaces becomes "" and gets the toast,
            // while the dialog stays open.
            String content = contentEt.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(getContext(), "请输入复诊内容", Toast.LENGTH_SHORT).show();
                return;
            }
            // The listener lives only in a field set by showDialog, so a dialog the system
            // recreates has none; OK then just closes it.
            if (afterTreatmentListener != null) {
                afterTreatmentListener.afterTreatment(content);
            }
            // Closes only after the listener has had the text.
            dismiss();
        });
        return view;
    }

    public interface AfterTreatmentListener {
        void afterTreatment(String content);
    }
}
