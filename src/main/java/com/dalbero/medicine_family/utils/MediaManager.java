package com.dalbero.medicine_family.utils;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

/**
 * Plays chat voice clips, one at a time, from a local path or a URL.
 */
public class MediaManager {

    private static MediaPlayer mMediaPlayer;
    private static boolean isPause;

    /**
     * Stops whatever clip is playing and plays path. The listener is told when the clip ends, and
     * also when it cannot be played, so the caller's animation always stops.
     */
    public static void playSound(String path, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            // Returning false makes MediaPlayer call the completion listener after an error.
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> false);
        } else {
            mMediaPlayer.reset();
        }
        isPause = false;
        try {
            mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mMediaPlayer.setDataSource(path);
            // Clips from the server are URLs, so preparing must not block the UI thread.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtils.d("MediaManager", "playSound failed: " + e);
            mMediaPlayer.reset();
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mMediaPlayer);
            }
        }
    }

    public static void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    public static void resume() {
        if (mMediaPlayer != null && isPause) {
            mMediaPlayer.start();
            isPause = false;
        }
    }

    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        isPause = false;
    }
}
