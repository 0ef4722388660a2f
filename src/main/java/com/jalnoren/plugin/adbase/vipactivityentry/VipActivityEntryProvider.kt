/*
 * Builds and drives the native ad for the VIP activity entry slot. load() sets pre-caching
 * options, creates a BNative bound to mPlacementId and starts loading on the current activity. Its
 * listener logs each callback and reports shows to AdVipTraceManager. show() needs a prior load():
 * it binds VipActivityEntryRenderView to OWN ads and renders into the given parent. close() acts
 * on that same ad.
 */
package com.jalnoren.plugin.adbase.vipactivityentry

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.AdVipTraceManager
import com.jalnoren.plugin.adbase.base.BaseProvider
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.NativeElementLimit
import com.ralbetec.jalnoren.ad.strategy.api.BNative
import com.ralbetec.jalnoren.ad.strategy.api.BNativeListener

class VipActivityEntryProvider : BaseProvider<BNative>() {

    override fun getTag(): String = VipActivityEntryHelper.getTag()

    override fun getPlacementId(): Int = 67

    override fun load() {
        // Without a current activity nothing is built, and any earlier bAd stays in place.
        val curAct = App.get().curAct ?: return

        val n = AdParam.Native()
        n.isPreLoadNextApiPriority = true //是否优先使用上层预缓存
        n.isPreLoadNext = true //是否预缓存广告
        n.isDisableOwnAudioAutoPlay = true //渲染层自渲染视频不播放音频，广告能力提供的音频进行播放
        // An anonymous subclass with no overrides, so NativeElementLimit's own defaults apply.
        n.nativeElementLimit = object : NativeElementLimit() {}

        val bN = BNative()
        bN.setParam(n)
        bN.setAdPlacementId(mPlacementId)
        bN.setListener(object : BNativeListener {
            override fun onClick(adInfo: BAdInfo?) {
                showLog("onClick")
            }

            override fun onClose(adInfo: BAdInfo?) {
                showLog("onClose")
            }

            override fun onFail(adError: AdError?) {
                showLog("onFail:$adError")
            }

            override fun onLoad(bAdInfo: BAdInfo?) {
                showLog("onLoad")
            }

            override fun onShow(adInfo: BAdInfo?) {
                showLog("onShow")
                AdVipTraceManager.sendExploreEvent(mPlacementId, adInfo)
            }
        })
        // Stored before loading so later show() and close() calls reach this instance; each load()
        // stores a new one.
        setBAd(bN)
        bAd?.load(curAct)
    }

    fun show(activity: Activity?, parenView: ViewGroup?) {
        // Both arguments are required; if either is null the call returns silently, with no
        // callback.
        if (activity == null || parenView == null) {
            return
        }
        // The render map is set at show time, so each show binds a fresh
        // VipActivityEntryRenderView for OWN ads.
        bAd?.param?.baseNativeViewMap = hashMapOf<AdProviderType, BaseNativeView>(
            AdProviderType.OWN to VipActivityEntryRenderView()
        )
        // Passes null as the native item, unlike the banner provider, which shows specific items.
        bAd?.show(activity, parenView, null)
    }

    fun close(context: Context?) {
        bAd?.close(context)
    }
}
