package com.jalnoren.plugin.babybusupdate

import android.content.Context
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.channel.ChannelUtil
import com.jalnoren.config.ConfigConstants
import com.jalnoren.plugin.babybusupdate.data.UpdateDataCache
import com.jalnoren.plugin.babybusupdate.net.AppMarketUpdateApi
import com.jalnoren.plugins.interfaces.IJalnorenUpdate
import com.jalnoren.utils.BBLogUtil
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The "JalnorenUpdate" plugin behind JalnorenUpdatePao: once the remote config has come, the app
 * market's version is asked for; when it is newer than the installed one, the update prompt's settings
 * are taken from the config (UpdateDataCache). The update goes through the app market.
 */
class PluginJalnorenUpdate(context: Context) : AppModule<IJalnorenUpdate>(context), IJalnorenUpdate {

    /** Whether the market has a newer version than the installed one (asked once per config answer). */
    private var marketNewer = false

    override fun getModuleName(): String = "JalnorenUpdate"

    override fun getModuleImpl(): IJalnorenUpdate = this

    override fun initSDK() {
        super.initSDK()
        ConfigManager.addMatrixConfigKey(ConfigConstants.MATRIX_JALNOREN_UPDATE)
        ConfigManager.getInstance().addRequestCallback { success ->
            if (success) {
                checkMarket()
            }
        }
    }

    private fun checkMarket() {
        AppMarketUpdateApi.getService()
            .fetchAppMarketUpdate(
                AppMarketUpdateApi.buildAppDataUrl(AppMarketUpdateApi.APP_DATA_UPDATE_PATH),
                ChannelUtil.getChannel(),
                App.get().packageName
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val versionCode = response.body()?.data?.updateData?.versionCode?.toIntOrNull() ?: 0
                marketNewer = versionCode > App.getAppInfo().versionCode
                if (marketNewer) {
                    UpdateDataCache.checkUpdate()
                }
            }, { e -> BBLogUtil.e("market update check: " + e.message) })
    }

    override fun isUpdate(): Boolean = marketNewer && UpdateDataCache.hasUpdate()

    override fun isForceUpdate(): Boolean = UpdateDataCache.isForceUpdate()

    /** No package is downloaded by the app: the market does it. */
    override fun getUpdateDownloadStatus(): Int = 0

    override fun handleAppUpdate() {
        UpdateDataCache.openDownloadMarket()
    }

    /** Opens the market; no window of its own holds the home page's chain, so false. */
    override fun launchUpdate(): Boolean {
        UpdateDataCache.openDownloadMarket()
        return false
    }
}
