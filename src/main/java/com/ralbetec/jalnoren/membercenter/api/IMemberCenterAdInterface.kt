/*
 * Declares the ad and recommendation operations that the member center calls on an implementing
 * module. They cover recommendation clicks and mini-program launches, pay-success recommendations
 * loaded through an IWeMediaGetDataListener, opening ad web views, and show and close pairs for a
 * VIP banner and a VIP activity entry. Banner results come back through IAdVipBannerLoadListener,
 * as either a failure or a list of views.
 */
package com.ralbetec.jalnoren.membercenter.api

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.ralbetec.jalnoren.membercenter.core.bean.RecommendBean
import com.ralbetec.jalnoren.membercenter.core.listeners.IShowQrCodeListener
import com.ralbetec.jalnoren.membercenter.core.listeners.IWeMediaGetDataListener

import java.util.ArrayList

interface IMemberCenterAdInterface {

    //---------------小程序、支付后推荐---------------
    fun clickRecommend(activity: Activity?, bean: RecommendBean?, showQrCodeListener: IShowQrCodeListener?)

    fun openMiniProgram(type: Int, miniId: String?, miniPath: String?): Boolean

    fun showPaySuccessRecommend()

    fun isErrorParamsRecommend(bean: RecommendBean?): Boolean

    fun loadPaySuccessRecommend(weMediaGetDataListener: IWeMediaGetDataListener?)

    fun isOpenMiniProgram(appId: String?): Boolean

    fun clickPaySuccessRecommend(appKey: String?)

    fun isInShowTime(startTime : Long,endTime : Long): Boolean

    //---------------open广告---------------
    fun openAdWebView(adPlace: String?, url: String?, advertiser: String?, position: String?, isSystemBrowser: String?, isLandscape: Boolean, isShowTopBar: Boolean)

    //---------------vip Banner广告---------------
    fun showVipBanner(activity: Activity?, listener: IAdVipBannerLoadListener?)

    fun isVipBannerLoad(): Boolean

    fun closeVipBanner(activity: Activity?)

    /**
     * Callback for showVipBanner, where onSucceed hands over an ArrayList of views rather than a
     * single view.
     */
    interface IAdVipBannerLoadListener {
        fun onFail()
        fun onSucceed(viewList: ArrayList<View>)
    }

    //---------------vip 入口动态广告---------------
    fun isVipActivityEntryLoaded(): Boolean
    fun showVipActivityEntry(activity: Activity?, rootView: ViewGroup?)
    fun closeVipActivityEntry(activity: Activity?)

}
