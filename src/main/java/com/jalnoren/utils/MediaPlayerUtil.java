package com.jalnoren.utils;

import android.media.MediaPlayer;

/**
 * The app's own media player (sounds the app plays over the game): paused and resumed with the
 * game host activity, released when it is destroyed.
 */
public class MediaPlayerUtil {
    private static final MediaPlayerUtil INSTANCE = new MediaPlayerUtil();
    private MediaPlayer player;
    private boolean pausedByHost;

    public static MediaPlayerUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void onResume() {
        if (player != null && pausedByHost) {
            pausedByHost = false;
            try {
                player.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void onPause() {
        try {
            if (player != null && player.isPlaying()) {
                player.pause();
                pausedByHost = true;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public synchronized void onDestory() {
        if (player != null) {
            try {
                player.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            player = null;
        }
        pausedByHost = false;
    }

    /**
     * Plays a sound of the app's assets (replacing the one playing).
     *
     * @return 1 when it plays, -1 when the asset cannot be played
     */
    public synchronized int playSound(String assetPath, boolean loop) {
        onDestory();
        try {
            android.content.res.AssetFileDescriptor fd = com.ralbetec.jalnoren.base.BBHelper.getAppContext().getAssets().openFd(assetPath);
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            mediaPlayer.setLooping(loop);
            mediaPlayer.prepare();
            mediaPlayer.start();
            player = mediaPlayer;
            return 1;
        } catch (Exception e) {
            return -1;
        }
    }

    public synchronized void stopAllSound() {
        onDestory();
    }
}
