/*
 * Sets up the ad SDK at startup and keeps the placement configs it fetches. `init` builds an
 * `AdConfig`, hands it to `JalnoRenAdStrategy.init`, then calls `requestAdConfig(true)`. The
 * config wires in callbacks for parental verification, deep links, mini programs, app markets, web
 * pages, device info and self-media data. Fetched configs live in `adMap` and `adPlacementMap`,
 * which are read by `getBPlacementConfig`, `getAdPlacement`, `isAdCanLoad` and the hot-splash
 * getters. On the main process the first request can start the splash from cached configs, then
 * swaps in fresh maps and preloads other ad types on timers. Other processes only store the
 * fetched maps.
 */
package com.jalnoren.plugin.adbase

import android.content.Context
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.app.App
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.managers.GetInstallAppListLogic
import com.jalnoren.plugin.adbase.core.AppActivateManager
import com.jalnoren.plugin.adbase.interstitial.InterstitialHelp
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoHelper
import com.jalnoren.plugin.adbase.shutdown.ShutdownAdHelper
import com.jalnoren.plugin.adbase.utils.AdBaseUtil
import com.jalnoren.plugin.adbase.videopatch.VideoPatchHelper
import com.jalnoren.plugin.adbase.vipactivityentry.VipActivityEntryHelper
import com.jalnoren.plugin.adbase.vipbanner.VipBannerHelper
import com.jalnoren.plugin.adbase.welcomeactivity.WelcomeActivityHelper
import com.jalnoren.plugin.adbase.welcomeinsert.WelcomeInsertHelper
import com.jalnoren.plugin.adbase.wemedia.rest.RestHelper
import com.jalnoren.plugins.pao.ParentCenterPao
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBLogUtil
import com.ralbetec.jalnoren.ad.core.AdConfig
import com.ralbetec.jalnoren.ad.core.ExtraConfig
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig
import com.ralbetec.jalnoren.ad.strategy.api.JalnoRenAdStrategy
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.baseservice.BBAppHelper
import com.jalnoren.bean.OpenAppBean
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.plugins.pao.BBAdSystemPao
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.ExtendReflectUtil
import com.jalnoren.utils.MarketUtil
import com.jalnoren.utils.UserUtil
import com.jalnoren.plugin.adbase.splash.SplashHelper
import com.jalnoren.plugin.adbase.wemedia.welcomere.WelcomeReAdHelper
import com.jalnoren.plugins.pao.LittleFriendPao
import com.jalnoren.plugins.pao.StartupViewPao
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean
import com.ralbetec.jalnoren.ad.strategy.api.BAdConfigsListener
import com.ralbetec.jalnoren.base.proxy.ThreadManager
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager

object AdBaseManager {

    /**
     * Placement configs keyed by ad position. A successful fetch replaces the whole map and a
     * failed one sets it to null; while null, every position reads as having no config.
     */
    private var adMap: Map<Int, BPlacementConfig>? = null
    /**
     * Placement details keyed by ad position, assigned alongside `adMap` in every fetch callback
     * except the cached one in `getLastAds`.
     */
    private var adPlacementMap: Map<Int, AdPlacement>? = null

    @Suppress("SameReturnValue")
    private val weMediaConfig: AdConfig.WeMediaConfig?
        /**自媒体的配置*/
        get() = null

