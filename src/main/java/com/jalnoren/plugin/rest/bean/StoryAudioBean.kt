package com.jalnoren.plugin.rest.bean

import com.google.gson.annotations.SerializedName

/**
 * des:休息页推荐的精华故事音频（远程矩阵 matrix_Rest_Story_Audio 的一项）
 */
class StoryAudioBean {
    /**
     * 音频标识，用来请求下载地址，也是本地文件名
     */
    @SerializedName("audio")
    var audio: String = ""
}
