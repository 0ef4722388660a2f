/*
 * Implements IAdBase as the "AdBase" module. initSDK registers the ad-request broadcast receiver,
 * initialises AdBaseManager, and gives SplashHelper.show to the startup manager as its third-party
 * splash action. After that, each ad slot of the interface is forwarded to its own helper object.
 * The parent-center insert, parent-center activity and video-pause slots go through the shared
 * WeMediaHelper, keyed by ADPlacementIdType. The module holds no fields of its own; the only value
 * it keeps is the first-video time in SpUtil, which gates the video-pause slot.
 */
package com.jalnoren.plugin.adbase

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.bean.ADMediaBean
import com.jalnoren.bean.MagicView4LogoBean
import com.jalnoren.bean.WeMediaData
import com.jalnoren.plugin.adbase.banner.BannerHelper
import com.jalnoren.plugin.adbase.constant.ADPlacementIdType
import com.jalnoren.plugin.adbase.interstitial.InterstitialHelp
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoHelper
import com.jalnoren.plugin.adbase.shutdown.ShutdownAdHelper
import com.jalnoren.plugin.adbase.splash.SplashHelper
import com.jalnoren.plugin.adbase.videopatch.VideoPatchHelper
import com.jalnoren.plugin.adbase.vipactivityentry.VipActivityEntryHelper
import com.jalnoren.plugin.adbase.vipbanner.VipBannerHelper
import com.jalnoren.plugin.adbase.welcomeactivity.WelcomeActivityHelper
import com.jalnoren.plugin.adbase.welcomeinsert.WelcomeInsertHelper
import com.jalnoren.plugin.adbase.wemedia.rest.RestHelper
import com.jalnoren.plugin.adbase.wemedia.welcomere.WelcomeReAdHelper
import com.jalnoren.plugin.startupview.managers.StartupManager2
import com.jalnoren.plugins.interfaces.IADPollingRequestListener
import com.jalnoren.plugins.interfaces.IADSendDataCallback
import com.jalnoren.plugins.interfaces.IAdBase
import com.jalnoren.plugins.interfaces.IAdVideoPatchListener
import com.jalnoren.plugins.interfaces.IAdVipBannerLoadListener
import com.jalnoren.plugins.interfaces.IWeMediaCallback
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.plugins.pao.ParentCenterPao
import com.jalnoren.utils.SpUtil
import com.ralbetec.jalnoren.ad.core.JalnoRenAd

/**
 * The ad base plugin ("AdBase", reached through AdBasePao): at SDK init it sets up the ad SDK
 * and fetches the placements (AdBaseManager), then serves each ad slot of the app through its
 * helper.
 */
class PluginAdBase(context: Context) : AppModule<IAdBase>(context), IAdBase {

    override fun getModuleName(): String = "AdBase"

    override fun getModuleImpl(): IAdBase = this

    override fun desc(): String = "广告基础"

    override fun initSDK() {
        super.initSDK()
        RequestAdBroadcastReceiver.register(App.get())
        AdBaseManager.init()
        // The startup screen calls this function reference when it wants a third-party splash ad,
        // so splash ads from there depend on initSDK having run.
        StartupManager2.instance.thirdPartyAdAction = SplashHelper::show
    }

    // 公共
    override fun isAdCanLoad(type: Int): Boolean = AdBaseManager.isAdCanLoad(type)

    override fun getHotLoadSplashLoadTimeOut(): Long = AdBaseManager.hotLoadSplashLoadTimeOut

    override fun sendDataWhenExit(iadSendDataCallback: IADSendDataCallback?) {
        // No data is sent. The callback is completed at once, so the exit flow does not wait, and
        // a null callback is skipped.
        iadSendDataCallback?.onComplete()
    }

    override fun updatePersonalData(isInit: Boolean) {
        // The parent center's switch decides whether ad sources may use personal data.
        JalnoRenAd.getInstance().adConfig.isDisablePersonalData = !ParentCenterPao.getAdPersonalizedState()
    }

    override fun requestAdConfig() {
        // Fetches the placement config again through the same AdBaseManager that initSDK
        // initialised.
        AdBaseManager.requestAdConfig()
    }

    override fun weMediaNext(weMediaData: WeMediaData?) {
        // Only logs the app key; nothing is loaded or shown. A null weMediaData logs "null".
        BBLogUtil.ad("weMediaNext ${weMediaData?.appKey}")
    }

    // 开屏
    override fun loadSplash(listener: IADPollingRequestListener?) {
        // The listener may be null and is passed to SplashHelper as it is.
        SplashHelper.load(listener)
    }

    // Banner
    override fun isCanLoadBanner(): Boolean = BannerHelper.isCanLoad()

    override fun showBanner(tag: String) {
        BannerHelper.showBanner(tag)
    }

    override fun removeBanner(tag: String) {
        BannerHelper.removeBanner(tag)
    }

