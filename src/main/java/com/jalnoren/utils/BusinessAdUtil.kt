/*
 * Collects helpers for the recommendation and ad flows. Account sync is delegated to the account
 * core. H5 pages open in in-app web activities on top of App's current activity. WeChat mini
 * programs launch through the open SDK, using the app id from manifest meta-data. clickRecommend
 * ties these together: it validates a RecommendBean, tries the mini program, and falls back to
 * showing a QR code. Any other action opens a web page. Ad types, market tags and open types are
 * matched against fixed sets, maps and string constants.
 */
package com.jalnoren.utils

import com.jalnoren.activity.BaseUnifyWebViewActivity
import com.jalnoren.activity.CommonWebViewActivity
import com.jalnoren.app.App
import com.ralbetec.jalnoren.account.base.AccountManager
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 业务与广告相关的公共操作
 */
object BusinessAdUtil {

    /**
     * 支付等改变账号权益后：向账号服务同步账号数据（会员状态），同步成功后回调 succeedFun，失败回调 failedFun
     */
    @JvmStatic
    fun synAccountDataAndRequestAd(succeedFun: (() -> Unit)?, failedFun: (() -> Unit)?) {
        // Both callbacks are nullable and are handed to the account core unchanged.
        AccountManager.getAccountCore().synAccountData(succeedFun, failedFun)
    }

    /**
     * 在应用内网页中打开 H5 活动页（isLandscape 为横屏，否则为带标题栏的竖屏页）
     */
    @JvmStatic
    fun openH5Page(url: String?, isLandscape: Boolean) {
        // isNullOrEmpty smart-casts url to non-null for the calls below.
        if (url.isNullOrEmpty()) return
        if (isLandscape) {
            // The page is started from App.get().curAct, the activity App currently holds.
            CommonWebViewActivity.toLandscapeActivity(App.get().curAct, url)
        } else {
            BaseUnifyWebViewActivity.toActivity(App.get().curAct, true, url, "")
        }
    }

    /**
     * 打开微信小程序：param 为 JSON {"miniId","path","type"}，或只是小程序 id
     */
    @JvmStatic
    fun openMiniProgram(param: String?): Boolean {
        if (param.isNullOrEmpty()) return false
        // A value that is not JSON, such as a plain id, throws JSONException and is used whole as
        // the id, with type 0 and an empty path. JSON without a miniId yields "" from optString,
        // which the overload below rejects.
        return try {
            val json = org.json.JSONObject(param)
            openMiniProgram(json.optInt("type", 0), json.optString("miniId"), json.optString("path"))
        } catch (e: org.json.JSONException) {
            openMiniProgram(0, param, "")
        }
    }

    /**
     * 打开微信小程序（type 0 正式版），没有微信或微信未打开时返回 false
     */
    @JvmStatic
    fun openMiniProgram(type: Int, miniId: String?, path: String?): Boolean {
        if (miniId.isNullOrEmpty()) return false
        // The WeChat API is built with the WX_APP_ID meta-data from the manifest each time this
        // runs.
        val api = WXAPIFactory.createWXAPI(App.get(), App.getMetaData().getString("WX_APP_ID"), null)
        if (!api.isWXAppInstalled) return false
        val req = WXLaunchMiniProgram.Req()
        req.userName = miniId
        req.path = path
        req.miniprogramType = type
        // sendReq returns whether the request was handed to WeChat, which becomes this method's
        // result.
        return api.sendReq(req)
    }

    /**
     * 点击推荐应用时的操作（埋点用）：已安装为"打开"，否则为"下载"
     */
    @JvmStatic
    fun getClickOperation(appKey: String?): String {
        return if (ApkUtil.isInstalled(appKey)) "打开" else "下载"
    }

    /** 第三方广告源（与广告 SDK 的 AdProviderType 名称一致） */
    private val THIRD_AD_TYPES = setOf("CSJ", "GDT", "KS", "BAIDU")

    /** 市场标识 -> 应用市场包名 */
    private val MARKET_PACKAGES = mapOf(
        "huawei" to "com.huawei.appmarket",
        "honor" to "com.hihonor.appmarket",
        "xiaomi" to "com.xiaomi.market",
        "oppo" to "com.heytap.market",
        "vivo" to "com.bbk.appstore",
        "meizu" to "com.meizu.mstore",
        "samsung" to "com.sec.android.app.samsungapps",
        "yyb" to "com.tencent.android.qqdownloader",
        "googleplay" to "com.android.vending"
    )

