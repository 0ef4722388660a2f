/*
 * The full-screen player's state: loading, playing, or failed with a message.
 */
package com.jalnoren.plugin.videool.manager

/**
 * 全屏播放状态
 */
sealed class PlayState {
    class PlayLoading : PlayState()

    class PlayPlaying : PlayState()

    class PlayError(val message: String?) : PlayState()
}
