/*
 * Shows a draggable overlay window during a video call. It hosts a SophonSurfaceView borrowed from
 * the call screen, plus a status text or call timer, and returns to the call screen when tapped.
 * show(surfaceView) adds the window and moves the surface into localVideoFl; dismiss() takes the
 * surface out again before removing the window, so the caller can reattach it. Dragging edits the
 * shared wmParams, is clamped to the screen and snaps to a side on release, and onTouch's return
 * value separates drags from taps.
 */
package com.dalbero.medicine_family.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.activity.RtcVideoChatActivity;
import com.vondear.rxtool.RxBarTool;
import com.vondear.rxtool.RxDeviceTool;

import org.webrtc.sdk.SophonSurfaceView;

public class ChatVideoFloatWindow implements View.OnTouchListener{

    private Context mContext;
    private WindowManager wm;
    private WindowManager.LayoutParams wmParams;
    private FrameLayout mFloatingLayout;
    private boolean isDrag = false;
    private float mTouchX, mTouchY;
    private float downRawX, downRawY;
    private int maxWidth;
    private int maxHeight;
    private int width;
    private int height;
    private FrameLayout localVideoFl;
    private TextView videoState;
    private Chronometer chatTime;
    /**
     * The surface last passed to show(); dismiss() uses it to take the surface back out of
     * localVideoFl.
     */
    private SophonSurfaceView mSurfaceView;

    public ChatVideoFloatWindow(Context context) {
        this.mContext = context;
        initView();
    }

    private void initView() {
        mFloatingLayout = (FrameLayout)View.inflate(mContext, R.layout.item_chat_video_float_win, null);
        localVideoFl = mFloatingLayout.findViewById(R.id.local_video_fl);
        videoState = mFloatingLayout.findViewById(R.id.video_state);
        chatTime = mFloatingLayout.findViewById(R.id.chat_time);
        mFloatingLayout.setOnTouchListener(this);
        mFloatingLayout.setOnClickListener(v -> {
            // Disabling the view blocks further clicks while the activity starts; show() enables
            // it again.
            mFloatingLayout.setEnabled(false);
            dismiss();
            mContext.startActivity(new Intent(mContext, RtcVideoChatActivity.class));
        });
        wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wmParams = new WindowManager.LayoutParams();
        // Not focusable and not touch-modal, so key input and touches outside the small window go
        // to what lies beneath.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // API 26 and later require TYPE_APPLICATION_OVERLAY for app overlays, and older releases
        // use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT > 25) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        wmParams.gravity = Gravity.START | Gravity.TOP;
        wmParams.x = 0;
        wmParams.y = 500;
        wmParams.format = PixelFormat.TRANSLUCENT;
        wmParams.alpha = 1.0F;
        wmParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Measured once here; the drag clamps keep using this size even if the content later
        // changes.
        mFloatingLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        width = mFloatingLayout.getMeasuredWidth();
        height = mFloatingLayout.getMeasuredHeight();
        maxWidth = RxDeviceTool.getScreenWidth(mContext);
        maxHeight = RxDeviceTool.getScreenHeight(mContext) - RxBarTool.getStatusBarHeight(mContext);
    }

    public void show(SophonSurfaceView surfaceView) {
        mSurfaceView = surfaceView;
        // A null surface returns before the window is shown, and it also clears the stored
        // surface.
        if (mSurfaceView == null){
            return;
        }
        if (wm != null && mFloatingLayout != null && wmParams != null && mFloatingLayout.getParent() == null) {
            wm.addView(mFloatingLayout, wmParams);
        }
        // move the surface from its current container into the floating window
        if (mSurfaceView.getParent() != null){
            ((FrameLayout)mSurfaceView.getParent()).removeView(mSurfaceView);
        }
        // A View can have only one parent, so it is removed from the old one first; that cast
        // means the surface must arrive either unparented or inside a FrameLayout. Index 0 places
        // it below the other children of localVideoFl.
        if (localVideoFl != null) {
            localVideoFl.addView(mSurfaceView, 0);
        }
        mFloatingLayout.setEnabled(true);
    }

    public void setVideoState(String text){
        if (videoState != null && chatTime != null){
            videoState.setText(text);
            videoState.setVisibility(View.VISIBLE);
            chatTime.setVisibility(View.GONE);
            chatTime.stop();
        }
    }

    public void setChatTime(long startTime){
        if (videoState != null && chatTime != null){
            // startTime is on the SystemClock.elapsedRealtime() clock, as Chronometer.setBase
            // expects; the timer counts up from it and hides the state text.
            chatTime.setBase(startTime);
            chatTime.start();
            videoState.setVisibility(View.GONE);
            chatTime.setVisibility(View.VISIBLE);
        }
    }

    public void dismiss() {
        // The surface is removed only if it still sits in localVideoFl, so a surface already
        // reattached elsewhere is left alone.
        if (mSurfaceView != null && localVideoFl != null && mSurfaceView.getParent() == localVideoFl) {
            localVideoFl.removeView(mSurfaceView);
        }
        if (mFloatingLayout != null && mFloatingLayout.getParent() != null){
            wm.removeView(mFloatingLayout);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                mTouchX = downRawX;
                mTouchY = downRawY;
                break;
            case MotionEvent.ACTION_MOVE:
                int nowX = (int) event.getRawX();
                int nowY = (int) event.getRawY();

                int movedX = nowX - (int)mTouchX;
                int movedY = nowY - (int)mTouchY;
                // Example: on a 1080 px screen with a 300 px window, x stays within 0..780, and y
                // stays between 0 and the screen height minus the status bar and the window
                // height.
                wmParams.x += movedX;
                wmParams.y += movedY;
                if (wmParams.x < 0){
                    wmParams.x = 0;
                } else if (wmParams.x > maxWidth - width){
                    wmParams.x = maxWidth - width;
                }
                if (wmParams.y < 0){
                    wmParams.y = 0;
                } else if (wmParams.y > maxHeight - height){
                    wmParams.y = maxHeight - height;
                }
                wm.updateViewLayout(mFloatingLayout, wmParams);
                mTouchX = nowX;
                mTouchY = nowY;
                break;
            case MotionEvent.ACTION_UP:
                // snap to the nearest horizontal edge
                if (wmParams.x < (maxWidth - width)/2){
                    wmParams.x = 0;
                } else {
                    wmParams.x = maxWidth - width;
                }
                wm.updateViewLayout(mFloatingLayout, wmParams);
                // Moving less than 2 px in both axes counts as a tap: isDrag stays false, the
                // event reaches the view's own handling and the click listener fires.
                if (Math.abs(event.getRawX() - downRawX) >= 2 || Math.abs(event.getRawY() - downRawY) >= 2) {
                    isDrag = true;
                }
                break;
        }
        return isDrag;
    }

}
