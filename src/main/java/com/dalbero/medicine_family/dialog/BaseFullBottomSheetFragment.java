/*
 * Bottom sheet dialog fragment that opens fully expanded, with a sheet height equal to the display
 * height minus a settable top offset. onCreateDialog applies a transparent style when a context
 * exists. onStart then resizes the sheet container and stores its BottomSheetBehavior.
 * setTopOffset and setHideable are read only in onStart, so they must be set before it runs to
 * affect the sheet.
 */
package com.dalbero.medicine_family.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dalbero.medicine_family.R;

public class BaseFullBottomSheetFragment extends BottomSheetDialogFragment {
    private BottomSheetBehavior<FrameLayout> behavior;
    /**
     * Pixels subtracted from the display height in getHeight. At 0 the sheet is as tall as the
     * display.
     */
    private int topOffset = 0;
    private boolean isHideable = true;

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (getContext() == null){
            return super.onCreateDialog(savedInstanceState);
        }
        return new BottomSheetDialog(getContext(), R.style.TransparentBottomSheetStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置dialog弹出时的软键盘模式
        this.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // design_bottom_sheet is the Material library's sheet container id. If it is not found,
        // the height and behavior are left untouched and getBehavior stays null.
        FrameLayout frameLayout = ((BottomSheetDialog) getDialog())
                .findViewById(R.id.design_bottom_sheet);
        if (frameLayout != null) {
            CoordinatorLayout.LayoutParams layoutParams =
                    (CoordinatorLayout.LayoutParams) frameLayout.getLayoutParams();
            // The height is written into the container's existing params object, not into a new
            // one.
            layoutParams.height = getHeight();
            behavior = BottomSheetBehavior.from(frameLayout);
            //初始为展开状态
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setHideable(isHideable);
        }
    }

    /**
     * 默认底部弹窗内容的高度：屏幕高度减去顶部偏移，无法获取屏幕时为1920
     */
    public int getHeight() {
        if (getContext() != null) {
            WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            if (manager != null) {
                manager.getDefaultDisplay().getSize(point);
                // Example: a display 2340 pixels tall with topOffset 200 gives a sheet height of
                // 2140. getSize reports the size available to the app, which can exclude system
                // bars.
                return point.y - getTopOffset();
            }
        }
        return 1920;
    }

    public int getTopOffset() {
        return topOffset;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    public void setHideable(boolean hideable) {
        isHideable = hideable;
    }

    /**
     * Null until onStart has found the sheet container.
     */
    public BottomSheetBehavior<FrameLayout> getBehavior() {
        return behavior;
    }

}