    /**
     * `adConfig` is passed to `JalnoRenAdStrategy.init` near the end, so any new setting belongs
     * before that call. `requestAdConfig(true)` then starts the startup loading path.
     */
    fun init() {
        // 实例化广告配置
        val adConfig = AdConfig()
        // 开启穿山甲多进程支持
        ExtraConfig.Csj.enableMultiProcess = true

        // Interstitial margins are disabled when the app runs in portrait and kept when it runs in
        // landscape.
        ExtraConfig.Interstitial.disableInterstitialMargin = App.get().isScreenVertical

        // 获取 OAID 的回调接口
        adConfig.setOaidCallBack {
            // The lambda is evaluated on each SDK call, so the OAID is read from the analytics
            // module at that moment rather than captured here.
            AiolosAnalytics.get().oaid
        }

        // 是否允许获取已安装的 App 列表
        adConfig.setEnableCollectInstalledApps(GetInstallAppListLogic.get().isEnableToGetInstallAppList)

        // 事件处理接口
        adConfig.setApiClickCallBack(object : AdConfig.IApiClickCallBack {
            // Set while a parental verification is showing. Both `VerifyListener` callbacks clear
            // it, so another request is accepted only after the previous verification reports
            // back.
            var isShowVerify = false

            /**
             * 展示家长验证，验证结果通过 dialog 回调返回；验证进行中时不重复展示
             *
             * @param placementId   广告位的id
             * @param adID  广告的id
             * @param dialogCallBack dialog 回调 判断是 确定 还是 取消状态
             */
            override fun showParentCheck(placementId: Int, adID: Int, dialogCallBack: AdConfig.IDialogCallBack?) {
                if (isShowVerify) {
                    return
                }
                isShowVerify = true
                BBLogUtil.ad("重新编译")
                BBLogUtil.ad("showParentCheck")
                // The placement id is passed to the verifier as a string. The verifier's outcome
                // is relayed to `dialogCallBack` if one was given.
                VerifyPao.showVerify(1, 8101, placementId.toString(), object : VerifyListener {
                    override fun verifyFailure(isLocked: Boolean) {
                        BBLogUtil.ad("showParentCheck.onFailed()")
                        if (dialogCallBack != null) {
                            dialogCallBack.onDismiss()
                        }
                        isShowVerify = false
                    }

                    override fun verifySuccessful() {
                        BBLogUtil.ad("showParentCheck.onSuccess()")
                        if (dialogCallBack != null) {
                            // On success, confirm is reported. On failure, only dismiss is reported.
                            dialogCallBack.onConfirm(true)
                        }
                        isShowVerify = false
                    }
                })
            }

            /**
             * 跳转到指定的App界面
             */
            override fun toAppBusiness(deepLinkBean: AdConfig.DeepLinkBean, iDeepLinkBack: AdConfig.IDeepLinkBack?) {
                BBLogUtil.ad("toAppBusiness")
                // The deep link goes through `AdVipTraceManager.handleProtocol` first, and the
                // returned protocol is opened with the fixed tag "4". `iDeepLinkBack` is not
                // called.
                ExtendReflectUtil.openProtocol(AdVipTraceManager.handleProtocol(deepLinkBean), "4")
            }

            // 打开平台内的小程序回调
            override fun toApplet(placementId: Int, adId: Int, type: Int, userName: String?, path: String?, iToAppletCallBack: AdConfig.IToAppletCallBack?) {
                BBLogUtil.ad("toApplet")
                // Only a failed open is reported back, through `onCancel`. A successful open sends
                // nothing to the callback.
                if (!BusinessAdUtil.openMiniProgram(type, userName, path)) {
                    // 打开失败时通知取消
                    if (iToAppletCallBack != null) {
                        iToAppletCallBack.onCancel()
                    }
                }
            }

            // 打开平台内的应用商店回调
            override fun toMarket(placementId: Int, adID: Int, packageName: String?, title: String?, url: String?, iToMarketCallBack: AdConfig.IToMarketCallBack?) {
                BBLogUtil.ad("toMarket")
                // Only the package name is copied into the `OpenAppBean`; `title` and `url` are
                // not used. `onClick` is reported after `openRecommendApp` regardless of what it
                // did.
                val appBean = OpenAppBean()
                appBean.appKey = packageName
                MarketUtil.openRecommendApp(appBean)
                if (iToMarketCallBack != null) {
                    iToMarketCallBack.onClick()
                }
            }

            /**
             * 打开通用网页，横竖屏跟随当前App
             *
             * @param placementId String  广告位ID
             * @param provider AdProviderType 广告源类型
             * @param adID String 广告ID
             * @param title String 网页标题
             * @param url String 链接地址
             * @param isShowTitle 是否显示标题
             */
            override fun toCommonWebView(placementId: String?, provider: AdProviderType?, adID: String?, title: String?, url: String?, isLandscape: Boolean, isShowTitle: Boolean) {
                BBLogUtil.ad("toCommonWebView: title: $title isLandscape: $isLandscape isShowTitle: $isShowTitle")
                // The `isLandscape` argument is not used here. Landscape is passed as the negation
                // of `App.isScreenVertical`, and the three fixed strings are the same ones
                // `toWebView` passes.
                BBAdSystemPao.openAdWebView(title, url, "", "", "0", !App.get().isScreenVertical, isShowTitle)
            }

            /**
             * 打开广告网页
             *
             * @param placementId int  广告位ID
             * @param adID int 广告ID
             * @param title String 网页标题
             * @param url String 链接地址
             * @param isLandscape boolean 是否横屏展示
             * @param isShowTitle boolean 是否显示标题
             * @param dotTag String 广告点位标识
             */
            override fun toWebView(placementId: Int, adID: Int, title: String?, url: String?, isLandscape: Boolean, isShowTitle: Boolean, dotTag: String?) {
                BBLogUtil.ad("toWebView")
                // Unlike `toCommonWebView`, this first hands the url to `AdVipTraceManager`
                // together with the placement and `dotTag`. It also honours the SDK's
                // `isLandscape`.
                AdVipTraceManager.handleUrl(placementId, dotTag, url)
                BBAdSystemPao.openAdWebView(title, url, "", "", "0", isLandscape, isShowTitle)
            }

            // Download dialog open and close requests get no action.
            override fun closeDownloadDialog(downloadId: Int) {}

            override fun showDownloadDialog(downloadId: Int) {}

            /**
             * 获取广告的详细信息
             *
             * @param placementId 广告位的id
             */
            override fun getAdMediaBean(placementId: Int): AdMediaBean? {
                // Returning null means no media details are supplied to the SDK for any placement.
                return null
            }
        })

        // Registers the event recorder and enables the SDK's own-stat mode before the device and
        // self-media callbacks are added.
        initAnalyticsEventRecorder(adConfig)

        // 设备信息接口
        adConfig.setDeviceCallBack(object : AdConfig.IDeviceCallBack {

            /** 当前用户年龄 */
            override fun getAge(): String {
                // Returns the same age string that `getAdAge` in the self-media callback returns.
                return UserUtil.getAge4SelfAd()
            }

            /**页面类型*/
            override fun getPageTag(): String {
                // Read at call time, so the tag follows whichever page the app reports as current
                // when the SDK asks.
                return App.get().currentClassName
            }
        })

        // 设置当前App是横竖屏的Flag
        adConfig.setScreenVertical(App.get().isScreenVertical)

        // 设置当前App的渠道信息
        adConfig.setChannel(BBAppHelper.getChannel())

        // 设置当前App的业务Id
        adConfig.setBusinessId(App.getMetaData().getInt("APP_BUSINESS_ID"))

        // 设置自媒体的配置信息
        val weMediaConfig = AdConfig.WeMediaConfig()
        // 设置自媒体的点位信息
        weMediaConfig.setPlaceConfigList(WeMediaHelper.getInstance().getPlaceConfigList())
        // 设置自媒体默认数据的json路径
        weMediaConfig.setDefaultDataJsonFilePath(WeMediaHelper.getInstance().getDefaultDataJsonFilePath())
        // 设置自媒体默认数据的资源包路径
        weMediaConfig.setDefaultDataResourcePath(WeMediaHelper.getInstance().getDefaultDataResourcePath())
        // The placement list and both default-data paths are taken from the `WeMediaHelper`
        // singleton at init time only.
        adConfig.setWeMediaConfig(weMediaConfig)

        adConfig.setWeMediaCallBack(object : AdConfig.WeMediaCallBack {

            // Self-media market jumps get no action, and `iToMarketCallBack` receives no call.
            override fun toMarket(placementId: Int, appType: String?, iToMarketCallBack: AdConfig.IToMarketCallBack?) {}

            override fun getAdAge(): String {
                return UserUtil.getAge4SelfAd()
            }

            override fun getAiolosSessionId(): String {
                return AiolosAnalysisManager.getInstance().currentSessionId
            }

            override fun updateUiData(uiData: Map<String, String>?) {
                // UI data pushed by the SDK is stored as global UI data on `WeMediaHelper`,
                // including a null map.
                WeMediaHelper.getInstance().setGlobalUiData(uiData)
            }

        })

        val isDebugApp = BBHelper.isDebugApp()
        adConfig.setDebug(isDebugApp)
        // 是否使用demoId
        if (isDebugApp) {
            // Demo ids can only be turned on in debug builds. The switch is the
            // "test_ad_enable_demoid" flag in the "test" preferences, defaulting to false.
            adConfig.setUseDemoIdForApp(App.get().getSharedPreferences("test", Context.MODE_PRIVATE).getBoolean("test_ad_enable_demoid", false))
        }
        // 取当前个性化数据状态
        adConfig.setDisablePersonalData(!ParentCenterPao.getAdPersonalizedState())
        // 给 SDK 传产品Id
        val productIdString = if (ApkUtil.isInternationalApp() || ApkUtil.isDomesticChannelInternationalApp()) {
            "and_aiolos_google_productid"
        } else if (ApkUtil.isSpeakersApp()) {
            "and_aiolos_speakers_productid"
        } else {
            "and_aiolos_productid"
        }
        // The key is chosen in order: international or domestic-channel international first, then
        // speakers, then the default. An app matching both of the first two checks gets the
        // international key.
        adConfig.setProductId(App.get().METADATA.getInt(productIdString));

        JalnoRenAdStrategy.init(App.get(), adConfig)
        requestAdConfig(true)
    }

