package com.jalnoren.widget.video

/**
 * Description：视频播放加载页
 */
interface IVideoLoadingViewInterface {

    /**
     * 显示加载页
     */
    fun showLayout()

    /**
     * 隐藏加载页
     */
    fun hideLayout()

    /**
     * 是否显示
     *
     * @return Boolean
     */
    fun isShow(): Boolean
}
