/*
 * Routes sound playback, pausing, release and the no-network sound to a host IMemberCenterSound
 * held in a static field. While none is set, every call is a no-op and playSound returns 0.
 */
package com.ralbetec.jalnoren.membercenter.helper;

import com.ralbetec.jalnoren.membercenter.api.IMemberCenterSound;

public class SoundDelegate {

    private static IMemberCenterSound sound;

    /**
     * 设置播放音效拦截类
     */
    public static void setSound(IMemberCenterSound sound) {
        SoundDelegate.sound = sound;
    }

    /**
     * 播放音效统一接口
     *
     * @param path   音效路径
     * @param assets 音效是否在assets中
     * @return int 音效ID
     */
    public static int playSound(String path, boolean assets) {
        if (sound == null) {
            // Returns 0 as the stream ID when no host is set; the host's playSound result is
            // returned as-is otherwise.
            return 0;
        }
        return sound.playSound(path, assets);
    }

    /**
     * 暂停播放音效统一接口
     *
     * @param streamID 音效ID
     */
    public static void pauseSound(int streamID) {
        if (sound == null) {
            return;
        }
        sound.pauseSound(streamID);
    }

    /**
     * 销毁音效统一接口
     */
    public static void releaseSound() {
        if (sound == null) {
            return;
        }
        // Release is delegated to the host's onDestroySound.
        sound.onDestroySound();
    }

    /**
     * 播放断网音效统一接口
     */
    public static void playNoNetSound() {
        if (sound == null) {
            return;
        }
        sound.playNoNet();
    }
}
