/*
 * Opens the parent center with a nullable Activity and an int from, or opens feedback with a data
 * string.
 */
package com.jalnoren.plugins.interfaces

import android.app.Activity

/**
 * 家长中心页面插件：打开家长中心、打开反馈页
 */
interface IParentCenterPage {
    fun showParentCenter(activity: Activity?, from: Int)

    fun openFeedback(data: String?)
}
