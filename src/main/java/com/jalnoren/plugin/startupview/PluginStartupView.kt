/*
 * Shows the splash either as a view laid over the main activity's decor view or as a separate
 * portrait or landscape startup activity. initSDK queues a start process at SPLASH priority, and
 * AppGlobal.preLoadEngine decides which of the two paths it takes. The overlay is driven by a
 * lazily created MainStartupSystem. Its close callback leads to removeStartupView, which releases
 * the system, detaches the view and marks the TAG process done. Home-page callbacks forward pause,
 * resume and fold changes to the system and drop it on destroy.
 */
package com.jalnoren.plugin.startupview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import com.jalnoren.app.App
import com.jalnoren.app.AppGlobal
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.StartProcessPriority
import com.jalnoren.managers.MainViewActivatingManager
import com.jalnoren.managers.SchemeManager
import com.jalnoren.plugin.startupview.managers.MainStartupSystem
import com.jalnoren.plugin.startupview.managers.StartupManager2
import com.jalnoren.plugin.startupview.managers.StartupStateManager
import com.jalnoren.plugin.startupview.ui.LandscapeStartupActivity
import com.jalnoren.plugin.startupview.ui.PortraitStartupActivity
import com.jalnoren.plugins.interfaces.IStartupView
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager
import com.ralbetec.jalnoren.baseservice.template.IStartProcess

/**
 * 开屏组件
 *
 */
