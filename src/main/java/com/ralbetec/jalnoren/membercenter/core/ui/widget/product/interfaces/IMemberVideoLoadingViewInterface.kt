/*
 * Defines a loading view that exposes its View and whether it is shown.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.widget.product.interfaces

import android.view.View

/**
 * Describe: 缓存状态内接口不同的 子类可以有自己的不同处理方式
 */
interface IMemberVideoLoadingViewInterface {
    fun getView(): View

    val isShow: Boolean
}
