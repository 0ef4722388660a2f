/*
 * Singleton that drives the welcome-page interstitial ad through a WelcomeInsertProvider. load
 * checks the gating conditions before asking the provider to load. showWelcomeInsertActivity opens
 * WelcomeInsertActivity only once an ad is loaded. That activity then calls show, which stores it
 * as the page listener, and later close, which releases the ad and drops the listener.
 * closeWelcomeInsertActivity lets other code end the page through that stored listener.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

import android.app.Activity
import android.content.Intent
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.AdBaseManager
import com.jalnoren.plugin.adbase.base.BaseHelper
import com.jalnoren.plugins.interfaces.IWelcomeInsert
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.PluginUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial

/**
 * Desc: 欢迎页插屏广告帮助类
 */
object WelcomeInsertHelper : BaseHelper<BInterstitial, WelcomeInsertProvider>() {

    //- 插屏广告屏幕关闭监听
    private var mIWelcomeInsertPageListener: IWelcomeInsertPageListener? = null

    override fun getTag() = "WelcomeInsert_TAG"

    override fun initProvider() {
        provider = WelcomeInsertProvider()
    }

    /**
     * Returns false under auto-test or when the WelcomeInsert plugin is missing. Otherwise the
     * decision goes to AdBaseManager.isAdCanLoad(4).
     */
    override fun isCanLoad(): Boolean {
        //- 是否为 AutoTest 自动化测试
        if (BBLogUtil.isAutoDebug()) {
            return false
        }

        //- 是否存在插件
        val insertAdPlugin = PluginUtil.getPlugin("WelcomeInsert") as IWelcomeInsert?
        if (insertAdPlugin == null) {
            showLog("WelcomeInsert 插件不存在，不支持「欢迎页插屏」")
            return false
        }

        //- 是否满足加载条件
        return AdBaseManager.isAdCanLoad(4)
    }

    override fun load() {
        //- 判断是否满足加载
        if (!isCanLoad()) {
            return
        }

        showLog("开始加载广告")
        // Each load call hands the provider a new WelcomeInsertLoadListener.
        provider.load(WelcomeInsertLoadListener())
    }

    fun show(activity: Activity, iWelcomeInsertPageListener: IWelcomeInsertPageListener?) {
        // Replaces any earlier listener, so only the most recent page can be closed remotely.
        mIWelcomeInsertPageListener = iWelcomeInsertPageListener
        provider.show(activity)
    }

    fun close(activity: Activity) {
        provider.close(activity)

        //- 清空监听
        mIWelcomeInsertPageListener = null
    }

    fun showWelcomeInsertActivity() {
        //- 没有加载广告
        if (!isLoaded()) {
            // With no loaded ad, the page is never started.
            return
        }

        // The launch is posted through UIUtil.postTaskSafely rather than started directly.
        UIUtil.postTaskSafely {
            val intent = Intent(App.get().mainActivity, WelcomeInsertActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            UIUtil.startActivityForResult(intent)
        }
    }

    fun closeWelcomeInsertActivity() {
        // The safe call does nothing when no page is registered. Otherwise it triggers the
        // activity's closePage(false), which calls close and then finish().
        mIWelcomeInsertPageListener?.onFinishPage()
    }
}
