/*
 * Exposes a single static call that forwards a navigator type to the plugin registered under
 * "WebView". When no plugin is found, the call does nothing.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IWebView

/**
 * 网页插件的 Pao；插件不存在时查询返回默认值，其余调用不做事
 */
class WebViewPao : BasePao() {
    companion object {
        private fun getPlugin(): IWebView? {
            return getPlugin("WebView") as IWebView?
        }

        @JvmStatic
        fun openWebNavigator(type: Int) {
            getPlugin()?.openWebNavigator(type)
        }
    }
}
