package com.ralbetec.jalnoren.videoplayer.core.interfaces;

import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException;

/**
 * What the player reports, on the main thread. playbackState is one of the Player.STATE_* values.
 */
public interface IVideoPlayCallback {
    void onIsPlayingChanged(boolean isPlaying);

    void onLoadingChanged(boolean isLoading);

    void onPlayStateChanged(boolean playWhenReady, int playbackState);

    /** The device's network connection changed. */
    void onConnectStateChanged();

    /** playFailedTimes counts the failures since the last playPrepare. */
    void onPlayFailed(int playFailedTimes, VideoException exception);
}
