/*
 * Base container for startup screens. Subclasses override the empty lifecycle hooks and
 * adjustLayout, and findView caches child lookups by id.
 */
package com.jalnoren.plugin.startupview.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.RelativeLayout

/**
 * Describe：操作容器一般都继承 RelativeLayout
 * 负责添加操作的view
 */
@SuppressLint("ViewConstructor")
open class StartupView(context: Context) : RelativeLayout(context) {
    public val viewCache = mutableMapOf<Int, View>()

    /**
     * Subclasses call this when the screen should close.
     */
    var closeListen: (() -> Unit)? = null

    /**
     * 销毁时工作
     */
    open fun onDestroy() {}

    /**
     * 开始时工作
     */
    open fun onStart() {}

    /**
     * 暂停时工作
     */
    open fun onPause() {}

    /**
     * 展示工作
     */
    open fun onShow() {}

    /**
     * 继续工作
     */
    open fun onResume() {}

    open fun adjustLayout() {
    }

    // 查找view并缓存，找不到时返回null
    open fun findView(id: Int): View? = viewCache.getOrPut(id) {
        // This return exits findView itself, so a missing id is not stored and is looked up again
        // next time.
        findViewById(id) ?: return null
    }

    open fun clearViews() = viewCache.clear()
}
