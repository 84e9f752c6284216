package com.dalbero.medicine_family.utils;

import android.media.MediaRecorder;

import java.io.File;
import java.util.UUID;

/**
 * Records chat voice clips (AAC in an .m4a file) into one folder, one clip at a time.
 */
public class AudioManager {

    private final String mDir;
    private MediaRecorder mMediaRecorder;
    private String mCurrentFilePath;
    private AudioStateListener mListener;

    public AudioManager(String dir) {
        mDir = dir;
    }

    public interface AudioStateListener {
        /**
         * Recording has started.
         */
        void wellPrepared();
    }

    public void setOnAudioStateListener(AudioStateListener listener) {
        mListener = listener;
    }

    /**
     * Starts recording into a new file with a unique name.
     */
    public void prepareAudio() {
        release();
        try {
            File dir = new File(mDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, UUID.randomUUID().toString() + ".m4a");
            mCurrentFilePath = file.getAbsolutePath();
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setOutputFile(mCurrentFilePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            if (mListener != null) {
                mListener.wellPrepared();
            }
        } catch (Exception e) {
            LogUtils.d("AudioManager", "prepareAudio failed: " + e);
            release();
        }
    }

    /**
     * Stops recording and keeps the file.
     */
    public void release() {
        if (mMediaRecorder == null) {
            return;
        }
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() right after start() has no data and throws; the clip is unusable then.
            LogUtils.d("AudioManager", "stop failed: " + e);
        }
        mMediaRecorder.release();
        mMediaRecorder = null;
    }

    /**
     * Stops recording and deletes the file.
     */
    public void cancel() {
        release();
        if (mCurrentFilePath != null) {
            new File(mCurrentFilePath).delete();
            mCurrentFilePath = null;
        }
    }

    public String getCurrentFilePath() {
        return mCurrentFilePath;
    }
}
