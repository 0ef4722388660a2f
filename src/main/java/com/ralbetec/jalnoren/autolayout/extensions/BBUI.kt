/*
 * Keeps one shared Application for the library: init or setContext stores it, and getContext
 * checks it before returning it.
 */
package com.ralbetec.jalnoren.autolayout.extensions

import android.app.Application
import android.content.Context
import com.ralbetec.jalnoren.autolayout.extensions.utils.BBUILog

object BBUI {

    private var context: Application? = null

    fun setContext(context: Application?) {
        this.context = context
    }

    fun getContext(): Application? {
        testInitialize(context)
        return context
    }

    /**
     * 初始化
     */
    fun init(application: Application) {
        this@BBUI.context = application
    }

    /**
     * 测试初始化
     */
    private fun testInitialize(context: Context?) {
        // A non-null context returns early from run; only null reaches the elvis and throws, so
        // getContext never hands back null.
        context?.run {
            return
        } ?: throw ExceptionInInitializerError("请先在全局Application中调用 BBUI.init() 初始化！")
    }

    /**
     * 日志开关
     */
    fun debug(isDebug: Boolean) {
        BBUILog.setLog(isDebug)
    }


}