    // 插屏
    override fun showInterstitial() {
        // The interstitial has no load or readiness call here; InterstitialHelp.show is the only
        // entry point.
        InterstitialHelp.show()
    }

    // 退屏
    override fun isShutdownLoaded(): Boolean = ShutdownAdHelper.isLoaded()

    override fun getShutdownAdInfo(): ADMediaBean = ShutdownAdHelper.getAdInfo()

    override fun closeShutdown(context: Context, isManualClose: Boolean) {
        ShutdownAdHelper.close(context, isManualClose)
    }

    override fun loadShutdown() {
        ShutdownAdHelper.load()
    }

    override fun shutdownOnPause(activity: Activity) = ShutdownAdHelper.onPause(activity)

    override fun shutdownOnResume(activity: Activity) = ShutdownAdHelper.onResume(activity)

    override fun getShutdownView(closeViewList: List<View>, clickViewList: List<View>): View =
        ShutdownAdHelper.getView(closeViewList, clickViewList)

    // 激励视频
    override fun loadRewordVideo() = RewardVideoHelper.load()

    override fun isRewordVideoCanLoad(): Boolean = RewardVideoHelper.isCanLoad()

    override fun showRewordVideo(isOpenNetworkValidation: Boolean, isOpenTrafficValidation: Boolean) {
        // Both validation flags go to RewardVideoHelper unchanged.
        RewardVideoHelper.show(isOpenNetworkValidation, isOpenTrafficValidation)
    }

    override fun isRewordVideoLoaded(): Boolean = RewardVideoHelper.isLoaded()

    override fun stopRewardVideoSound() = RewardVideoHelper.stopSound()

    // 自媒体
    override fun closeWeMediaWelcome(activity: Activity) {
        // Closing goes through WeMediaHelper with WELCOME_RE, while reading, showing and clicking
        // that slot go through WelcomeReAdHelper.
        WeMediaHelper.getInstance().close(activity, ADPlacementIdType.WELCOME_RE, true)
    }

    // 视频贴片
    override fun isVideoPatchLoaded(): Boolean = VideoPatchHelper.isLoaded()

    /**
     * The result may be null when VideoPatchHelper has no view to give.
     */
    override fun getVideoPatchView(listener: IAdVideoPatchListener): View? = VideoPatchHelper.getView(listener)

    override fun closeVideoPatch(activity: Activity) = VideoPatchHelper.close(activity)

    override fun videoPatchOnPause(activity: Activity) = VideoPatchHelper.onPause(activity)

    override fun videoPatchOnResume(activity: Activity) = VideoPatchHelper.onResume(activity)

    // 家长中心插屏 (16)
    override fun isAdParentCenterInsertCanLoad(): Boolean = AdBaseManager.isAdCanLoad(ADPlacementIdType.PC_INSERT)

    override fun loadAdParentCenterInsert(callback: IWeMediaCallback) {
        // Load, show, close, pause and resume of this slot all pass PC_INSERT to WeMediaHelper.
        WeMediaHelper.getInstance().load(ADPlacementIdType.PC_INSERT, callback)
    }

    override fun showAdParentCenterInsert(container: ViewGroup) {
        WeMediaHelper.getInstance().show(ADPlacementIdType.PC_INSERT, container)
    }

    override fun closeParentCenterInsert(context: Context) {
        // Every WeMediaHelper close in this module passes true as its third argument.
        WeMediaHelper.getInstance().close(context, ADPlacementIdType.PC_INSERT, true)
    }

    override fun parentCenterInsertOnPause(activity: Activity) {
        WeMediaHelper.getInstance().onPause(ADPlacementIdType.PC_INSERT, activity)
    }

    override fun parentCenterInsertOnResume(activity: Activity) {
        WeMediaHelper.getInstance().onResume(ADPlacementIdType.PC_INSERT, activity)
    }

    override fun parentCenterInsertReleaseAudio() {
        // Audio release goes through AdBaseUtil instead of WeMediaHelper, still keyed by
        // PC_INSERT.
        com.jalnoren.plugin.adbase.utils.AdBaseUtil.releaseAudio(ADPlacementIdType.PC_INSERT)
    }

    // 家长中心活动 (24)
    override fun isAdParentCenterActivityCanLoad(): Boolean = AdBaseManager.isAdCanLoad(ADPlacementIdType.PC_ACTIVITY)

    override fun loadAdParentCenterActivity(callback: IWeMediaCallback) {
        // This slot has load, show and close through WeMediaHelper with PC_ACTIVITY, but no pause
        // or resume forwarding.
        WeMediaHelper.getInstance().load(ADPlacementIdType.PC_ACTIVITY, callback)
    }

    override fun showAdParentCenterActivity(container: ViewGroup) {
        WeMediaHelper.getInstance().show(ADPlacementIdType.PC_ACTIVITY, container)
    }

    override fun closeAdParentCenterActivity(activity: Activity) {
        WeMediaHelper.getInstance().close(activity, ADPlacementIdType.PC_ACTIVITY, true)
    }

