/*
 * Shows a small draggable overlay window during an audio call, with either a status text or a
 * running call timer, and reopens the call screen when tapped. The constructor inflates the
 * layout, builds the window parameters and measures the view once. show() and dismiss() then
 * attach and detach that same view through the WindowManager, checking its parent first. onTouch
 * moves the window by editing the shared wmParams and snaps it to a side on release; its return
 * value decides whether the touch also counts as a click.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.activity.RtcAudioChatActivity;
import com.vondear.rxtool.RxBarTool;
import com.vondear.rxtool.RxDeviceTool;

public class ChatAudioFloatWindow implements View.OnTouchListener {

    private Context mContext;
    private WindowManager wm;
    private WindowManager.LayoutParams wmParams;
    private View mFloatingLayout;
    /**
     * Set only on ACTION_UP, once the finger has moved 2 px or more from where it went down;
     * onTouch returns it so that a drag is not also handled as a click.
     */
    private boolean isDrag = false;
    /**
     * mTouchX/mTouchY hold the last raw pointer position and are updated on every move, so each
     * move adds only its own delta; downRawX/downRawY keep the down position for the drag test.
     */
    private float mTouchX, mTouchY;
    private float downRawX, downRawY;
    private int maxWidth;
    private int maxHeight;
    private int width;
    private int height;
    private ImageView audioStateImg;
    private TextView audioState;
    private Chronometer chatTime;

    public ChatAudioFloatWindow(Context context) {
        this.mContext = context;
        initView();
    }

    private void initView() {
        mFloatingLayout = View.inflate(mContext, R.layout.item_chat_audio_float_win, null);
        audioStateImg = mFloatingLayout.findViewById(R.id.audio_state_img);
        audioState = mFloatingLayout.findViewById(R.id.audio_state);
        chatTime = mFloatingLayout.findViewById(R.id.chat_time);
        mFloatingLayout.setOnTouchListener(this);
        mFloatingLayout.setOnClickListener(v -> {
            dismiss();
            mContext.startActivity(new Intent(mContext, RtcAudioChatActivity.class));
        });
        wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wmParams = new WindowManager.LayoutParams();
        // Not focusable, so key input stays with the app beneath; not touch-modal, so touches
        // outside this small window reach the windows behind it.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // API 26 and later only accept TYPE_APPLICATION_OVERLAY for app overlays, and older
        // releases use TYPE_SYSTEM_ALERT; both need the draw-over-other-apps permission.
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
        // Measured once with no constraints so the size is known before the window is shown; the
        // drag clamping keeps using this size even if the text or timer later changes the content.
        mFloatingLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        width = mFloatingLayout.getMeasuredWidth();
        height = mFloatingLayout.getMeasuredHeight();
        maxWidth = RxDeviceTool.getScreenWidth(mContext);
        maxHeight = RxDeviceTool.getScreenHeight(mContext) - RxBarTool.getStatusBarHeight(mContext);
    }

    public void show() {
        // The parent check makes repeated show() calls harmless, since adding a view that is
        // already in a window throws.
        if (wm != null && mFloatingLayout != null && wmParams != null && mFloatingLayout.getParent() == null) {
            wm.addView(mFloatingLayout, wmParams);
        }
    }

    public void setAudioStateImg(int resId){
        if (audioStateImg != null){
            audioStateImg.setImageResource(resId);
        }
    }

    public void setAudioState(String text){
        if (audioState != null && chatTime != null){
            audioState.setText(text);
            audioState.setVisibility(View.VISIBLE);
            chatTime.setVisibility(View.GONE);
            chatTime.stop();
        }
    }

    /**
     * startTime is a Chronometer base on the SystemClock.elapsedRealtime() clock; the timer counts
     * up from it and replaces the status text.
     */
    public void setChatTime(long startTime){
        if (audioState != null && chatTime != null){
            chatTime.setBase(startTime);
            chatTime.start();
            audioState.setVisibility(View.GONE);
            chatTime.setVisibility(View.VISIBLE);
        }
    }

    public void dismiss() {
        if (mFloatingLayout != null && mFloatingLayout.getParent() != null) {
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
                // Example: the window is at x=100 and the finger moves from 300 to 340, so x
                // becomes 140; on a 1080 px screen with a 200 px window, x is then held within
                // 0..880.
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
                // Moving less than 2 px in both axes leaves isDrag false, so the event falls
                // through to the view's own handling and the click listener opens the call screen.
                if (Math.abs(event.getRawX() - downRawX) >= 2 || Math.abs(event.getRawY() - downRawY) >= 2) {
                    isDrag = true;
                }
                break;
        }
        return isDrag;
    }

}
