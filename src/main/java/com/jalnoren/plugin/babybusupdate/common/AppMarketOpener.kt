/*
 * Builds the OpenAppBean for opening the app market, using this app's package name as the key and
 * a fixed type.
 */
package com.jalnoren.plugin.babybusupdate.common

import com.jalnoren.app.App
import com.jalnoren.bean.OpenAppBean

/**
 * 应用市场打开管理类 负责构建应用市场打开参数和状态验证
 */
internal object AppMarketOpener {

    private const val marketToken =
        "MARKET_TOKEN_PLACEHOLDER"

    fun buildOpenAppBean(): OpenAppBean {
        return OpenAppBean().apply {
            appKey = App.get().getPackageName()
            appName = App.get().packName
            type = "36"
        }
    }

    fun validateState(state: String) {
        // 当前不做任何校验
    }
}
