/*
 * Implements the member-center ad interface without holding any state of its own: each method
 * forwards to AdBasePao, BusinessAdUtil or BBAdSystemPao and passes results back unchanged.
 * Listeners from the member-center side are wrapped in adapters (VipBannerLoadAdapter,
 * WeMediaCallbackAdapter, or a lambda into showQrCode) so callbacks from the ad module reach them.
 * Recommend beans are copied by convertRecommendBean into the config bean type before
 * BusinessAdUtil sees them.
 */
package com.jalnoren.plugin.membercenter.impl

import android.app.Activity
import android.view.ViewGroup
import com.jalnoren.plugins.pao.AdBasePao
import com.jalnoren.plugins.pao.BBAdSystemPao
import com.jalnoren.utils.BusinessAdUtil
import com.ralbetec.jalnoren.membercenter.api.IMemberCenterAdInterface
import com.ralbetec.jalnoren.membercenter.core.bean.RecommendBean
import com.ralbetec.jalnoren.membercenter.core.listeners.IShowQrCodeListener
import com.ralbetec.jalnoren.membercenter.core.listeners.IWeMediaGetDataListener

/**
 * 广告接口实现类
 */
class MemberCenterAdImpl : IMemberCenterAdInterface {
    /**
     * The listener is wrapped even when null; the adapter then drops both success and failure
     * callbacks.
     */
    override fun showVipBanner(activity: Activity?, adVipBannerLoadListener: IMemberCenterAdInterface.IAdVipBannerLoadListener?) {
        AdBasePao.showVipBanner(activity, VipBannerLoadAdapter(adVipBannerLoadListener))
    }

    override fun isVipBannerLoad(): Boolean {
        return AdBasePao.isVipBannerLoad()
    }

    override fun closeVipBanner(activity: Activity?) {
        AdBasePao.closeVipBanner(activity)
    }

    override fun showVipActivityEntry(activity: Activity?, rootView: ViewGroup?) {
        AdBasePao.showVipActivityEntry(activity, rootView)
    }

    override fun isVipActivityEntryLoaded(): Boolean {
        return AdBasePao.isVipActivityEntryLoaded()
    }

    override fun closeVipActivityEntry(activity: Activity?) {
        AdBasePao.closeVipActivityEntry(activity)
    }

    /**
     * All three BusinessAdUtil helpers below are pure pass-throughs; argument checks, if any,
     * happen inside BusinessAdUtil.
     */
    override fun isOpenMiniProgram(openType: String?): Boolean {
        return BusinessAdUtil.isOpenMiniProgram(openType)
    }

    override fun openMiniProgram(type: Int, miniId: String?, miniPath: String?): Boolean {
        return BusinessAdUtil.openMiniProgram(type, miniId, miniPath)
    }

    override fun isInShowTime(startTime: Long, endTime: Long): Boolean {
        return BusinessAdUtil.isInShowTime(startTime, endTime)
    }

    override fun isErrorParamsRecommend(recommendBean: RecommendBean?): Boolean {
        // A null bean converts to null, so BusinessAdUtil receives null rather than an empty bean.
        return BusinessAdUtil.isErrorParamsRecommend(convertRecommendBean(recommendBean))
    }

    override fun clickRecommend(activity: Activity?, recommendBean: RecommendBean?, listener: IShowQrCodeListener?) {
        // The lambda receives the QR-code string from BusinessAdUtil and hands it to showQrCode,
        // which does nothing when listener is null.
        BusinessAdUtil.clickRecommend(activity, convertRecommendBean(recommendBean)) { showQrCode(listener, it) }
    }

    override fun loadPaySuccessRecommend(listener: IWeMediaGetDataListener?) {
        // Results arrive as WeMediaData and are converted to WeMediaBean by the adapter before the
        // listener sees them.
        BBAdSystemPao.loadPaySuccessRecommend(WeMediaCallbackAdapter(listener))
    }

    override fun showPaySuccessRecommend() {
        BBAdSystemPao.showPaySuccessRecommend()
    }

    override fun clickPaySuccessRecommend(appKey: String?) {
        BBAdSystemPao.clickPaySuccessRecommend(appKey)
    }

    /**
     * All seven arguments are forwarded in the same order; isSystemBrowser stays a String here,
     * not a Boolean.
     */
    override fun openAdWebView(adPlace: String?, url: String?, advertiser: String?, position: String?, isSystemBrowser: String?, isLandscape: Boolean, isShowTopBar: Boolean) {
        BBAdSystemPao.openAdWebView(adPlace, url, advertiser, position, isSystemBrowser, isLandscape, isShowTopBar)
    }

    /**
     * 内部对象转换
     */
    private fun convertRecommendBean(recommendBean: RecommendBean?): com.jalnoren.config.bean.RecommendBean? {
        // Null maps to null instead of a default bean, so callers can still tell "no recommend"
        // apart from an empty one.
        if (recommendBean == null) {
            return null
        }
        // Nineteen fields are copied by value one by one; any field of the source bean not listed
        // here is not carried over to the config bean.
        val recommend = com.jalnoren.config.bean.RecommendBean()
        recommend.mark = recommendBean.getMark()
        recommend.imageType = recommendBean.getImageType()
        recommend.image = recommendBean.getImage()
        recommend.buttonImage = recommendBean.getButtonImage()
        recommend.userType = recommendBean.getUserType()
        recommend.showNum = recommendBean.getShowNum()
        recommend.openType = recommendBean.getOpenType()
        recommend.openUrl = recommendBean.getOpenUrl()
        recommend.webIsLandscape = recommendBean.getWebIsLandscape()
        recommend.isSystemBrowser = recommendBean.getIsSystemBrowser()
        recommend.miniprogramPath = recommendBean.getMiniprogramPath()
        recommend.localImagePath = recommendBean.getLocalImagePath()
        recommend.localQrCodeImagePath = recommendBean.getLocalQrCodeImagePath()
        recommend.configId = recommendBean.getConfigId()
        recommend.miniType = recommendBean.getMiniType()
        recommend.miniId = recommendBean.getMiniId()
        recommend.startTime = recommendBean.getStartTime()
        recommend.endTime = recommendBean.getEndTime()
        recommend.qrCodeImage = recommendBean.getQrCodeImage()
        return recommend
    }

    companion object {
        /**
         * Kept in the companion so the clickRecommend lambda captures only the listener; the safe
         * call makes a null listener a no-op.
         */
        private fun showQrCode(listener: IShowQrCodeListener?, qrCode: String?) {
            listener?.show(qrCode)
        }
    }
}
