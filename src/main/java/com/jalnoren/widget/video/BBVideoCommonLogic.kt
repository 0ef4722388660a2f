/*
 * Logs debug messages under one shared tag, only in debug builds, and checks whether a play state
 * counts as playing.
 */
package com.jalnoren.widget.video

import com.jalnoren.utils.BBLogUtil
import com.ralbetec.jalnoren.base.BBHelper

object BBVideoCommonLogic {

    const val TAG = "VideoAlbum_TAG"

    /**
     * The message lambda runs only in debug, so building the string costs nothing otherwise.
     */
    fun log(msgFunc: () -> String) {
        if (BBHelper.isDebug()) {
            BBLogUtil.d(TAG, msgFunc())
        }
    }

    fun log(msg: String) {
        if (BBHelper.isDebug()) {
            BBLogUtil.d(TAG, msg)
        }
    }

    /**
     *
     * 获取视频播放是否播放了
     * @param state :int
     * @return : boolean
     */
    fun isPlayVideoingState(state: Int): Boolean {
        // The range is inclusive, so 200, 250 and anything between them count as playing, while 1
        // does not.
        return state in 200..250
    }
}
