package com.ralbetec.jalnoren.videoplayer.core.interfaces;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * One video player shown in a PlayerView. Times are in milliseconds.
 */
public interface IPlayControl {
    void initPlayer(PlayerView playerView);

    void playPrepare(String url);

    void playStart();

    void playPause();

    void seekTo(long positionMs);

    boolean isPlaying();

    long getDuration();

    long getCurrentPosition();

    /** Fills the view, cropping the video (true), or fits the whole video in it (false). */
    void setResizeModeZoom(boolean zoom);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void releasePlayer();
}
