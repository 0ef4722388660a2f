/*
 * Its @JvmStatic companion functions let Java call these as static methods on AdBasePao, and each
 * forwards to the "AdBase" plugin with the same method name and arguments. A missing plugin
 * usually just drops the call, but loadSplash and showVipBanner still answer their listener with
 * onFail. Several wrappers accept a nullable Activity or ViewGroup and skip the call when it is
 * null, so the plugin receives only non-null ones. The hot splash timeout falls back to 0L.
 */
package com.jalnoren.plugins.pao

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.jalnoren.bean.ADMediaBean
import com.jalnoren.bean.MagicView4LogoBean
import com.jalnoren.plugins.interfaces.IADPollingRequestListener
import com.jalnoren.plugins.interfaces.IAdBase
import com.jalnoren.plugins.interfaces.IAdVideoPatchListener
import com.jalnoren.plugins.interfaces.IAdVipBannerLoadListener
import com.jalnoren.plugins.interfaces.IWeMediaCallback

/**
 * 广告基础插件的 Pao：每次调用都按名字 "AdBase" 取插件，插件不存在时查询返回 false/null，其余调用不做事
 */
class AdBasePao : BasePao() {

    companion object {
        /**
         * Runs on every call, so no plugin instance is kept in this class; a null lookup stays
         * null through the nullable cast.
         */
        private fun getPlugin(): IAdBase? {
            return getPlugin("AdBase") as IAdBase?
        }

        /**
         * The int type goes through untouched; false covers both a missing plugin and the plugin
         * answering false.
         */
        @JvmStatic
        fun isAdCanLoad(type: Int): Boolean = getPlugin()?.isAdCanLoad(type) ?: false

        @JvmStatic
        fun requestAdConfig() {
            getPlugin()?.requestAdConfig()
        }

        @JvmStatic
        fun updatePersonalData(isInit: Boolean) {
            getPlugin()?.updatePersonalData(isInit)
        }

        // 开屏
        @JvmStatic
        fun loadSplash(listener: IADPollingRequestListener?) {
            // Kept in a local so that the null check and the forwarded call use the same looked-up
            // instance.
            val plugin = getPlugin()
            // Without a plugin the listener still hears onFail, so a caller waiting on the splash
            // gets an answer; a null listener is simply not told.
            if (plugin == null) {
                listener?.onFail()
                return
            }
            plugin.loadSplash(listener)
        }

        /**
         * A missing plugin yields 0L, so callers see a zero timeout rather than null.
         */
        @JvmStatic
        fun getHotLoadSplashLoadTimeOut(): Long = getPlugin()?.getHotLoadSplashLoadTimeOut() ?: 0L

        // Banner
        @JvmStatic
        fun isCanLoadBanner(): Boolean = getPlugin()?.isCanLoadBanner() ?: false

        @JvmStatic
        fun showBanner(tag: String) {
            getPlugin()?.showBanner(tag)
        }

        /**
         * Removal is forwarded whether or not a banner with this tag was shown; no bookkeeping
         * happens here.
         */
        @JvmStatic
        fun removeBanner(tag: String) {
            getPlugin()?.removeBanner(tag)
        }

        // 插屏
        @JvmStatic
        fun showInterstitial() {
            // No loaded check is made here, and nothing tells the caller whether an interstitial
            // appeared.
            getPlugin()?.showInterstitial()
        }

        // 激励视频
        @JvmStatic
        fun loadRewordVideo() {
            // Loading, the can-load and loaded checks, and showing are separate calls; this one
            // only triggers a load and returns nothing.
            getPlugin()?.loadRewordVideo()
        }

        /**
         * False covers both a missing plugin and the plugin answering false.
         */
        @JvmStatic
        fun isRewordVideoCanLoad(): Boolean = getPlugin()?.isRewordVideoCanLoad() ?: false

        /**
         * Both validation flags are passed straight on; this wrapper checks neither network nor
         * traffic itself.
         */
        @JvmStatic
        fun showRewordVideo(isOpenNetworkValidation: Boolean, isOpenTrafficValidation: Boolean) {
            getPlugin()?.showRewordVideo(isOpenNetworkValidation, isOpenTrafficValidation)
        }

        @JvmStatic
        fun isRewordVideoLoaded(): Boolean = getPlugin()?.isRewordVideoLoaded() ?: false

        @JvmStatic
        fun stopRewardVideoSound() {
            getPlugin()?.stopRewardVideoSound()
        }

        // 退出广告
        @JvmStatic
        fun isShutdownLoaded(): Boolean = getPlugin()?.isShutdownLoaded() ?: false

        /**
         * Null means either no plugin or no ad info from it, and callers cannot tell the two
         * apart.
         */
        @JvmStatic
        fun getShutdownAdInfo(): ADMediaBean? = getPlugin()?.getShutdownAdInfo()

        /**
         * Both view lists are passed on as given; a null result, including the no-plugin case,
         * means no view was built.
         */
        @JvmStatic
        fun getShutdownView(closeViewList: List<View>, clickViewList: List<View>): View? =
            getPlugin()?.getShutdownView(closeViewList, clickViewList)

        /**
         * Takes a Context rather than an Activity, unlike the shutdown pause and resume calls
         * below.
         */
        @JvmStatic
        fun closeShutdown(context: Context, isManualClose: Boolean) {
            getPlugin()?.closeShutdown(context, isManualClose)
        }

        @JvmStatic
        fun shutdownOnPause(activity: Activity) {
            getPlugin()?.shutdownOnPause(activity)
        }

        @JvmStatic
        fun shutdownOnResume(activity: Activity) {
            getPlugin()?.shutdownOnResume(activity)
        }

        // 视频贴片
        @JvmStatic
        fun isVideoPatchLoaded(): Boolean = getPlugin()?.isVideoPatchLoaded() ?: false

        /**
         * The listener is only handed on; with no plugin it is never called and null comes back.
         */
        @JvmStatic
        fun getVideoPatchView(listener: IAdVideoPatchListener): View? = getPlugin()?.getVideoPatchView(listener)

        /**
         * Close, pause and resume need a non-null Activity here, unlike the Activity? wrappers
         * near the end.
         */
        @JvmStatic
        fun closeVideoPatch(activity: Activity) {
            getPlugin()?.closeVideoPatch(activity)
        }

        @JvmStatic
        fun videoPatchOnPause(activity: Activity) {
            getPlugin()?.videoPatchOnPause(activity)
        }

        @JvmStatic
        fun videoPatchOnResume(activity: Activity) {
            getPlugin()?.videoPatchOnResume(activity)
        }

        // 视频暂停
        @JvmStatic
        fun recordFirstPlayMvTime() {
            getPlugin()?.recordFirstPlayMvTime()
        }

        @JvmStatic
        fun isAdMvPauseCanLoad(): Boolean = getPlugin()?.isAdMvPauseCanLoad() ?: false

        /**
         * The callback is only passed on; with no plugin it gets neither onLoad nor onFail, unlike
         * the listener in loadSplash.
         */
        @JvmStatic
        fun loadAdMvPause(callback: IWeMediaCallback) {
            getPlugin()?.loadAdMvPause(callback)
        }

        @JvmStatic
        fun showAdMvPause(container: ViewGroup) {
            getPlugin()?.showAdMvPause(container)
        }

        /**
         * Closes with an Activity, whereas the parent-center insert closes with a Context.
         */
        @JvmStatic
        fun closeMvPause(activity: Activity) {
            getPlugin()?.closeMvPause(activity)
        }

        @JvmStatic
        fun mvPauseOnPause(activity: Activity) {
            getPlugin()?.mvPauseOnPause(activity)
        }

        @JvmStatic
        fun mvPauseOnResume(activity: Activity) {
            getPlugin()?.mvPauseOnResume(activity)
        }

        // 家长中心插屏
        @JvmStatic
        fun isAdParentCenterInsertCanLoad(): Boolean = getPlugin()?.isAdParentCenterInsertCanLoad() ?: false

        /**
         * Same silent drop as loadAdMvPause: with no plugin the callback is never called.
         */
        @JvmStatic
        fun loadAdParentCenterInsert(callback: IWeMediaCallback) {
            getPlugin()?.loadAdParentCenterInsert(callback)
        }

        @JvmStatic
        fun showAdParentCenterInsert(container: ViewGroup) {
            getPlugin()?.showAdParentCenterInsert(container)
        }

        @JvmStatic
        fun closeParentCenterInsert(context: Context) {
            getPlugin()?.closeParentCenterInsert(context)
        }

        @JvmStatic
        fun parentCenterInsertOnPause(activity: Activity) {
            getPlugin()?.parentCenterInsertOnPause(activity)
        }

        @JvmStatic
        fun parentCenterInsertOnResume(activity: Activity) {
            getPlugin()?.parentCenterInsertOnResume(activity)
        }

        /**
         * Audio release takes no Activity and is forwarded as is.
         */
        @JvmStatic
        fun parentCenterInsertReleaseAudio() {
            getPlugin()?.parentCenterInsertReleaseAudio()
        }

        // 家长中心活动位
        @JvmStatic
        fun isAdParentCenterActivityCanLoad(): Boolean = getPlugin()?.isAdParentCenterActivityCanLoad() ?: false

        /**
         * This slot has load, show and close but no pause or resume wrappers, and with no plugin
         * its callback is dropped the same way.
         */
        @JvmStatic
        fun loadAdParentCenterActivity(callback: IWeMediaCallback) {
            getPlugin()?.loadAdParentCenterActivity(callback)
        }

        @JvmStatic
        fun showAdParentCenterActivity(container: ViewGroup) {
            getPlugin()?.showAdParentCenterActivity(container)
        }

        @JvmStatic
        fun closeAdParentCenterActivity(activity: Activity) {
            getPlugin()?.closeAdParentCenterActivity(activity)
        }

        // 欢迎页插屏
        @JvmStatic
        fun isAdWelcomeInsertLoaded(): Boolean = getPlugin()?.isAdWelcomeInsertLoaded() ?: false

        @JvmStatic
        fun showWelcomeInsertActivity() {
            getPlugin()?.showWelcomeInsertActivity()
        }

        // 欢迎页活动位
        @JvmStatic
        fun isLoadAdWelcomeActivity(): Boolean = getPlugin()?.isLoadAdWelcomeActivity() ?: false

        /**
         * Activity and container are non-null types here, unlike showVipActivityEntry, which
         * tolerates nulls.
         */
        @JvmStatic
        fun showAdWelcomeActivity(activity: Activity, container: ViewGroup) {
            getPlugin()?.showAdWelcomeActivity(activity, container)
        }

        // 欢迎页自媒体
        @JvmStatic
        fun closeWeMediaWelcome(activity: Activity?) {
            // No main activity yet (the game host not created): nothing to close on.
            if (activity != null) {
                // The lookup runs only after the null check, so a null activity costs no plugin
                // lookup.
                getPlugin()?.closeWeMediaWelcome(activity)
            }
        }

        @JvmStatic
        fun isWeMediaWelcomeReLoaded(): Boolean = getPlugin()?.isWeMediaWelcomeReLoaded() ?: false

        /**
         * Null for a missing plugin, and the plugin may also return null, so check before
         * iterating.
         */
        @JvmStatic
        fun getWeMediaWelcomeReData(): MutableList<MagicView4LogoBean>? = getPlugin()?.getWeMediaWelcomeReData()

        @JvmStatic
        fun showWeMediaWelcomeRe(viewList: List<View>) {
            getPlugin()?.showWeMediaWelcomeRe(viewList)
        }

        @JvmStatic
        fun clickWeMediaWelcomeRe(appKey: String?) {
            getPlugin()?.clickWeMediaWelcomeRe(appKey)
        }

        // VIP banner / 活动入口
        @JvmStatic
        fun isVipBannerLoad(): Boolean = getPlugin()?.isVipBannerLoad() ?: false

        /**
         * Here a missing plugin or a null activity reaches the listener as onFail instead of being
         * dropped.
         */
        @JvmStatic
        fun showVipBanner(activity: Activity?, listener: IAdVipBannerLoadListener) {
            // The lookup comes first, so both failure cases share the one onFail branch.
            val plugin = getPlugin()
            if (plugin == null || activity == null) {
                listener.onFail()
                return
            }
            plugin.showVipBanner(activity, listener)
        }

        /**
         * A null activity is skipped before any lookup.
         */
        @JvmStatic
        fun closeVipBanner(activity: Activity?) {
            if (activity != null) getPlugin()?.closeVipBanner(activity)
        }

        /**
         * Needs both activity and rootView; if either is null, nothing happens and nothing is
         * reported.
         */
        @JvmStatic
        fun showVipActivityEntry(activity: Activity?, rootView: ViewGroup?) {
            if (activity != null && rootView != null) getPlugin()?.showVipActivityEntry(activity, rootView)
        }

        @JvmStatic
        fun isVipActivityEntryLoaded(): Boolean = getPlugin()?.isVipActivityEntryLoaded() ?: false

        @JvmStatic
        fun closeVipActivityEntry(activity: Activity?) {
            if (activity != null) getPlugin()?.closeVipActivityEntry(activity)
        }
    }
}
