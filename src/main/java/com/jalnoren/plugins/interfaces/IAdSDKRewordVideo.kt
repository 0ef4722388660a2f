package com.jalnoren.plugins.interfaces

/**
 * 描述：激励视频
 */
interface IAdSDKRewordVideo {

    //加载激励视频
    fun loadRewordVideo()

    //激励视频是否可以加载
    fun isRewordVideoCanLoad():Boolean

    //显示激励视频
    fun showRewordVideo(isOpenNetworkValidation: Boolean, isOpenTrafficValidation: Boolean)

    //激励视频是否可以显示
    fun isRewordVideoLoaded():Boolean

    //激励视频 停止声音
    fun stopRewardVideoSound()
}
