/*
 * Turns a text button into a press-and-hold voice recorder. Pressing starts the recorder and shows
 * the recording dialog. Dragging outside the button switches to a cancel state, and dragging back
 * resumes recording. Lifting the finger does one of three things: it discards the audio in the
 * cancel state, shows a too-short hint that a delayed handler message closes, or stops recording
 * and reports the duration and file path to the registered listener. The touch handler,
 * changeState and the handler share mCurState and isRecording, and reset() brings both back to
 * normal after every release.
 */
package com.dalbero.medicine_family.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.dialog.DialogManager;
import com.dalbero.medicine_family.http.Constants;
import com.dalbero.medicine_family.utils.AudioManager;

/**
 * description ：语音录制按钮
 */

@SuppressLint("AppCompatCustomView")
public class AudioRecorderButton extends TextView implements AudioManager.AudioStateListener {
    /**
     * These three states drive both the button text and the dialog view. The touch code moves
     * between them through changeState only.
     */
    private static final int STATE_WANT_TO_CANCEL = 3;
    //记录当前的状态
    private int mCurState = 1;
    //是否开始录制
    private boolean isRecording = false;
    /**
     * 按钮状态
     */
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;


    private static final int MSG_AUDIO_PREPARED = 0X110;
    private static final int MSG_VOICE_CHANGED = 0X111;
    private static final int MSG_DIALOG_DIMISS = 0X112;
    /**
     * Vertical slack in pixels beyond the top and bottom edges before a drag counts as a request
     * to cancel. There is no horizontal slack.
     */
    private static final int DISTANCE_Y_CANCEL = 50;

    private boolean mReady;

    private DialogManager mDialogManager;
    private AudioManager mAudioManager;

    /**
     * Set on press and on release; their difference decides between the too-short path and a
     * finished recording.
     */
    private long mStartTime;
    private long mEndTime;

    /**
     * A Handler built without a looper binds to the thread that constructs the view. Delayed
     * dismissals therefore run on that thread. In this switch only the dismiss message leads to
     * any work.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Fires 800 ms after a too-short release. It discards the partial audio and closes
                // the hint dialog.
                case MSG_DIALOG_DIMISS:
                    mAudioManager.cancel();
                    mDialogManager.dimissDialog();
                    break;

            }


        }

        ;
    };

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The dialog manager and the recorder are created once per button and reused for every
        // press.
        mDialogManager = new DialogManager(getContext());

        String dir = Constants.LOCAL_CHAT_VOICE_PATH;
        mAudioManager = new AudioManager(dir);
        // The button registers itself as the recorder's state listener, which routes the
        // wellPrepared callback below into the handler.
        mAudioManager.setOnAudioStateListener(this);
    }

    public interface AudioFinishRecorderListener {
        void onFinish(int time, String filePath);
    }

    private AudioFinishRecorderListener mListener;

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }


    @Override
    public void wellPrepared() {
        mHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A too-short hint from the previous press may still be waiting to close.
                // Cancelling it here, and cleaning up at once, stops the late dismiss from
                // cancelling the new recording.
                if (mHandler.hasMessages(MSG_DIALOG_DIMISS)) {
                    mHandler.removeMessages(MSG_DIALOG_DIMISS);
                    mAudioManager.cancel();
                    mDialogManager.dimissDialog();
                }
                // isRecording has to be set before changeState, because changeState only switches
                // the dialog to its recording view while isRecording is true.
                isRecording = true;
                changeState(STATE_RECORDING);
                mReady = true;
                mStartTime = System.currentTimeMillis();
                mAudioManager.prepareAudio();

                mDialogManager.showRecordingDialog();
                System.out.println("onTouchEvent:down");
                break;
            case MotionEvent.ACTION_MOVE:


                if (isRecording) {
                    // Each move re-checks the finger position, so the user can drift into the
                    // cancel zone and back. changeState ignores repeats of the current state.
                    if (wantToCancel(x, y)) {
                        changeState(STATE_WANT_TO_CANCEL);

                    } else {
                        changeState(STATE_RECORDING);
                    }

                }

                break;
            case MotionEvent.ACTION_UP:
            // A cancel from a parent view is handled like a release, so a recording is never left
            // running after the gesture ends.
            case MotionEvent.ACTION_CANCEL:
                mEndTime = System.currentTimeMillis();
                // Releasing in the cancel zone discards the audio and does not notify the
                // listener.
                if (mCurState == STATE_WANT_TO_CANCEL) {
                    mDialogManager.dimissDialog();
                    mAudioManager.cancel();
                    System.out.println("onTouchEvent:cancle");
                } else {
                    // Holds shorter than 600 ms count as too short. The hint stays up until the
                    // delayed message closes it and cancels the recorder.
                    if (!isRecording || ((mEndTime - mStartTime) < 600)) {
                        System.out.println("onTouchEvent:tooShort");
                        mDialogManager.tooShort();
                        mHandler.sendEmptyMessageDelayed(MSG_DIALOG_DIMISS, 800);

                    } else if (mCurState == STATE_RECORDING) {
                        System.out.println("onTouchEvent:recording");
                        mDialogManager.dimissDialog();
                        // The recorder is released before its file path is read and handed to the
                        // listener.
                        mAudioManager.release();
                        if (mListener != null) {
                            // The duration is whole seconds plus one: 2500 ms gives 2 + 1 = 3, and
                            // 650 ms gives 0 + 1 = 1.
                            mListener.onFinish((int) ((mEndTime - mStartTime) / 1000) + 1, mAudioManager.getCurrentFilePath());
                        }

                    }
                }
                // Every release path ends here, so the next press starts from the normal state
                // with recording off.
                reset();
                break;
        }


        // The event is passed on so the TextView keeps its own press and click handling.
        return super.onTouchEvent(event);

    }

    private void reset() {
        isRecording = false;
        mReady = false;
        changeState(STATE_NORMAL);
    }

    private boolean wantToCancel(int x, int y) {
        // Coordinates are relative to the button. With a height of 120, y = -40 still records, y =
        // -60 or y = 171 cancels, and any x left of 0 or past the width cancels.
        if (x < 0 || x > getWidth()) {
            return true;
        }
        if (y < -DISTANCE_Y_CANCEL || y > getHeight() + DISTANCE_Y_CANCEL) {

            return true;
        }


        return false;
    }

    private void changeState(int state) {
        // Nothing happens when the state is unchanged, so repeated moves inside one zone do not
        // reset the text or the dialog.
        if (mCurState != state) {
            mCurState = state;
            switch (state) {
                case STATE_NORMAL:
                    setText(R.string.str_recorder_normal);

                    break;
                case STATE_RECORDING:
                    setText(R.string.str_recorder_recording);
                    if (isRecording) {
                        mDialogManager.recording();
                    }
                    break;
                case STATE_WANT_TO_CANCEL:
                    setText(R.string.str_recorder_want_cancel);
                    mDialogManager.wantToCancel();
                    break;


            }

        }


    }


}
