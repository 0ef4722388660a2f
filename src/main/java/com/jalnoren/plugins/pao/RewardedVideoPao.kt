/*
 * Forwards rewarded-video calls to the "RewardedVideo" module. Without it, nothing plays and
 * `isPlayRewardedVideo` returns false.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IRewardedVideo

/**
 * 激励视频插件的 Pao；插件不存在时查询返回默认值，其余调用不做事
 */
class RewardedVideoPao : BasePao() {
    companion object {
        private fun getPlugin(): IRewardedVideo? {
            return getPlugin("RewardedVideo") as IRewardedVideo?
        }

        @JvmStatic
        fun playRewardedVideo() {
            getPlugin()?.playRewardedVideo()
        }

        @JvmStatic
        fun isPlayRewardedVideo(): Boolean = getPlugin()?.isPlayRewardedVideo() ?: false
    }
}
