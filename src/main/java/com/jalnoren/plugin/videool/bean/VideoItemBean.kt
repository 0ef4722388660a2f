package com.jalnoren.plugin.videool.bean

import java.io.Serializable

/**
 * A video as the cache keeps it: its id and the addresses its file was downloaded from.
 */
open class VideoItemBean : Serializable {
    var videoId: String? = null
    var url: String? = null
    var aliUrl: String? = null
}