    /**
     * 广告类型是否为第三方广告（穿山甲、广点通、快手、百度）
     */
    @JvmStatic
    fun isThirdAd(adType: String?): Boolean {
        // Uppercasing lets "csj" or "Gdt" match the set.
        return adType != null && THIRD_AD_TYPES.contains(adType.uppercase())
    }

    /**
     * 广告类型是否为自家广告
     */
    @JvmStatic
    fun isAd(adType: String?): Boolean {
        return "OWN".equals(adType, ignoreCase = true)
    }

    /**
     * 市场标识对应的应用市场包名；未知标识为空串
     */
    @JvmStatic
    fun getChannelWithMarketTag(marketTag: String?): String {
        if (marketTag.isNullOrEmpty()) {
            return ""
        }
        // Lowercasing makes "Huawei" resolve to com.huawei.appmarket. Tags not in the map fall
        // back to "".
        return MARKET_PACKAGES[marketTag.lowercase()] ?: ""
    }

    /**
     * 默认自推数据项对应的应用包名（空数据为空串）
     */
    @JvmStatic
    fun getAppKeyWithChannel(bean: com.jalnoren.bean.DefaultDataBean?): String {
        return bean?.appKey ?: ""
    }

    /** 运营推荐的打开方式：无操作 / 打开网页 / 打开小程序 */
    private const val OPEN_TYPE_NONE = "0"
    /**
     * Kotlin's == on strings compares content, so a null openType matches none of the three checks
     * below.
     */
    private const val OPEN_TYPE_URL = "1"
    private const val OPEN_TYPE_MINI_PROGRAM = "2"

    @JvmStatic
    fun isNoAction(openType: String?): Boolean = OPEN_TYPE_NONE == openType

    @JvmStatic
    fun isOpenUrlAction(openType: String?): Boolean = OPEN_TYPE_URL == openType

    @JvmStatic
    fun isOpenMiniProgram(openType: String?): Boolean = OPEN_TYPE_MINI_PROGRAM == openType

    /**
     * 运营推荐数据是否不完整（不展示）：没有图片或展示位置，打开网页却没有链接，打开小程序却没有小程序 id
     */
    @JvmStatic
    fun isErrorParamsRecommend(bean: com.jalnoren.config.bean.RecommendBean?): Boolean {
        // A missing image or position mark rejects the item before its open type is considered.
        if (bean == null || bean.image.isNullOrEmpty() || bean.mark.isNullOrEmpty()) {
            return true
        }
        if (isOpenUrlAction(bean.openType) && bean.openUrl.isNullOrEmpty()) {
            return true
        }
        // Other open types need no extra field here, so they pass as complete.
        return isOpenMiniProgram(bean.openType) && bean.miniId.isNullOrEmpty()
    }

    /**
     * 当前时间（秒）是否在展示时间段内；0 表示该端不限
     */
    @JvmStatic
    fun isInShowTime(startTime: Long, endTime: Long): Boolean {
        // Converts to seconds to match the bounds, and both ends are inclusive. With startTime
        // 100, endTime 0 and now 150, the result is true because an end of 0 means no limit.
        val now = System.currentTimeMillis() / 1000
        return (startTime <= 0 || now >= startTime) && (endTime <= 0 || now <= endTime)
    }

    /**
     * 点击推荐：小程序打不开时把二维码交给 showQrCode 展示；H5 在应用内打开（webIsLandscape 为 "1" 时横屏）
     */
    @JvmStatic
    fun clickRecommend(activity: android.app.Activity?, bean: com.jalnoren.config.bean.RecommendBean?, showQrCode: (String?) -> Unit) {
        // isErrorParamsRecommend already treats null as an error. The explicit null check is what
        // lets bean be smart-cast for the calls below.
        if (bean == null || isErrorParamsRecommend(bean)) return
        if (isOpenMiniProgram(bean.openType)) {
            if (!openMiniProgram(bean.miniType, bean.miniId, bean.miniprogramPath)) {
                // A locally saved QR image takes priority over the remote one. If neither is
                // present, nothing is shown.
                val qrCode = if (bean.localQrCodeImagePath.isNullOrEmpty()) bean.qrCodeImage else bean.localQrCodeImagePath
                if (!qrCode.isNullOrEmpty()) showQrCode(qrCode)
            }
        } else if (!isNoAction(bean.openType)) {
            // Every open type other than "0" and "2" reaches here. openH5Page then returns early
            // if openUrl is empty.
            openH5Page(bean.openUrl, "1" == bean.webIsLandscape)
        }
    }
}
