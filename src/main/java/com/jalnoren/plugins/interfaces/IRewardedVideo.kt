/*
 * A play call and a boolean query about rewarded video play.
 */
package com.jalnoren.plugins.interfaces


/**
 * 激励视频插件的 Pao
 */
interface IRewardedVideo {
    fun playRewardedVideo()

    fun isPlayRewardedVideo(): Boolean
}