    /**
     * Turns on own-stat mode and installs the recorder that the SDK calls with each event id and
     * its params. `recordEvent` has an empty body.
     */
    private fun initAnalyticsEventRecorder(adConfig: AdConfig) {
        // 启用自定义上报功能
        adConfig.setEnableOwnStat(true)

        // 事件记录器
        adConfig.setAnalyticsEventRecorder(object : AdConfig.AnalyticsEventRecorder {
            /**
             * 进行数据埋点
             *
             * @param eventId 事件Id
             * @param params 具体的埋点参数
             */
            override fun recordEvent(eventId: String, params: Map<String, String>?) {
            }
        })
    }

    /**
     * 判断指定广告位是否能加载广告
     *
     * @param adPosition 广告位
     */
    fun isAdCanLoad(adPosition: Int): Boolean {
        // Checks run in order: missing config, then empty ad source list, then the wait after
        // first activation. The first failing check logs and returns false.
        val bPlacementConfig = getBPlacementConfig(adPosition)
        val logTag = AdBaseUtil.getADPositionLogTag(adPosition)

        if (bPlacementConfig == null) {
            BBLogUtil.ad("$logTag，后台无广告配置")
            return false
        }

        if (bPlacementConfig.isEmptyAdSource) {
            BBLogUtil.ad("$logTag, 后台广告列表数据为空")
            return false
        }

        // Example: with `showAdAfteractivatedMinite` = 30 and first activation 10 minutes ago,
        // 600000 < 1800000, so the position stays blocked. A value of 0 or less skips this check.
        if (bPlacementConfig.showAdAfteractivatedMinite > 0
                && System.currentTimeMillis() - AppActivateManager.getAppFirstActivateTime() < bPlacementConfig.showAdAfteractivatedMinite * 60 * 1000) {
            BBLogUtil.ad("$logTag，当前处于展示限制时间内")
            return false
        }

        BBLogUtil.ad("$logTag，后台有配置，可以加载广告")
        return true
    }

