package com.ralbetec.jalnoren.membercenter.utils;

import android.media.MediaPlayer;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.membercenter.core.listeners.IPlaySoundStateChangeListener;

/**
 * Lazy singleton, built through Holder, that plays one raw audio resource at a time. play stops
 * whatever is sounding, stores the new listener and creates and starts a fresh MediaPlayer. stop
 * releases the player and reports playInterrupt to a listener that is still stored. Completion
 * clears the stored listener, so a later stop doesn't report an interruption for a sound that
 * already finished.
 */
public class SoundPlayer {
    private MediaPlayer mediaPlayer;
    private int currentSoundRes;
    private IPlaySoundStateChangeListener stateListener;

    private SoundPlayer(){}

    public static SoundPlayer getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final SoundPlayer INSTANCE = new SoundPlayer();
    }

    public void play(int soundRes) {
        play(soundRes, null);
    }

    /**
     * 播放一段音频
     * @param soundRes 音频raw资源文件
     */
    public void play(int soundRes, final IPlaySoundStateChangeListener listener) {
        try {
            // A repeat request for the sound that is already playing is ignored, and its new
            // listener is not attached.
            if (currentSoundRes == soundRes && isPlaying()) {
                return;
            }
            // Stopping first releases the old player and sends playInterrupt to the old listener
            // before the new listener replaces it.
            stop();
            stateListener = listener;
            currentSoundRes = soundRes;
            // MediaPlayer.create returns null when the resource can't be prepared. The start call
            // then throws, and the catch reports playError.
            mediaPlayer = MediaPlayer.create(BBHelper.getApplication(), soundRes);
            mediaPlayer.start();
            if (listener != null) {
                listener.playStart();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stateListener = null;
                        listener.playComplete();
                    }
                });
            }
        } catch (Exception e) {
            LogUtil.e(e);
            if (listener != null) {
                listener.playError();
            }
        }
    }

    public boolean isPlaying() {
        // The finished player is kept until the next stop, so after completion this reads false.
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (stateListener != null) {
            stateListener.playInterrupt();
            stateListener = null;
        }
    }
}
