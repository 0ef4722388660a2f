/*
 * Keeps at most one MediaPlayer in the player field. playAudio and stopAudio share that field
 * under the instance lock. playAudio first releases any earlier player. It then prepares the new
 * one asynchronously and starts it in onPrepared. With a positive timeout it also posts a check
 * that stops the player if it is still not playing when the timeout ends.
 */
package com.jalnoren.base.webview;

import android.media.MediaPlayer;

import com.jalnoren.utils.BBLogUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;

/**
 * Plays one audio file or stream for a web page; a new one stops the last. With a timeout (ms) above
 * 0, playback is stopped when it has not started by then.
 */
public class WebViewMediaPlayerUtil {
    private static final WebViewMediaPlayerUtil INSTANCE = new WebViewMediaPlayerUtil();
    private MediaPlayer player;
    private Runnable timeoutTask;

    public static WebViewMediaPlayerUtil get() {
        return INSTANCE;
    }

    public synchronized void playAudio(String url, int timeout, MediaPlayer.OnCompletionListener listener) {
        // Releases the earlier player, so a new call always replaces whatever is sounding.
        stopAudio();
        final MediaPlayer mp = new MediaPlayer();
        // Stored before preparing so that the timeout check can compare identities with it.
        player = mp;
        try {
            mp.setDataSource(url);
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer p) {
                    cancelTimeout();
                    p.start();
                }
            });
            if (listener != null) {
                mp.setOnCompletionListener(listener);
            }
            mp.prepareAsync();
        } catch (Exception e) {
            BBLogUtil.e("WebViewMediaPlayerUtil " + e);
            // If setDataSource or prepareAsync throws, the player is released, the field is
            // cleared and no timeout is posted.
            stopAudio();
            return;
        }
        if (timeout > 0) {
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    synchronized (WebViewMediaPlayerUtil.this) {
                        // The identity check makes a stale timeout harmless once a later playAudio
                        // has replaced the player. Example: timeout 3000, onPrepared at 1200,
                        // isPlaying is true at 3000, so nothing is stopped.
                        if (player == mp && !mp.isPlaying()) {
                            stopAudio();
                        }
                    }
                }
            };
            HandlerUtil.postTaskDelay(timeoutTask, timeout);
        }
    }

    private void cancelTimeout() {
        // Clears only the reference. Whether a posted check acts is decided by the identity and
        // isPlaying test in run.
        timeoutTask = null;
    }

    public synchronized void stopAudio() {
        cancelTimeout();
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
