/*
 * Loads and shows VIP banner native ads, alternating between two BNative slots, bAd and bAd1, with
 * isUseBAd1 marking the current one. Both slots' listeners log, keep the latest loaded BAdInfo in
 * mBAdInfo and report shows to AdVipTraceManager. show() wraps each loaded item that has ready
 * images in its own LinearLayout and hands the views to IAdVipBannerLoadListener. close() acts on
 * the current slot.
 */
package com.jalnoren.plugin.adbase.vipbanner

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.AdVipTraceManager
import com.jalnoren.plugin.adbase.base.BaseProvider
import com.jalnoren.plugins.interfaces.IAdVipBannerLoadListener
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.NativeElementLimit
import com.ralbetec.jalnoren.ad.strategy.api.BNative
import com.ralbetec.jalnoren.ad.strategy.api.BNativeListener
import com.ralbetec.jalnoren.base.proxy.LogUtil

class VipBannerProvider : BaseProvider<BNative>() {
    /**
     * Latest BAdInfo from either slot's onLoad; nothing in this class clears it, so show() may use
     * info from an earlier load.
     */
    private var mBAdInfo: BAdInfo? = null

    override fun getTag(): String = VipBannerHelper.getTag()

    override fun getPlacementId(): Int = 66

    override fun load() {
        // Returns before any slot or flag changes when there is no current activity.
        val curAct = App.get().curAct ?: return

        val n = AdParam.Native()
        n.isPreLoadNextApiPriority = true //是否优先使用上层预缓存
        n.isPreLoadNext = true //是否预缓存广告
        n.isPreloadRes = true //是否预加载物料
        n.isForcePreloadResReady = true //开启后，会读取上层下载好的素材完成后的回调并异步加入素材缓存等待广告请求到物料进行合并后回调
        n.isDisableOwnAudioAutoPlay = true //渲染层自渲染视频不播放音频，广告能力提供的音频进行播放
        n.nativeElementLimit = object : NativeElementLimit() {}

        // 需要创建 bAd1 的情况
        if (bAd != null && !isUseBAd1) {
            // Trace: the first load finds bAd null and takes the else branch, which creates bAd
            // and clears isUseBAd1. The second finds bAd set and the flag false, so it lands here
            // and sets the flag. The third goes back to bAd, and so on.
            n.scene = "bAd1"
            LogUtil.e("JalnoRenAd_66", "create bAd1")
            val bN1 = BNative()
            bN1.setParam(n)
            bN1.setAdPlacementId(mPlacementId)
            bN1.setListener(object : BNativeListener {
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
                    mBAdInfo = bAdInfo
                }

                override fun onShow(adInfo: BAdInfo?) {
                    showLog("onShow")
                    AdVipTraceManager.sendExploreEvent(mPlacementId, adInfo)
                }
            })
            setBAd1(bN1)
            // Unlike bAd, bAd1 loads with the application object rather than curAct, though curAct
            // must still be non-null to get here.
            bAd1?.load(App.get())
            isUseBAd1 = true
        } else {
            n.scene = "bAd"
            LogUtil.e("JalnoRenAd_66", "create bAd")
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
                    mBAdInfo = bAdInfo
                }

                override fun onShow(adInfo: BAdInfo?) {
                    showLog("onShow")
                    AdVipTraceManager.sendExploreEvent(mPlacementId, adInfo)
                }
            })
            setBAd(bN)
            bAd?.load(curAct)
            isUseBAd1 = false
        }
    }

    fun show(activity: Activity?, iAdVipBannerLoadListener: IAdVipBannerLoadListener?) {
        // Each early exit reports onFail, which takes no arguments.
        if (activity == null) {
            iAdVipBannerLoadListener?.onFail()
            return
        }

        if (mBAdInfo == null) {
            iAdVipBannerLoadListener?.onFail()
            return
        }

        if (!isLoaded()) {
            iAdVipBannerLoadListener?.onFail()
            return
        }
        // Read before posting, so the UI task uses the list as it stood at call time even if a
        // later onLoad replaces mBAdInfo.
        val adNativeList = mBAdInfo?.adNativeList
        val viewList = arrayListOf<View>()
        // onSucceed runs inside the posted task, with an empty list when adNativeList is null or
        // empty or no item has ready images.
        UIUtil.postTaskSafely {
            adNativeList?.takeIf { it.isNotEmpty() }?.let { list ->
                if (isUseBAd1) {
                    bAd1?.param?.baseNativeViewMap = hashMapOf<AdProviderType, BaseNativeView>(AdProviderType.OWN to VipBannerRenderView())
                } else {
                    bAd?.param?.baseNativeViewMap = hashMapOf<AdProviderType, BaseNativeView>(AdProviderType.OWN to VipBannerRenderView())
                }
                list.forEach {
                    val imgList = it.getContent().getReadyImgList()
                    if (imgList.isNotEmpty()) {
                        // One container per shown item: three items of which two have ready images
                        // yield two LinearLayouts.
                        val adParentView = LinearLayout(activity)
                        if (isUseBAd1) {
                            bAd1?.show(activity, adParentView, it)
                        } else {
                            bAd?.show(activity, adParentView, it)
                        }
                        viewList.add(adParentView)
                    }
                }
            }
            iAdVipBannerLoadListener?.onSucceed(viewList)
        }
    }

    fun close(context: Context?) {
        // Closes only the slot isUseBAd1 points to; the other slot is left untouched.
        if (isUseBAd1) {
            bAd1?.close(context)
        } else {
            bAd?.close(context)
        }
    }
}
