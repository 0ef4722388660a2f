/*
 * Builds, loads and shows one interstitial ad through BInterstitial for the INTERSTITIAL
 * placement. load creates a fresh InterstitialRenderView and parameter set, attaches a listener
 * and stores the ad in bAd. show later displays bAd and keeps a weak reference to a page listener.
 * Listener callbacks log, report impressions and pass clicks to the render view; on close or
 * failure they tell the page listener to finish. isCanShow blocks display until the placement
 * config's first-show delay since app launch has passed.
 */
package com.jalnoren.plugin.adbase.interstitial

import android.app.Activity
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.AdBaseManager
import com.jalnoren.plugin.adbase.AdVipTraceManager
import com.jalnoren.plugin.adbase.base.BaseProvider
import com.jalnoren.plugin.adbase.constant.ADPlacementIdType
import com.jalnoren.plugin.adbase.core.AppActivateManager
import com.jalnoren.plugin.adbase.interstitial.render.BBInterstitialSkipView
import com.jalnoren.plugin.adbase.interstitial.render.InterstitialRenderView
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.core.NativeElementLimit
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener
import java.lang.ref.WeakReference

class InterstitialProvider : BaseProvider<BInterstitial>() {
    /**
     * 自己定义的渲染view
     */
    var renderView: InterstitialRenderView? = null

    /**
     * 插屏打开页面关闭监听
     */
    private var interstitialPageListener: WeakReference<InterstitialPageListener?>? = null

    override fun getPlacementId(): Int = ADPlacementIdType.INTERSTITIAL

    override fun isCanShow(): Boolean {
            // With no placement config there is no showing. Example: interstitialFirstTime 60000
            // with launch 20000 ms ago gives 20000 < 60000, so false; at 70000 ms it returns true;
            // a value of 0 turns the limit off.
            val placementConfig = AdBaseManager.getBPlacementConfig(mPlacementId) ?: return false

            //判断是否有首次展示时间限制
            if (placementConfig.interstitialFirstTime > 0 && System.currentTimeMillis() - AppActivateManager.getAppLaunchTime() < placementConfig.interstitialFirstTime) {
                showLog("不展示，当前处于首次展示限制时间内")
                return false
            }
            return true
        }

    override fun getTag(): String = InterstitialHelp.getTag()

    override fun load() {
        // Without a current activity load does nothing, so bAd and renderView keep their earlier
        // values.
        val activity = App.get().curAct ?: return
        // Each load replaces the render view, and the same view is passed as
        // defaultBaseNativeView. The ad size is 886x500 in portrait and 1240x692 in landscape.
        renderView = InterstitialRenderView()

        //接下去设置插屏的其他属性就好了
        val param = AdParam.Interstitial()
        //插屏广告的宽
        param.width = if (App.get().isScreenVertical) 886 else 1240
        //插屏广告的高
        param.height = if (App.get().isScreenVertical) 500 else 692
        //跳过按钮
        param.baseSkipView = BBInterstitialSkipView()
        //设置渲染的view
        param.defaultBaseNativeView = renderView

        //开启浅层缓存
        param.isPreLoadNextApiPriority = true
        //开启浅层缓存
        param.isPreLoadNext = true
        //获取广告元素的限制
        param.nativeElementLimit = NativeElementLimit()
        val interstitial = BInterstitial()
        interstitial.param = param
        interstitial.adPlacementId = mPlacementId
        interstitial.listener = object : BInterstitialListener {
            override fun onShow(adInfo: BAdInfo?) {
                showLog("onShow")
                AdVipTraceManager.sendExploreEvent(mPlacementId, adInfo)
            }

            override fun onClick(adInfo: BAdInfo?) {
                showLog("onClick")
                renderView?.onClick()
            }

            override fun onClose(adInfo: BAdInfo?) {
                showLog("onClose")
                // onClose and onFail both finish the page. Once the listener has been collected,
                // the weak reference yields null and nothing is called.
                interstitialPageListener?.get()?.onFinish()
            }

            override fun onFail(adError: AdError?) {
                showLog("onFail")
                interstitialPageListener?.get()?.onFinish()
            }

            override fun onLoad(bAdInfo: BAdInfo?) {
                showLog("onLoad")
            }
        }
        bAd = interstitial
        bAd?.load(activity)
    }

    fun close(activity: Activity?) {
        bAd?.close(activity)
    }

    fun show(activity: Activity, interstitialPageListener: InterstitialPageListener?) {
        bAd?.show(activity)
        // The listener is stored after bAd.show returns and replaces any earlier one.
        this.interstitialPageListener = WeakReference(interstitialPageListener)
    }
}