    /**
     * 获取最新的广告配置
     */
    fun requestAdConfig(isFirstRequest: Boolean = false) {
        // Domestic-channel international builds never fetch, so both maps keep whatever they held,
        // null if nothing was ever stored.
        if (ApkUtil.isDomesticChannelInternationalApp()) {
            BBLogUtil.ad("国内包，国际化环境下，不请求广告")
            return
        }

        BBLogUtil.ad("「广告配置请求」开始")

        // Non-main processes skip the cached splash, banner broadcasts and preloading. They only
        // store the fetched maps.
        if (!BBHelper.isMainProcess()) {
            BBLogUtil.ad("「广告配置请求」非主进程")
            requestAdConfigForNotMainProcess()
            return
        }

        // 如果加载了上次开屏, 不需要在走正常流程中再加载开屏
        var isLoadedOldSplash = false

        if (isFirstRequest) {
            // 第一次加载会走逻辑本地缓存的广告配置
            BBLogUtil.ad("「广告配置请求」第一次加载")
            // 获取到上次的广告配置
            JalnoRenAdStrategy.getLastAds(App.get(), object : BAdConfigsListener {
                override fun onFail(adError: AdError?) {
                }

                // Only `adMap` is taken from the cache and `adPlacementMap` is left unchanged.
                // Position 1 is the one checked before `SplashHelper.load` is started.
                override fun success(adMap: Map<Int, BPlacementConfig>?, adPlacementMap: Map<Int, AdPlacement>?) {
                    this@AdBaseManager.adMap = adMap
                    if (isAdCanLoad(1)) {
                        BBLogUtil.ad("「广告配置请求」上次广告配置有开屏，开始请求开屏")
                        SplashHelper.load(null)
                        isLoadedOldSplash = true
                    }
                }

            })

        } else {
            // 不是第一次加载的强制移除banner广告
            if (BBPayHelper.isPaid()) {
                // Only requests after the first one reach this branch. For paid users, a
                // banner-removal broadcast goes out before fetching.
                RequestAdBroadcastReceiver.sendBroadcastForRemoveBanner()
            } else {
                BBLogUtil.ad("「广告配置请求」当前不是会员，不移除banner广告")
            }
        }
        BBLogUtil.ad("「广告配置请求」开始请求")
        JalnoRenAdStrategy.getAds(App.get(), object : BAdConfigsListener {

            // Clearing both maps makes `isAdCanLoad` return false for every position until a later
            // success. After startup, a request-ad broadcast is also sent.
            override fun onFail(adError: AdError) {
                BBLogUtil.ad("「广告配置请求」请求失败：" + adError.printStackTrace())
                AdBaseManager.adMap = null
                AdBaseManager.adPlacementMap = null
                if (!isFirstRequest) {
                    RequestAdBroadcastReceiver.sendBroadcastForRequestAd()
                }
            }

            override fun success(adMap: Map<Int, BPlacementConfig>?, adPlacementMap: Map<Int, AdPlacement>?) {
                BBLogUtil.ad("「广告配置请求」请求成功")
                // 请求小伙伴的自媒体数据
                LittleFriendPao.requestLittleFriendWeMedia()

                if (isFirstRequest) {
                    // Until the 5-second swap, every position except 10001 keeps reading the
                    // cached config, while the splash started from the cache is running.
                    if (isLoadedOldSplash) {
                        // 已加载上次的开屏，先把新配置中 10001 广告位的配置更新到当前配置
                        adMap?.get(10001)?.let {
                            (AdBaseManager.adMap as MutableMap<Int, BPlacementConfig>?)?.put(10001, it)
                        }

                        // 1秒后加载左下角
                        ThreadManager.delay({
                            BBLogUtil.ad("WelcomeRe_TAG 请求左下角222")
                            WelcomeReAdHelper.load()
                        }, 1000)

                        // 5秒后替换为新配置并请求开屏以外的广告
                        ThreadManager.delay({
                            AdBaseManager.adMap = adMap
                            AdBaseManager.adPlacementMap = adPlacementMap
                            // Read right after the swap, so the interval comes from the fresh
                            // position-1 config.
                            StartupViewPao.updateHotLoadSplashIntervalTime(hotLoadSplashIntervalTime)

                            requestAdExceptSplash()
                        }, 5000)

                    } else {
                        // 未加载上次的开屏, 直接使用新配置并加载开屏
                        AdBaseManager.adMap = adMap
                        AdBaseManager.adPlacementMap = adPlacementMap

                        SplashHelper.load(null)
                        // The maps were just replaced, so both the splash load and the interval
                        // use the fresh config.
                        StartupViewPao.updateHotLoadSplashIntervalTime(hotLoadSplashIntervalTime)

                        // 2秒的时候加载左下角
                        ThreadManager.delay({
                            BBLogUtil.ad("WelcomeRe_TAG 请求左下角111")
                            WelcomeReAdHelper.load()
                        }, 2000)

                        // 5秒请求除去开屏外广告
                        ThreadManager.delay({ requestAdExceptSplash() }, 5000)
                    }
                } else {
                    // After startup, the new maps take effect at once and the non-splash ads
                    // reload without delay; the splash is not reloaded here.
                    AdBaseManager.adMap = adMap
                    AdBaseManager.adPlacementMap = adPlacementMap

                    requestAdExceptSplash()
                }

            }

            // After startup, a storage update triggers the same request-ad broadcast as a failed
            // fetch. During the first request it is ignored.
            override fun onSpUpdated() {
                if (!isFirstRequest) {
                    RequestAdBroadcastReceiver.sendBroadcastForRequestAd()
                }
            }
        })
    }