    // 休息 (10)
    override fun loadAdRest() = RestHelper.load()

    override fun showAdRest(container: ViewGroup, iWeMediaCallback: IWeMediaCallback?) {
        // The callback may be null and is passed to RestHelper as it is.
        RestHelper.show(container, iWeMediaCallback)
    }

    /**
     * isCacheRest goes to RestHelper.close unchanged.
     */
    override fun closeAdRest(activity: Activity, isCacheRest: Boolean) = RestHelper.close(activity, isCacheRest)

    override fun isAdRestLoaded(): Boolean = RestHelper.isLoaded()

    override fun restOnPause(activity: Activity) = RestHelper.onPause(activity)

    override fun restOnResume(activity: Activity) = RestHelper.onResume(activity)

    // 欢迎页插屏 (4)
    override fun isAdWelcomeInsertLoaded(): Boolean = WelcomeInsertHelper.isLoaded()

    /**
     * The welcome insert offers only a loaded check and an activity launch; loading is not
     * forwarded here.
     */
    override fun showWelcomeInsertActivity() = WelcomeInsertHelper.showWelcomeInsertActivity()

    // 视频暂停 (28)
    override fun isAdMvPauseCanLoad(): Boolean {
        // Both checks must pass. For example, an allowed placement with a stored time of 0 (no
        // video played yet) still returns false.
        if (!AdBaseManager.isAdCanLoad(ADPlacementIdType.VIDEO_PAUSE)) return false
        // Shown only after the first video of the install has been played.
        return SpUtil.getLong(KEY_FIRST_PLAY_MV_TIME, 0L) > 0L
    }

    override fun loadAdMvPause(callback: IWeMediaCallback) {
        WeMediaHelper.getInstance().load(ADPlacementIdType.VIDEO_PAUSE, callback)
    }

    override fun showAdMvPause(container: ViewGroup) {
        WeMediaHelper.getInstance().show(ADPlacementIdType.VIDEO_PAUSE, container)
    }

    override fun closeMvPause(activity: Activity) {
        WeMediaHelper.getInstance().close(activity, ADPlacementIdType.VIDEO_PAUSE, true)
    }

    override fun mvPauseOnPause(activity: Activity) {
        WeMediaHelper.getInstance().onPause(ADPlacementIdType.VIDEO_PAUSE, activity)
    }

    override fun mvPauseOnResume(activity: Activity) {
        WeMediaHelper.getInstance().onResume(ADPlacementIdType.VIDEO_PAUSE, activity)
    }

    override fun recordFirstPlayMvTime() {
        // Only the first call writes, because any stored time greater than 0 counts as set. A
        // stored 0 or negative value is treated as unset and gets overwritten.
        if (SpUtil.getLong(KEY_FIRST_PLAY_MV_TIME, 0L) <= 0L) {
            SpUtil.putLong(KEY_FIRST_PLAY_MV_TIME, System.currentTimeMillis())
        }
    }

    // 欢迎页活动 (5)
    override fun isLoadAdWelcomeActivity(): Boolean = WelcomeActivityHelper.isLoaded()

    override fun showAdWelcomeActivity(activity: Activity, container: ViewGroup) =
        WelcomeActivityHelper.show(activity, container)

    // VIP 活动入口 (67)
    override fun showVipActivityEntry(activity: Activity, rootView: ViewGroup) =
        VipActivityEntryHelper.show(activity, rootView)

    override fun isVipActivityEntryLoaded(): Boolean = VipActivityEntryHelper.isLoaded()

    override fun closeVipActivityEntry(activity: Activity) = VipActivityEntryHelper.close(activity)

    // VIP Banner (66)
    override fun loadVipBanner() = VipBannerHelper.load()

    override fun isVipBannerLoad(): Boolean = VipBannerHelper.isLoaded()

    override fun showVipBanner(activity: Activity, listener: IAdVipBannerLoadListener) =
        VipBannerHelper.show(activity, listener)

    override fun closeVipBanner(activity: Activity) = VipBannerHelper.close(activity)

    // 左下角 (10001)
    override fun isWeMediaWelcomeReLoaded(): Boolean = WelcomeReAdHelper.isLoaded()

    /**
     * The return type is nullable, so callers must handle a null list from WelcomeReAdHelper.
     */
    override fun getWeMediaWelcomeReData(): MutableList<MagicView4LogoBean>? = WelcomeReAdHelper.getData()

    override fun showWeMediaWelcomeRe(viewList: List<View>) = WelcomeReAdHelper.show(viewList)

    /**
     * appKey may be null and goes to WelcomeReAdHelper unchanged.
     */
    override fun clickWeMediaWelcomeRe(appKey: String?) = WelcomeReAdHelper.click(appKey)

    companion object {
        // SharedPreferences key for the first video-play time in ms; 0, the default, means no
        // video has been played yet.
        private const val KEY_FIRST_PLAY_MV_TIME = "adbase_first_play_mv_time"
    }
}
