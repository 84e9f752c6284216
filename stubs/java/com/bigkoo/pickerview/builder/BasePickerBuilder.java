// Stand-in for the settings both Android-PickerView builders share (not served here). The title
// bar's texts and colors, the background, and how the picker is shown are applied; the wheel's
// look (content text size, visible item count, line spacing, center label, center text color) is
// left to the platform's own picker widgets.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;

@SuppressWarnings("unchecked")
public abstract class BasePickerBuilder<B extends BasePickerBuilder<B>> {

    protected final PickerOptions options;

    protected BasePickerBuilder(Context context) {
        options = new PickerOptions(context);
    }

    public B setSubmitText(String text) {
        options.submitText = text;
        return (B) this;
    }

    public B setCancelText(String text) {
        options.cancelText = text;
        return (B) this;
    }

    public B setTitleText(String text) {
        options.titleText = text;
        return (B) this;
    }

    public B setTitleSize(int sp) {
        options.titleSize = sp;
        return (B) this;
    }

    public B setTitleColor(int color) {
        options.titleColor = color;
        return (B) this;
    }

    public B setSubmitColor(int color) {
        options.submitColor = color;
        return (B) this;
    }

    public B setCancelColor(int color) {
        options.cancelColor = color;
        return (B) this;
    }

    public B setBgColor(int color) {
        options.bgColor = color;
        return (B) this;
    }

    /** Tapping outside the picker closes it. */
    public B setOutSideCancelable(boolean cancelable) {
        options.outSideCancelable = cancelable;
        return (B) this;
    }

    /** Shown as a centered dialog instead of along the bottom of the screen. */
    public B isDialog(boolean isDialog) {
        options.isDialog = isDialog;
        return (B) this;
    }

    public B setContentTextSize(int sp) {
        return (B) this;
    }

    public B setItemVisibleCount(int count) {
        return (B) this;
    }

    public B setLineSpacingMultiplier(float multiplier) {
        return (B) this;
    }

    public B isCenterLabel(boolean centerLabel) {
        return (B) this;
    }

    public B setTextColorCenter(int color) {
        return (B) this;
    }
}
