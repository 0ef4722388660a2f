/*
 * Reports movie playback state to the game through GameCallbackManager, sending STATE_START or
 * STATE_END as text under fixed event names.
 */
package com.jalnoren.plugin.videool.manager;

import com.jalnoren.utils.GameCallbackManager;

/**
 * 描述：向游戏回调视频播放状态
 */
public class PlayMovieCallback {
    public static final int STATE_START = 0;
    public static final int STATE_END = 1;

    public static void sendCallback(int state) {
        GameCallbackManager.gameCallback(
                "PLAY_MOVIE_CALLBACK",
                "GLOBAL_PLAY_MOVIE_OK",
                state + "");
    }
}
