/*
 * Limits a numeric EditText to a fixed digit count and reports each edit, and the moment that
 * count is reached, to one listener. The count is read once in the constructor and used for both
 * the length filter and the completion check, so the two agree.
 */
package com.dalbero.medicine_family.views;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.dalbero.medicine_family.listener.TextWatcherListener;

/**
 * description ：验证码输入框，输满位数后回调 onInputCompleted。
 * The number of digits is the layout's android:maxLength, or 6 when the layout sets none.
 */
public class VerificationCodeEditText extends AppCompatEditText {

    private static final int DEFAULT_FIGURES = 6;
    private int mFigures = DEFAULT_FIGURES;
    private OnVerificationCodeChangedListener mListener;

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Reads android:maxLength straight from the XML attributes; e.g. maxLength="4" gives a
            // 4-digit code, complete at the fourth digit.
            mFigures = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", DEFAULT_FIGURES);
        }
        // This replaces any filters the layout set, leaving only the length limit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mFigures)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(new TextWatcherListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With no listener set, edits are not reported, and an edit made before the
                // listener is attached is never reported later.
                if (mListener == null) return;
                mListener.onVerCodeChanged(s, start, before, count);
                // The filter keeps the text from exceeding mFigures, so equality marks completion;
                // deleting the last digit and typing it again fires onInputCompleted again.
                if (s.length() == mFigures) {
                    mListener.onInputCompleted(s);
                }
            }
        });
    }

    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        mListener = listener;
    }

    public interface OnVerificationCodeChangedListener {
        /**
         * 输入内容改变
         */
        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        /**
         * 输入完成
         */
        void onInputCompleted(CharSequence s);
    }
}