    /**
     * Returns null before any successful fetch, after a failed one, or for a position absent from
     * the map.
     */
    fun getAdPlacement(adPosition: Int): AdPlacement? {
        return adPlacementMap?.get(adPosition)
    }

    /**
     * Returns null in the same cases as `getAdPlacement`, which `isAdCanLoad` treats as no config.
     */
    fun getBPlacementConfig(adPosition: Int): BPlacementConfig? {
        return adMap?.get(adPosition)
    }

    // 热加载超时时间
    val hotLoadSplashLoadTimeOut: Long
        /**
         * 获取热加载的开屏广告的超时时间
         *
         * 没有配置或配置的数据小于0时返回0
         */
        get() {
            // Position 1 is read. A missing config gives 0 and a negative timeout is clamped to 0,
            // so -1 gives 0 while 3000 gives 3000.
            val bPlacementConfig = getBPlacementConfig(1) ?: return 0
            return if (bPlacementConfig.splashArouseLoadTimeout < 0) 0 else bPlacementConfig.splashArouseLoadTimeout.toLong()
        }

    // 热加载的开屏广告间隔时间
    val hotLoadSplashIntervalTime: Long
        get() {
            // Same clamping as the timeout: no position-1 config or a negative `splashArouseTime`
            // yields 0, otherwise the value is widened to Long.
            val bPlacementConfig = getBPlacementConfig(1) ?: return 0
            return if (bPlacementConfig.splashArouseTime < 0) 0 else bPlacementConfig.splashArouseTime.toLong()
        }

