/*
 * FrameLayout that the user can drag around the screen while it still acts as a clickable view.
 * onMeasure records the view's own size and the screen size minus the status bar. onTouchEvent
 * moves the view by changing its right and top margins, clamped so it stays inside that area. A
 * touch that never moves more than 2 pixels on screen counts as a tap and calls performClick on
 * release. The layout params must be FrameLayout.LayoutParams, since the move code casts to that
 * type.
 */
package com.dalbero.medicine_family.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.vondear.rxtool.RxBarTool;
import com.vondear.rxtool.RxDeviceTool;

public class DragFrameLayoutView2 extends FrameLayout {
    private float downX;
    private float downY;
    private boolean isDrag = false;
    private float downRawX;
    private float downRawY;
    private Context context;
    private int width;
    private int height;
    /**
     * Drag bounds, refreshed on each measure pass; they stay 0 until the first measure.
     */
    private int maxWidth;
    private int maxHeight;

    public DragFrameLayoutView2(@NonNull Context context) {
        this(context, null);
    }

    public DragFrameLayoutView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragFrameLayoutView2(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DragFrameLayoutView2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        maxWidth = RxDeviceTool.getScreenWidth(context);
        maxHeight = RxDeviceTool.getScreenHeight(context) - RxBarTool.getStatusBarHeight(context);
    }

    /**
     * Returns the system navigation bar height when the platform defines a
     * config_showNavigationBar resource, otherwise 0; the check is on the identifier existing.
     */
    public int getNavigationBarHeight() {
        if (getResources().getIdentifier("config_showNavigationBar", "bool", "android") != 0) {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        System.out.println("onLayout:" + left + ":" + top + ":" + right + ":" + bottom);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view falls back to default touch handling, so it can neither be dragged nor
        // clicked from here.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Distances come from local coordinates against the down point, while the tap
                // threshold below uses raw screen coordinates.
                float disX = event.getX() - downX;
                float disY = event.getY() - downY;
                // 防止误触
                if ((Math.abs(event.getRawX() - downRawX) > 2)
                        || (Math.abs(event.getRawY() - downRawY) > 2)) {

                    FrameLayout.LayoutParams params = (LayoutParams) getLayoutParams();
                    // Moving right shrinks the right margin and moving down grows the top margin.
                    // Example: with maxWidth 1080 and width 200, a right margin pushed to 900 is
                    // clamped to 880, and a negative one to 0.
                    params.rightMargin = (int) (params.rightMargin - disX);
                    params.topMargin = (int) (params.topMargin + disY);
                    if (params.rightMargin < 0) {
                        params.rightMargin = 0;
                    } else if (params.rightMargin > maxWidth - width) {
                        params.rightMargin = maxWidth - width;
                    }
                    if (params.topMargin < 0) {
                        params.topMargin = 0;
                    } else if (params.topMargin > maxHeight - height) {
                        params.topMargin = maxHeight - height;
                    }
                    this.setLayoutParams(params);
                    isDrag = true;
                } else {
                    isDrag = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // isDrag reflects only the last move, since a move back within 2 pixels of the
                // down point resets it, so releasing there still counts as a click.
                if (!isDrag) {
                    performClick();
                }
                break;
        }
        // Returning true for every event consumes the down, so the later move and up events keep
        // arriving here.
        return true;
    }
}
