package com.jalnoren.plugins.interfaces

import android.app.Activity

/**
 * 欢迎页自媒体广告
 */
interface IAdSDKWeMedia {
    /**
     * 关闭欢迎页自媒体
     */
    fun closeWeMediaWelcome(activity: Activity)
}
