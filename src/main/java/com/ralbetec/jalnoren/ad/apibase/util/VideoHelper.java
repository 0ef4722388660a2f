/*
 * Drives one shared MediaPlayer that draws an ad video onto a TextureView's surface. init first
 * releases whatever the previous placement played, then opens the source at once if the view's
 * surface exists, or else waits for it. open wires the player's callbacks to the caller's
 * MediaInterface and prepares asynchronously. onReleased drops the callback and the surface made
 * for the player, and the mute flag is static, so every video shares it.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

/**
 * Plays one ad video (a cached file, else its URL) on a TextureView with MediaPlayer, for the
 * placement that started it; pause, start and release name that placement, so a call from
 * another placement does not touch it. Sound follows the shared mute switch.
 */
public class VideoHelper extends PlacementMediaPlayer {
    private static final VideoHelper DEFAULT = new VideoHelper();
    private static boolean mute;
    private MediaInterface callback;
    private boolean autoPlay = true;
    private Surface videoSurface;

    public static VideoHelper getDefault() {
        return DEFAULT;
    }

    public boolean isMute() {
        return mute;
    }

    /** Turns the sound off (or back on) for the placement's video. */
    public void setMute(String placementId) {
        // Each call flips the shared flag, so two calls bring the sound back. The current player
        // takes the new volume at once, and a later player takes it when prepared.
        mute = !mute;
        applyVolume();
    }

    private void applyVolume() {
        if (player != null) {
            float volume = mute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    /** autoPlay: start as soon as prepared (else wait for start); loop: play again at the end. */
    public void init(android.content.Context activity, String placementId, boolean autoPlay, TextureView view, String url, String localPath,
                     MediaInterface callback, boolean loop) {
        this.autoPlay = autoPlay;
        // Releasing by the old placement id ends any video still playing for an earlier placement
        // before this one takes the player.
        release(this.placementId);
        this.placementId = placementId;
        this.callback = callback;
        // A non-empty local path wins over the URL, so a cached file plays without the network.
        final String source = localPath != null && !localPath.isEmpty() ? localPath : url;
        if (view.isAvailable()) {
            open(view.getSurfaceTexture(), source, loop);
        } else {
            view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    open(surface, source, loop);
                }

                @Override public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) { }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // The listener keeps the placement it was made for, so a surface that goes
                    // away releases only that video, not one a later init started.
                    release(placementId);
                    return true;
                }

                @Override public void onSurfaceTextureUpdated(SurfaceTexture surface) { }
            });
        }
    }

    private void open(SurfaceTexture texture, String source, boolean loop) {
        try {
            player = new MediaPlayer();
            videoSurface = new Surface(texture);
            player.setSurface(videoSurface);
            player.setDataSource(source);
            player.setLooping(loop);
            // Once prepared, the volume follows the mute flag. Without autoPlay the video waits
            // for start, which does nothing until prepared is set here.
            player.setOnPreparedListener(mp -> {
                prepared = true;
                applyVolume();
                if (autoPlay) {
                    mp.start();
                }
                if (callback != null) callback.onPrepared(mp.getVideoWidth(), mp.getVideoHeight());
            });
            player.setOnBufferingUpdateListener((mp, percent) -> { if (callback != null) callback.onUpdated(percent); });
            player.setOnCompletionListener(mp -> { if (callback != null) callback.onComplete(mp.getDuration()); });
            player.setOnErrorListener((mp, what, extra) -> {
                if (callback != null) callback.onError(what, extra);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            LogUtil.e(() -> "VideoHelper open " + source, e);
            if (callback != null) callback.onError(-1, 0);
        }
    }

    public int getCurrentPosition() {
        try {
            // Before preparation, or after release, the position reads as 0.
            return player != null && prepared ? player.getCurrentPosition() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    protected void onReleased() {
        callback = null;
        if (videoSurface != null) {
            videoSurface.release();
            videoSurface = null;
        }
    }
}
