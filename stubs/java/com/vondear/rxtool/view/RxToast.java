// Stand-in for RxTool's RxToast (com.vondear.rxtool.view, not served here): plain and coloured
// toasts.
package com.vondear.rxtool.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.vondear.rxtool.RxTool;

public class RxToast {

    /**
     * Shows a short system toast with the message, through the context given to RxTool.init.
     */
    public static void normal(String message) {
        Toast.makeText(RxTool.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds, without showing, a toast whose text has textColor on a rounded tintColor background
     * (when shouldTint) and the icon on its left (when withIcon and icon is given). duration is
     * Toast.LENGTH_SHORT or LENGTH_LONG.
     */
    public static Toast custom(Context context, String message, Drawable icon, int textColor, int tintColor,
                               int duration, boolean withIcon, boolean shouldTint) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(textColor);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));
        if (shouldTint) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(tintColor);
            background.setCornerRadius(8 * density);
            text.setBackground(background);
        }
        if (withIcon && icon != null) {
            text.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            text.setCompoundDrawablePadding((int) (8 * density));
        }
        Toast toast = new Toast(context);
        toast.setView(text);
        toast.setDuration(duration);
        return toast;
    }
}
