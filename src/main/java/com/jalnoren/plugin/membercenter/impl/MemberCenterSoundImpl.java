/*
 * Exposes the host's MediaPlayerUtil singleton and a no-network tone to the member-center module
 * for playing, pausing and releasing sounds. playSound passes back the int the player returns, and
 * pauseSound takes an int id.
 */
package com.jalnoren.plugin.membercenter.impl;

import com.jalnoren.utils.BBCommonHelp;
import com.jalnoren.utils.MediaPlayerUtil;
import com.ralbetec.jalnoren.membercenter.api.IMemberCenterSound;

import java.io.IOException;

/**
 * 描述：公共音效播放、停止
 *
 */
public class MemberCenterSoundImpl implements IMemberCenterSound {
    @Override
    public int playSound(String name, boolean loop) {
        try {
            return MediaPlayerUtil.getInstance().playSound(name, loop);
        } catch (Exception e) {
            // A failure while playing is rethrown unchecked, so a failed play crashes an uncaught
            // caller.
            throw new RuntimeException(e);
        }
    }

    // 暂停播放
    @Override
    public void pauseSound(int soundId) {
        MediaPlayerUtil.getInstance().pauseSound(soundId);
    }


    // 没有网络，播放提示音
    @Override
    public void playNoNet() {
        // The no-network tone goes through BBCommonHelp's Kotlin object instance rather than
        // MediaPlayerUtil.
        BBCommonHelp.INSTANCE.playNoNet();
    }

    // 销毁声音
    @Override
    public void onDestroySound() {
        // Forwards to the player's onDestory method, spelled as it stands.
        MediaPlayerUtil.getInstance().onDestory();
    }


}
