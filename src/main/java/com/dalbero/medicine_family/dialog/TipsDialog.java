/*
 * Confirm/cancel dialog set up through chained setters. The setters only store values in fields,
 * and onCreate, which runs on the first show(), copies them into the views. They must therefore be
 * called before show(), and later calls do not update a dialog that is already showing. Either
 * button runs its optional listener and then dismisses the dialog.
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.ImmersionBar;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.utils.Utils;

public class TipsDialog extends Dialog implements View.OnClickListener {

    private String title;
    /**
     * -1 means the layout color is kept. Since -1 is also 0xFFFFFFFF, opaque white cannot be set
     * this way, and the same holds for contentTextColor.
     */
    private int titleColor = -1;
    private String contentText;
    private String okText;
    private View.OnClickListener sureClickListener;
    private int contentTextColor=-1;

    private View.OnClickListener cancelClickListener;
    private Context mContext;

    public TipsDialog(@NonNull Context context) {
        super(context, R.style.tips_dialog_style);
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tips_dialog);
        // The cast needs an Activity context. Dark status-bar text is requested when
        // Utils.isNightMode returns false.
        ImmersionBar.with((Activity) mContext, this).statusBarDarkFont(!Utils.isNightMode(mContext), 0.2f).init();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        // The title and content views are shown only when text was given. Otherwise they keep the
        // visibility the layout gives them.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = findViewById(R.id.title);
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            if (titleColor != -1) {
                titleView.setTextColor(titleColor);
            }
        }
        if (!TextUtils.isEmpty(contentText)) {
            TextView contentTextView = findViewById(R.id.content_text);
            contentTextView.setText(contentText);
            contentTextView.setVisibility(View.VISIBLE);
            if (contentTextColor != -1) {
                contentTextView.setTextColor(contentTextColor);
            }
        }
        TextView sure = findViewById(R.id.dialog_ok);
        // With no okText the button keeps the text from its layout.
        if (!TextUtils.isEmpty(okText)) {
            sure.setText(okText);
        }
        View cancle = findViewById(R.id.dialog_cancel);
        sure.setOnClickListener(this);
        cancle.setOnClickListener(this);
    }

    /**
     * This overloads Dialog.setTitle with a String parameter rather than overriding
     * setTitle(CharSequence). It returns this for chaining and only takes effect if called before
     * the first show.
     */
    public TipsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public TipsDialog setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public TipsDialog setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public TipsDialog setOkText(String okText) {
        this.okText = okText;
        return this;
    }

    public TipsDialog setContentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The listener runs first, while the dialog is still showing. A null listener just leads
        // to dismiss().
        switch (v.getId()) {
            case R.id.dialog_cancel:
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(v);
                }
                break;
            case R.id.dialog_ok:
                if (sureClickListener != null) {
                    sureClickListener.onClick(v);
                }
                break;
        }
        dismiss();
    }

    /**
     * The listener receives the clicked OK button view. The dialog dismisses itself afterwards, so
     * the listener does not need to.
     */
    public TipsDialog setSureClickListener(View.OnClickListener sureClickListener) {
        this.sureClickListener = sureClickListener;
        return this;
    }

    public TipsDialog setCancelClickListener(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
        return this;
    }
}
