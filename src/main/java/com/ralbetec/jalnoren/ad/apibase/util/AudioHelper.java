package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

/**
 * Plays one ad's audio (a cached file) with MediaPlayer, for the placement that started it;
 * pause, start and release name that placement, so a call from another placement does not touch
 * it. Starting a new audio releases the one before.
 */
public class AudioHelper extends PlacementMediaPlayer {
    private static final AudioHelper DEFAULT = new AudioHelper();

    public static AudioHelper getDefault() {
        return DEFAULT;
    }

    public void init(Context context, String placementId, String path, MediaInterface callback) {
        release(this.placementId);
        this.placementId = placementId;
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setOnPreparedListener(mp -> {
                prepared = true;
                mp.start();
                if (callback != null) callback.onPrepared(0, 0);
            });
            player.setOnCompletionListener(mp -> { if (callback != null) callback.onComplete(mp.getDuration()); });
            player.setOnErrorListener((mp, what, extra) -> {
                if (callback != null) callback.onError(what, extra);
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            LogUtil.e(() -> "AudioHelper init " + path, e);
            release(placementId);
            if (callback != null) callback.onError(-1, 0);
        }
    }
}
