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
    private int currentSoundId = -1;
    private int nextSoundId = 1;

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
     * @return the sound's id (above 0) when it plays, -1 when the asset cannot be played
     */
    public synchronized int playSound(String assetPath, boolean loop) {
        return playSound(assetPath, loop, null);
    }

    /**
     * Plays a sound (replacing the one playing): a file when the path is absolute, else an asset
     * of the app. The listener is told when it has played to its end.
     *
     * @return the sound's id (above 0) when it plays, -1 when it cannot be played
     */
    public synchronized int playSound(String path, boolean loop, final MediaPlayerOnCompletionListener listener) {
        onDestory();
        MediaPlayer mediaPlayer = null;
        try {
            mediaPlayer = open(path);
            mediaPlayer.setLooping(loop);
            mediaPlayer.prepare();
            if (listener != null) {
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        listener.onCompletion();
                    }
                });
            }
            mediaPlayer.start();
            player = mediaPlayer;
            currentSoundId = nextSoundId++;
            return currentSoundId;
        } catch (Exception e) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            return -1;
        }
    }

    private static MediaPlayer open(String path) throws java.io.IOException {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            if (path.startsWith("/")) {
                mediaPlayer.setDataSource(path);
            } else {
                android.content.res.AssetFileDescriptor fd = com.ralbetec.jalnoren.base.BBHelper.getAppContext().getAssets().openFd(path);
                mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
            }
        } catch (Exception e) {
            mediaPlayer.release();
            throw e;
        }
        return mediaPlayer;
    }

    /**
     * Stops the sound of that id if it is still the one playing.
     */
    public synchronized void stopSound(Integer soundId) {
        if (soundId != null && soundId == currentSoundId && player != null) {
            onDestory();
        }
    }

    /**
     * Length of a sound (file or asset, as in playSound) in ms.
     */
    public int getSoundDuration(String path) throws java.io.IOException {
        MediaPlayer mediaPlayer = open(path);
        try {
            mediaPlayer.prepare();
            return mediaPlayer.getDuration();
        } finally {
            mediaPlayer.release();
        }
    }

    /**
     * Pauses the sound of that id if it is still the one playing.
     */
    public synchronized void pauseSound(int soundId) {
        if (soundId != currentSoundId || player == null) {
            return;
        }
        try {
            if (player.isPlaying()) {
                player.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public synchronized void stopAllSound() {
        onDestory();
    }
}
