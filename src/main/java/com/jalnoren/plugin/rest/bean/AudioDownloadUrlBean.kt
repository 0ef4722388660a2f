/*
 * Gson maps the server's "url_list" field onto urlList.
 */
package com.jalnoren.plugin.rest.bean

import com.google.gson.annotations.SerializedName

/**
 * des:音频的下载地址（按顺序尝试）
 */
class AudioDownloadUrlBean {
    @SerializedName("url_list")
    var urlList: List<String> = ArrayList()
}
