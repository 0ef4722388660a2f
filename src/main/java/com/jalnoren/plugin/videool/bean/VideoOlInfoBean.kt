package com.jalnoren.plugin.videool.bean

/**
 * The play address the server gave for a video, with what a later retry starts from.
 */
class VideoOlInfoBean {
    var url: String? = null
    /** 清晰度等级 */
    var level = 0
    /** 0: the server has no other address to offer */
    var canRetry = 0
    /** the attempt number the next request sends */
    var retryCount = 0
}
