package com.ralbetec.jalnoren.membercenter.core.ui.widget.product.interfaces

import android.view.View

/**
 * Describe: 错误状态内接口不同的 子类可以有自己的不同处理方式
 */
interface IMemberVideoErrorViewInterface {
    /**
     * 返回UI
     */
    fun getView(): View

    /**
     * 是否显示了
     */
    val isShow: Boolean

    /**
     * 设置重试方法
     */
    fun setRetryFunction(retryFun: () -> Unit);

}
