/*
 * Owns one ExoPlayer, built by initPlayer and freed by releasePlayer. initPlayer calls
 * releasePlayer first, so a second init leaves no old player or doubled network listener behind.
 * Every control call checks for a player and does nothing, or returns 0 or false, without one.
 * Player events pass through the listener field to the callback, and each error bumps a failure
 * count that playPrepare resets. The lifecycle calls forward start and stop to the view, and
 * across pause and resume they keep whether playback should go on.
 */
package com.ralbetec.jalnoren.videoplayer.core;

import android.content.Context;
import android.content.Intent;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ralbetec.jalnoren.base.manager.NetChangeManager;
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IPlayControl;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback;

/**
 * IPlayControl on ExoPlayer. Paused by onPause, playback goes on at onResume only if it was
 * playing before; while the player lives, network changes are reported to the callback.
 */
public class ExoPlayControl implements IPlayControl {
    /**
     * Uses the application context when there is one, so the player built from it holds no
     * activity.
     */
    private final Context context;
    private final IVideoPlayCallback callback;
    private SimpleExoPlayer player;
    private PlayerView playerView;
    private int playFailedTimes;
    private boolean playingBeforePause;

    /**
     * Registered in initPlayer and removed in releasePlayer, so the callback hears of network
     * changes only while a player exists.
     */
    private final NetChangeManager.NetWorkChangeListener netListener = new NetChangeManager.NetWorkChangeListener() {
        @Override
        public void onNetChange(Context context, Intent intent, int status) {
            if (callback != null) {
                callback.onConnectStateChanged();
            }
        }
    };

    private final Player.Listener listener = new Player.Listener() {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if (callback != null) {
                callback.onIsPlayingChanged(isPlaying);
            }
        }

        @Override
        public void onIsLoadingChanged(boolean isLoading) {
            if (callback != null) {
                callback.onLoadingChanged(isLoading);
            }
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            // Both state events report playWhenReady together with the playback state, so the
            // callback gets the pair whichever half changed.
            if (callback != null && player != null) {
                callback.onPlayStateChanged(player.getPlayWhenReady(), state);
            }
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            if (callback != null && player != null) {
                callback.onPlayStateChanged(playWhenReady, player.getPlaybackState());
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Counts errors since the last playPrepare; the first failure reports 1.
            playFailedTimes++;
            if (callback != null) {
                callback.onPlayFailed(playFailedTimes, new VideoException(error.getMessage(), error));
            }
        }
    };

    public ExoPlayControl(Context context, IVideoPlayCallback callback) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.callback = callback;
    }

    @Override
    public void initPlayer(PlayerView playerView) {
        releasePlayer();
        this.playerView = playerView;
        player = new SimpleExoPlayer.Builder(context).build();
        player.addListener(listener);
        if (playerView != null) {
            playerView.setPlayer(player);
        }
        NetChangeManager.getInstance().addListener(netListener);
    }

    @Override
    public void playPrepare(String url) {
        if (player == null || url == null) {
            return;
        }
        playFailedTimes = 0;
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
    }

    @Override
    public void playStart() {
        if (player != null) {
            // An ended item is rewound to 0 first, so playStart replays it from the beginning.
            if (player.getPlaybackState() == Player.STATE_ENDED) {
                player.seekTo(0);
            }
            player.play();
        }
    }

    @Override
    public void playPause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void seekTo(long positionMs) {
        if (player != null) {
            // Negative positions are clamped to 0.
            player.seekTo(Math.max(0, positionMs));
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public long getDuration() {
        if (player == null) {
            return 0;
        }
        long duration = player.getDuration();
        // ExoPlayer gives C.TIME_UNSET while it does not yet know the duration; that is reported
        // as 0.
        return duration == C.TIME_UNSET ? 0 : duration;
    }

    @Override
    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public void setResizeModeZoom(boolean zoom) {
        if (playerView != null) {
            playerView.setResizeMode(zoom ? AspectRatioFrameLayout.RESIZE_MODE_ZOOM : AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }
    }

    @Override
    public void onStart() {
        if (playerView != null) {
            playerView.onResume();
        }
    }

    @Override
    public void onResume() {
        // The flag is cleared before playing, so a second onResume with no pause in between does
        // not start playback again.
        if (playingBeforePause) {
            playingBeforePause = false;
            playStart();
        }
    }

    @Override
    public void onPause() {
        // Read before pausing: after playPause, isPlaying would be false and the resume would be
        // lost.
        playingBeforePause = isPlaying();
        playPause();
    }

    @Override
    public void onStop() {
        if (playerView != null) {
            playerView.onPause();
        }
    }

    @Override
    public void releasePlayer() {
        NetChangeManager.getInstance().removeListener(netListener);
        if (player != null) {
            player.removeListener(listener);
            player.release();
            // Nulled so every later control call sees no player until initPlayer runs again.
            player = null;
        }
        if (playerView != null) {
            // The view is detached but kept, so setResizeModeZoom, onStart and onStop still reach
            // it after release.
            playerView.setPlayer(null);
        }
    }
}
