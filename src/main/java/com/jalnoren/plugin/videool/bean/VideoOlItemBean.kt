package com.jalnoren.plugin.videool.bean

/**
 * One item of an online video list. Its id is the cached video's id.
 */
class VideoOlItemBean : VideoItemBean() {
    var id: String
        get() = videoId ?: ""
        set(value) {
            videoId = value
        }
    var name: String? = null
    var coverUrl: String? = null
    var tag: String? = null
    var isFree = false
    var isLimitFree = false
    var isNew = false
    var isHot = false
}
