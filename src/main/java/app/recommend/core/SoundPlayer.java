package app.recommend.core;

import android.media.MediaPlayer;

/**
 * Plays the voice of the item on show; one at a time.
 */
public class SoundPlayer {
    private static final SoundPlayer INSTANCE = new SoundPlayer();
    public MediaPlayer mediaPlayer;

    public static SoundPlayer getInstance() {
        return INSTANCE;
    }

    public void stop() {
        if (mediaPlayer == null) return;
        try {
            mediaPlayer.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaPlayer.release();
        mediaPlayer = null;
    }
}