class PluginStartupView(context: Context) : AppModule<IStartupView>(context),
    IStartupView {

    companion object {
        /**
         * TAG keys this module's entry in StartProcessManager through addProcess, markStart and
         * markDone; because it is a var, changing it between those calls changes the key they use.
         */
        var TAG = "PluginStartupView_TAG"
        /**
         * Startup type passed to StartupManager2.reportHotLoadingTimes; it starts at 1 and is set
         * here through setStartUpType.
         */
        var mStartUpType: Int = 1

        @JvmStatic
        fun getStartupTag(): String = TAG

        @JvmStatic
        fun setStartUpType(startUpType: Int) {
            mStartUpType = startUpType
        }
    }

    /**
     * Created lazily by initStartupSystem and cleared in onHomePageDestroy; safe calls make every
     * step a no-op while it is null.
     */
    private var mStartupSystem: MainStartupSystem? = null

    /** 初始化 StartupSystem */
    private fun initStartupSystem() {
        BBLogUtil.startupFlow("PluginStartupView#initStartupSystem")
        // The null check keeps one MainStartupSystem at a time, so repeated calls from
        // addStartupView, onHomePageCreate and removeStartupView reuse it.
        if (mStartupSystem == null) {
            BBLogUtil.startupFlow("PluginStartupView#initStartupSystem，创建 MainStartupSystem")
            // The lambda is the close listener: it removes the app-level splash view, then hands
            // the overlay teardown to removeStartupView.
            mStartupSystem = MainStartupSystem {
                // 关闭开屏
                BBLogUtil.startupFlow("PluginStartupView#MainStartupSystem#closeListen 触发「关闭开屏」监听")
                App.get().removeSplashView()
                removeStartupView()
            }
        }
    }

    /**
     * 添加开屏
     */
    override fun addStartupView() {
        BBLogUtil.startupFlow("PluginStartupView#addStartupView 开始添加开屏")
        MainViewActivatingManager.intoOtherScene("版权页面")
        if (mStartupSystem == null) {
            initStartupSystem()
        }
        // If the app or its main activity is missing, adding stops here, so markStart is skipped
        // and no view is attached, though the system built above remains.
        val app = App.get() ?: return
        val mainActivity = app.mainActivity ?: return
        // Opens the TAG process, which removeStartupView closes with markDone after the view has
        // been detached.
        StartProcessManager.getInstance().markStart(TAG)
        StartupManager2.prepare()
        // 附加上下文
        mStartupSystem?.attach(mainActivity)
        // 添加视图
        mStartupSystem?.view?.let { view ->
            mainActivity.window?.let {
                BBLogUtil.startupFlow("PluginStartupView#addStartupView，添加开屏成功")
                (it.decorView as ViewGroup).addView(view)
            }
        }
        // 开始
        mStartupSystem?.start()
    }

    /**
     * Registering here only queues the splash; StartProcessManager later calls startProcess with
     * an activity, ordered by SPLASH priority.
     */
    override fun initSDK() {
        super.initSDK()
        // 加一个待处理事项
        StartProcessManager.getInstance().addProcess(object : IStartProcess {

            /** 启动优先级 */
            override fun getPriority(): Int {
                return StartProcessPriority.SPLASH
            }

            /** 标记 */
            override fun getTag(): String {
                return TAG
            }

            /** 开始 */
            override fun startProcess(activity: Activity, bundle: Bundle?): Boolean {
                // When preLoadEngine is true, the overlay is added to the main activity; when it
                // is false, the separate startup activity is launched.
                if (AppGlobal.preLoadEngine) {
                    addStartupView()
                } else {
                    showStartupActivity()
                }
                // Reports true on both branches, even when no activity was available to show
                // anything.
                return true
            }

            override fun stopProcess() {}
        })
    }

    /**
     * 当前是否处于 Activity 开屏中
     */
    override fun isInActivityStartup(): Boolean {
        return StartupStateManager.isInActivityStartup()
    }

    /**
     * 是否启用自适应折叠
     */
    override fun isAdaptFold(): Boolean {
        // Always true, so fold changes reach onFoldChange, which forwards them to the startup
        // system.
        return true
    }

    /*** 获取是否需要刷新数据 */
    override fun isNeedRefreshData(): Boolean {
        return StartupStateManager.isNeedRefreshData()
    }

    override fun onAppBackground() {
        super.onAppBackground()
        // Going to the background clears the scheme's no-ad splash flag before StartupStateManager
        // records the change.
        SchemeManager.get().isSplashNoAd = false
        StartupStateManager.onBackground()
    }

    override fun onAppForeground() {
        super.onAppForeground()
        StartupStateManager.onForeground()
    }

    /**
     * 折叠屏状态变化
     *
     * @param isChangeToPad 是否切换到平板模式
     */
    override fun onFoldChange(isChangeToPad: Boolean) {
        mStartupSystem?.foldChange(isChangeToPad)
    }

    override fun onHomePageCreate() {
        super.onHomePageCreate()
        StartupStateManager.onHomePageCreated()
        // Building the system when the home page is created lets a later addStartupView reuse it.
        initStartupSystem()
    }

    override fun onHomePageDestroy() {
        super.onHomePageDestroy()
        BBLogUtil.startupFlow("PluginStartupView#onHomePageDestroy")
        // 释放
        mStartupSystem?.release()
        // Nulling the system after release means the next addStartupView or onHomePageCreate
        // builds a fresh one.
        mStartupSystem = null
    }

    override fun onHomePagePause() {
        super.onHomePagePause()
        mStartupSystem?.pause()
    }

    override fun onHomePageResume() {
        super.onHomePageResume()
        mStartupSystem?.resume()
    }

    override fun removeStartupView() {
        // If the system is already gone, a new one is built so the posted task has one to release.
        if (mStartupSystem == null) {
            initStartupSystem()
        }
        BBLogUtil.startupFlow("PluginStartupView#removeStartupView，开始移除开屏")
        if (mStartupSystem == null) {
            initStartupSystem()
        }
        // The teardown is posted, so mStartupSystem is read when the task runs, not when
        // removeStartupView is called.
        UIUtil.postTaskSafely(Runnable {
            if (mStartupSystem != null) {
                mStartupSystem?.release()
                mStartupSystem?.view?.let { view ->
                    val activity: Activity? = App.get()?.mainActivity
                    activity?.window?.let {
                        BBLogUtil.startupFlow("PluginStartupView#removeStartupView，移除开屏成功")
                        (it.decorView as ViewGroup).removeView(view)
                        // After the view is removed, its drawing cache is dropped and the TAG
                        // process is marked done with the activity's intent extras. This step runs
                        // only when the view and the window both exist.
                        view.destroyDrawingCache()
                        // 标记完成
                        StartProcessManager.getInstance().markDone(TAG, activity, activity.intent?.extras)
                    }
                }
            }
        })
    }

    override fun reportEventAppHotLoadingTimes(adType: Int) {
        // Combines the companion's current mStartUpType with the caller's ad type.
        StartupManager2.reportHotLoadingTimes(mStartUpType, adType)
    }

    /**
     * 设置热启动时支付中不进入开屏
     */
    override fun setDisableHotLoadingInPay(disableHotLoadingInPay: Boolean) {
        StartupStateManager.setDisableHotLoadingInPay(disableHotLoadingInPay)
    }

    override fun setNeedRefreshData(isNeedRefreshData: Boolean) {
        StartupStateManager.setNeedRefreshData(isNeedRefreshData)
    }

    /**
     * Hot start passes page type 2, while showStartupActivity passes 1. A vertical screen picks
     * PortraitStartupActivity; otherwise LandscapeStartupActivity is used. Nothing launches when
     * there is no current activity.
     */
    override fun showHotStartupActivity() {
        App.get().curAct?.let {
            if (App.get().isScreenVertical) {
                val startupIntent = Intent(it, PortraitStartupActivity::class.java)
                startupIntent.putExtra("KEY_PAGE_TYPE", 2)
                it.startActivity(startupIntent)
            } else {
                val startupIntent = Intent(it, LandscapeStartupActivity::class.java)
                startupIntent.putExtra("KEY_PAGE_TYPE", 2)
                it.startActivity(startupIntent)
            }
            // Passing 0, 0 suppresses the enter and exit animations, so the splash appears without
            // a transition.
            it.overridePendingTransition(0, 0)
        }
    }

    override fun showStartupActivity() {
        App.get().curAct?.let {
            if (App.get().isScreenVertical) {
                val startupIntent = Intent(it, PortraitStartupActivity::class.java)
                startupIntent.putExtra("KEY_PAGE_TYPE", 1)
                it.startActivity(startupIntent)
            } else {
                val startupIntent = Intent(it, LandscapeStartupActivity::class.java)
                startupIntent.putExtra("KEY_PAGE_TYPE", 1)
                it.startActivity(startupIntent)
            }
            it.overridePendingTransition(0, 0)
        }
    }

    override fun updateHotLoadSplashIntervalTime(time: Long) {
        StartupStateManager.updateHotLoadSplashIntervalTime(time)
    }

    /**
     * 获取功能描述
     */
    override fun desc(): String {
        return "StartupView"
    }

    /**
     * 获取实现对象
     */
    override fun getModuleImpl(): IStartupView {
        return this
    }

    /**
     * 获取 Module 的名称
     */
    override fun getModuleName(): String {
        return "StartupView"
    }
}
