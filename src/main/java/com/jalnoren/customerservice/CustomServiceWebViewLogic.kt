/*
 * Builds the customer service WebView and ties it to CustomServiceLogic. init creates, configures
 * and loads the view and marks the service page as open. The host forwards onResume and onPause.
 * onDestroy clears the flag and the unread count and releases the view. setFinishFunction has to
 * run before a load error occurs to take effect.
 */
package com.jalnoren.customerservice

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * 客服网页：在 WebView 中打开客服页面；网页加载失败时调用 finishFunction 关闭页面
 */
class CustomServiceWebViewLogic {

    /**
     * 出错页是否带返回按钮
     */
    @JvmField
    var isErrorViewHasBack = true

    private var webView: WebView? = null

    private var finishFunction: (() -> Unit)? = null

    fun setFinishFunction(f: () -> Unit) {
        finishFunction = f
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun init(context: Context, url: String): View {
        val view = WebView(context)
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        view.webViewClient = object : WebViewClient() {
            override fun onReceivedError(v: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(v, errorCode, description, failingUrl)
                // When this flag is false, a load error leaves the page open and finishFunction is
                // not called.
                if (isErrorViewHasBack) {
                    finishFunction?.invoke()
                }
            }
        }
        view.loadUrl(url)
        webView = view
        // While this is true, CustomServiceLogic.synUnreadCount zeroes the unread count.
        CustomServiceLogic.isInCustomService = true
        return view
    }

    fun onResume() {
        webView?.onResume()
    }

    fun onPause() {
        webView?.onPause()
    }

    fun onDestroy() {
        CustomServiceLogic.isInCustomService = false
        CustomServiceLogic.userUnreadCount = 0
        webView?.destroy()
        webView = null
        finishFunction = null
    }
}
