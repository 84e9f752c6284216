/*
 * Shows an incoming-call banner as an overlay window along the top of the screen, slides it in,
 * and lets the user flick it away upward. The setters store call details and return this for
 * chaining. show() posts to a main-thread Handler that builds a fresh banner and window, animates
 * it in and schedules a dismissal 30 seconds later. The Handler message, dismiss() and a long
 * enough upward drag all end in animDismiss, which slides the banner up and removes it from the
 * WindowManager when the animation ends.
 */
package com.dalbero.medicine_family.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbero.medicine_family.R;

public class ChatRtcNoticeWindow implements View.OnTouchListener {

    private Context mContext;
    private WindowManager wm;
    private LinearLayout linearLayout;
    private int rtc_type;
    private int doctor_id;
    private long user_id;
    private String nickname;
    private String avatar;
    /**
     * Raw screen Y where the current touch went down; onTouch measures upward drag from it.
     */
    private int downY;

    public ChatRtcNoticeWindow(Context context) {
        this.mContext = context;
    }

    /**
     * Bound to the main looper so that show() works from any thread; every message it receives,
     * whatever its what value, dismisses the banner.
     */
    private Handler mHander = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            animDismiss();
        }
    };

    private void animShow(){
        // Starts one full banner height above its resting place and slides to 0 over 300 ms; it
        // relies on createTitleView having already measured linearLayout.
        ObjectAnimator animator = ObjectAnimator.ofFloat(linearLayout, "translationY", -linearLayout.getMeasuredHeight(), 0);
        animator.setDuration(300);
        animator.start();
    }

    private void animDismiss() {
        if (linearLayout != null && linearLayout.getParent() != null) {
            // Slides from wherever a drag left the banner, so a partly flicked banner keeps going
            // up instead of jumping back.
            ObjectAnimator animator = ObjectAnimator.ofFloat(linearLayout, "translationY", linearLayout.getTranslationY(), -linearLayout.getMeasuredHeight());
            animator.setDuration(300);
            animator.start();
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Checked again at the end because dismiss() and the 30 s timer can each start
                    // an animation; the second one to finish finds the view already removed.
                    if (linearLayout != null && linearLayout.getParent() != null) {
                        wm.removeView(linearLayout);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    public void show() {
        // Each call builds a new layout and window on the main thread and overwrites linearLayout.
        mHander.post(()->{
            createTitleView();
            animShow();
            // auto-dismiss after 30 seconds
            mHander.sendEmptyMessageDelayed(20, 30000);
        });
    }

    public void dismiss() {
        animDismiss();
    }

    private void createTitleView(){
        //来电布局
        linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);
        View view = View.inflate(mContext, R.layout.item_rtc_notice_header, null);
        ImageView messageAvatarImg = view.findViewById(R.id.message_avatar);
        TextView nameTx = view.findViewById(R.id.message_name);
        TextView tipsTx = view.findViewById(R.id.message_des);
        // An rtc_type of 1 picks the video icon and video-call text; any other value gets the
        // audio ones.
        messageAvatarImg.setImageResource(rtc_type == 1 ? R.drawable.icon_chat_video_receive : R.drawable.icon_chat_audio);
        nameTx.setText(nickname);
        tipsTx.setText(rtc_type == 1 ? "邀请你进行视频通话" : "邀请你进行语音通话");
        linearLayout.setOnTouchListener(this);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "点钟了", Toast.LENGTH_SHORT).show();
            }
        });
        linearLayout.addView(view);
        wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT > 25) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // Pinned to the top edge. The width keeps the WindowManager.LayoutParams default of
        // MATCH_PARENT, while the height is set to the measured banner height so the window covers
        // only the banner.
        wmParams.gravity = Gravity.TOP;
        wmParams.x = 0;
        wmParams.y = 0;
        wmParams.format = PixelFormat.TRANSLUCENT;
        wmParams.alpha = 1.0F;
        linearLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        wmParams.height = linearLayout.getMeasuredHeight();
        wm.addView(linearLayout, wmParams);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int y = (int) event.getRawY();
                int motionY = y - downY;
                // Only upward movement is applied, so dragging down leaves the banner in place.
                if (motionY < 0){
                    linearLayout.setTranslationY(motionY);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Example: with a 200 px banner, releasing after a 120 px upward drag exceeds 100
                // and dismisses it; after 80 px it snaps back to 0.
                if (Math.abs(linearLayout.getTranslationY()) > linearLayout.getMeasuredHeight()/2){
                    Log.e("TAG", "回弹");
                    animDismiss();
                } else {
                    linearLayout.setTranslationY(0);
                }
                break;
        }
        // Returning true keeps this listener receiving the rest of the gesture.
        return true;
    }

    /**
     * These values are read when show() builds the banner, so set them before calling it.
     */
    public ChatRtcNoticeWindow setRtcType(int rtcType) {
        this.rtc_type = rtcType;
        return this;
    }

    public ChatRtcNoticeWindow setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
        return this;
    }

    public ChatRtcNoticeWindow setUser_id(long user_id) {
        this.user_id = user_id;
        return this;
    }

    public ChatRtcNoticeWindow setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public ChatRtcNoticeWindow setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

}
