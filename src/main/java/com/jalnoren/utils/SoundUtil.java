/*
 * Plays short raw sound effects through one shared SoundPool of up to four streams. The first
 * playEffect for a resource starts an asynchronous load and marks its sound pending. The
 * load-complete listener then plays it once if loading succeeded. Later calls play at once from
 * the cached id.
 */
package com.jalnoren.utils;

import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 短音效播放（SoundPool）：raw 资源第一次播放时加载，加载完成后播放
 */
public class SoundUtil {
    private static SoundUtil instance;
    private final SoundPool soundPool;
    /** raw 资源 id -> SoundPool 中的声音 id */
    private final SparseIntArray loaded = new SparseIntArray();
    /** 正在加载、加载完成后要播放的声音 id */
    private final SparseIntArray pendingPlay = new SparseIntArray();

    public static synchronized SoundUtil get() {
        if (instance == null) {
            instance = new SoundUtil();
        }
        return instance;
    }

    private SoundUtil() {
        soundPool = new SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        soundPool.setOnLoadCompleteListener((pool, soundId, status) -> {
            // The listener locks the instance, the same monitor playEffect holds, so the pending
            // mark is read and cleared consistently.
            synchronized (SoundUtil.this) {
                if (pendingPlay.get(soundId, 0) != 0) {
                    pendingPlay.delete(soundId);
                    if (status == 0) {
                        pool.play(soundId, 1f, 1f, 1, 0, 1f);
                    }
                }
            }
        });
    }

    /**
     * 播放 raw 音效
     */
    public synchronized void playEffect(int rawId) {
        int soundId = loaded.get(rawId, 0);
        if (soundId != 0) {
            // While a load is still pending, further calls do nothing, so a sound requested
            // several times during loading plays only once.
            if (pendingPlay.get(soundId, 0) == 0) {
                soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
            }
            return;
        }
        soundId = soundPool.load(BBHelper.getAppContext(), rawId, 1);
        loaded.put(rawId, soundId);
        pendingPlay.put(soundId, 1);
    }
}
