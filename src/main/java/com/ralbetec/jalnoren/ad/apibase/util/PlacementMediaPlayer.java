package com.ralbetec.jalnoren.ad.apibase.util;

import android.media.MediaPlayer;

import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

/**
 * One MediaPlayer held for the placement that started it: pause, start and release name that
 * placement (null: any), so a call from another placement does not touch it.
 */
abstract class PlacementMediaPlayer {
    protected MediaPlayer player;
    protected String placementId;
    protected boolean prepared;

    protected boolean owns(String placementId) {
        return player != null && (placementId == null || placementId.equals(this.placementId));
    }

    public void pause(String placementId) {
        if (owns(placementId) && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void start(String placementId) {
        if (owns(placementId) && prepared && !player.isPlaying()) {
            player.start();
        }
    }

    public void release(String placementId) {
        if (owns(placementId)) {
            try {
                player.release();
            } catch (Exception e) {
                LogUtil.e(() -> getClass().getSimpleName() + " release", e);
            }
            player = null;
            prepared = false;
            onReleased();
        }
    }

    /** After release: drop what the player's callbacks held. */
    protected void onReleased() {
    }
}
