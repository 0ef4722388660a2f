package com.jalnoren.widget.video

/**
 * Description：视频播放错误页
 */
interface IVideoErrorViewInterface {

    /**
     * 显示错误页面
     */
    fun showLayout()

    /**
     * 隐藏错误页面
     */
    fun hideLayout()

    /**
     * 是否显示
     *
     * @return Boolean
     */
    fun isShow(): Boolean

    /**
     * 视频播放错误页重试方法
     *
     * @param retryFun 重试方法
     */
    fun setRetryFunction(retryFun: (() -> Unit)?)
}
