/*
 * Provides a bottom-sheet comment box that opens the soft keyboard as soon as it appears. It
 * closes itself when the keyboard hides and does not come back within 300 ms. An optional reply
 * name from the arguments changes the hint. Sending trims the text, rejects blank input with a
 * toast, hands the text to the listener, and clears the box. The close button and a successful
 * send both schedule dismiss after 100 ms.
 */
package com.dalbero.medicine_family.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.listener.ReleaseCommentListener;
import com.dalbero.medicine_family.listener.TextWatcherListener;
import com.dalbero.medicine_family.utils.Utils;

/**
 * 发布评论输入框
 */
public class ReleaseCommentEditFragment extends BaseFullBottomSheetFragment implements View.OnClickListener {

    private ReleaseCommentListener releaseCommentListener;
    EditText commentEt;
    TextView releaseCommentBtn;
    private String replyUserName;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NO_FRAME, R.style.TransBottomSheetDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(!Utils.isNightMode(getContext()), 0.2f)
                .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    private long currentTimeMillis;
                    Handler handler = new Handler();
                    Runnable runnable =()->{
                        dismiss();
                    };

                    // Debounces keyboard changes. A hide posts dismiss for 300 ms later, and a
                    // show within 300 ms cancels it. For example, a hide at t=0 and a show at
                    // t=200 give l=200, so the sheet stays. With no show before t=300 the runnable
                    // has already run and the sheet is gone.
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                        System.out.println("isPopup:"+isPopup+":"+keyboardHeight);
                        if (!isPopup) {
                            currentTimeMillis=System.currentTimeMillis();
                            handler.postDelayed(runnable,300);//延迟300ms关闭，期间输入法重新弹出则取消
                        }else {
                            long l = System.currentTimeMillis() - currentTimeMillis;
                            if (l<300){
                                handler.removeCallbacks(runnable);
                            }
                        }
                    }
                }).init();
        return inflater.inflate(R.layout.fragment_dialog_release_comment_edit, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The key "replyUserName" is optional. Without it the hint is the default prompt, and with
        // it the hint reads "回复 <name>:".
        if (getArguments() != null) {
            replyUserName = getArguments().getString("replyUserName");
        }
        View closeCommentBtn = view.findViewById(R.id.close_comment_btn);
        releaseCommentBtn = view.findViewById(R.id.release_comment_btn);
        commentEt = view.findViewById(R.id.comment_et);
        closeCommentBtn.setOnClickListener(this);
        releaseCommentBtn.setOnClickListener(this);
        commentEt.setHint(TextUtils.isEmpty(replyUserName)  ? "在这里留下你想说的话哦~" : "回复 " + replyUserName + ":");
        commentEt.addTextChangedListener(new TextWatcherListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Enabling uses the untrimmed length, so spaces alone enable the button. That is
                // why onClick checks the trimmed text again.
                releaseCommentBtn.setEnabled(editable.toString().length() > 0);
            }
        });
        // Posting waits until the view is attached, so the keyboard request has a window to
        // target.
        commentEt.post(new Runnable() {
            @Override
            public void run() {
                Utils.openSoftKeyboard(commentEt);
            }
        });
    }

    public void setReleaseCommentListener(ReleaseCommentListener listener) {
        this.releaseCommentListener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_comment_btn:
                // Closing the keyboard here also starts the 300 ms dismiss in the keyboard
                // listener, alongside the 100 ms dismiss below.
                commentEt.clearFocus();
                Utils.closeSoftKeyboard(commentEt);
                break;
            case R.id.release_comment_btn:
                // Blank input returns before the delayed dismiss, so the sheet stays open with the
                // toast.
                if (TextUtils.isEmpty(commentEt.getText().toString().trim())) {
                    Toast.makeText(getContext(), "评论内容不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                Utils.closeSoftKeyboard(commentEt);
                if (releaseCommentListener != null) {
                    releaseCommentListener.releaseComment(commentEt.getText().toString().trim());
                }
                commentEt.setText("");
                break;
        }
        // Reached by close and by a successful send. The 100 ms delay gives the keyboard time to
        // start hiding first.
        new Handler().postDelayed(this::dismiss, 100);
    }

    /**
     * Returns WRAP_CONTENT, so the sheet takes the height of its content rather than a fixed
     * height.
     */
    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