    /**
     * 请求开屏以外的广告
     */
    private fun requestAdExceptSplash() {
        // Reached from `requestAdConfig` only after the fresh maps are in place, so each helper
        // below loads against the new config.
        BBLogUtil.ad("「广告配置请求」加载开屏以外的广告")
        RewardVideoHelper.load()
        ShutdownAdHelper.load()
        InterstitialHelp.load()
        VideoPatchHelper.load()
        RestHelper.load()
        WelcomeInsertHelper.load()
        WelcomeActivityHelper.load()
        VipBannerHelper.load()
        VipActivityEntryHelper.load()
    }

    /**
     * No cached config, splash or preloading happens here. Failure clears both maps and success
     * replaces them.
     */
    private fun requestAdConfigForNotMainProcess() {
        // 在非主进程中请求广告配置
        JalnoRenAdStrategy.getAds(App.get(), object : BAdConfigsListener {
            override fun onFail(adError: AdError) {
                BBLogUtil.ad("「广告配置请求」请求失败：" + adError.printStackTrace())
                AdBaseManager.adMap = null
                AdBaseManager.adPlacementMap = null
            }

            override fun success(adMap: Map<Int, BPlacementConfig>?, adPlacementMap: Map<Int, AdPlacement>?) {
                BBLogUtil.ad("「广告配置请求」请求成功")
                AdBaseManager.adMap = adMap
                AdBaseManager.adPlacementMap = adPlacementMap
            }

        })
    }

}
