/*
 * Shows a recording-status dialog and switches its icon and label between the recording,
 * cancel-hint and too-short states. showRecordingDialog must be called first. Each state method
 * does nothing unless the dialog exists and is showing. dimissDialog drops the reference, so a
 * later showRecordingDialog builds a new dialog.
 */
package com.dalbero.medicine_family.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbero.medicine_family.R;

/**
 * 对话框管理类
 */
public class DialogManager {
    private Dialog mDialog;

    private ImageView mIcon;
    private ImageView mVoice;
    private TextView mLable;
    private Context mContext;

    public DialogManager(Context context) {
        mContext = context;
    }

    public void showRecordingDialog() {
        // A new Dialog and new views are created on every call, and the icon, voice and label
        // fields are pointed at them.
        mDialog = new Dialog(mContext, R.style.Theme_AudioDialog);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Passing a null parent means the layout root's own layout params are not applied; the
        // dialog sizes the content instead.
        View view = inflater.inflate(R.layout.dialog_recorder, null);
        mDialog.setContentView(view);

        mIcon = (ImageView) view.findViewById(R.id.id_recorder_dialog_icon);
        mVoice =  view.findViewById(R.id.id_recorder_dialog_voice);
        mLable =  view.findViewById(R.id.id_recorder_dialog_label);

        mDialog.show();

    }

    public void recording() {
        if (mDialog != null && mDialog.isShowing()) {
            // Unlike wantToCancel and tooShort, this state leaves the voice view's visibility as
            // it was.
            mIcon.setVisibility(View.VISIBLE);
            mLable.setVisibility(View.VISIBLE);
            mIcon.setImageResource(R.drawable.icon_voice_recording);
            mLable.setText("\u624b\u6307\u4e0a\u5212\uff0c\u53d6\u6d88\u53d1\u9001");
        }
    }

    public void wantToCancel() {
        if (mDialog != null && mDialog.isShowing()) {
            mIcon.setVisibility(View.VISIBLE);
            // The voice view is hidden in the cancel-hint and too-short states, so only the icon
            // and label show.
            mVoice.setVisibility(View.GONE);
            mLable.setVisibility(View.VISIBLE);
            mIcon.setImageResource(R.drawable.icon_voice_cancle);
            mLable.setText("\u677e\u5f00\u624b\u6307\uff0c\u53d6\u6d88\u53d1\u9001");
        }
    }

    public void tooShort() {
        if (mDialog != null && mDialog.isShowing()) {
            mIcon.setVisibility(View.VISIBLE);
            mVoice.setVisibility(View.GONE);
            mLable.setVisibility(View.VISIBLE);
            mIcon.setImageResource(R.drawable.icon_voice_short);
            mLable.setText("\u5f55\u97f3\u65f6\u95f4\u8fc7\u77ed");
        }
    }

    public void dimissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            // Nulled only when the dialog was showing. A dialog that exists but is hidden keeps
            // its reference.
            mDialog = null;
        }
    }

    public void updateVoiceLevel(int level) {
        if (mDialog != null && mDialog.isShowing()) {

            mContext.getResources().getIdentifier("v" + level, "drawable",
                    mContext.getPackageName());
        }
    }
}
