/*
 * Holds mutable video playback settings, with annotation classes whose companion constants are the
 * allowed values for play mode and click type.
 */
package com.jalnoren.widget.video

class BBVideoConfig {
    /**
     * 继续播放
     */
    var isResumePlay: Boolean = false
    var isPauseByUserContinuePlay = false
    @ClickVideoType
    var mClickVideoType: Int = ClickVideoType.NONE

    /**
     * Passed to CountTimeHelp as the countdown length after which the playback controls are
     * hidden.
     */
    var isCountDownVisibilityOperationTime: Long = 5000
    @PlayMode
    var mPlayMode: Int = PlayMode.PLAY_ONCE;

    /**
     * Source retention means these annotations are checked only at compile time and are gone from
     * the built classes.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class PlayMode {
        companion object {
            //只播放一次
            const val PLAY_ONCE = 1
            //单体循环播放
            const val SINGLE_CYCLE = 2

        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class ClickVideoType {
        companion object {
            const val NONE = 0
            const val SHOW_OPERATION = 1
            const val CHANGE_VIDEO_SIZE = 2
        }
    }
}
