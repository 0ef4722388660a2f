/*
 * Holds the settings for a coupon popup and turns two of its string fields into usable forms. The
 * trigger positions are kept as a comma-separated string that is split when asked for. couponId
 * holds a JSON array of longs, which is parsed into the cached couponIds list shared by
 * checkCouponId and getCouponIds. Either method may run first, and whichever finds the cache empty
 * fills it.
 */
package com.ralbetec.jalnoren.membercenter.core.modules.coupon.bean

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 优惠券弹窗配置
 */
data class CouponDialogConfigBean(

    //标题
    val title: String? = "",
    /**
     * 触发位置
     */
    val position: String? =   "",
    /**
     * 影响力
     */
    val impression: Int? =    0,
    /**
     * 日弹上限（每日弹出次数上限）
     */
    val dailyImpression: Int? =   0,

    /**
     * 关闭弹窗的领取提示语
     */
    val bottomHint: String? = "",

    /**
     * //优惠券id信息    json格式  [1,2,44,55]
     */
    val couponId: String? = ""
) {

    /**
     * 优惠券id
     */
    private var couponIds: List<Long> = emptyList()


    /**
     * 触发位置列表
     */
    fun getPositions(): List<String> =
        try {
            // For example, "HomePage,PaySuccess" gives two entries, a null position gives an empty
            // list, and an empty string gives one empty entry.
            position?.split(",") ?: emptyList()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }

    /**
     * 是否包含指定的优惠券id
     */
    fun checkCouponId(id: Long): Boolean = try {
        // An empty cache is parsed again on every call, so an id list of "[]" is reparsed each
        // time; a malformed string lands in the catch and yields false.
        if (couponIds.isEmpty()) {
            couponIds = Gson().fromJson(
                couponId ?: "[]",
                object : TypeToken<List<Long>>() {}.type
            )
        }
        couponIds.contains(id)
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    fun getButtonHint(): String? = if (bottomHint.isNullOrEmpty())
        //为空时：关闭后可在「会员中心-优惠券」中查看
        "关闭后可在「会员中心-优惠券」中查看"
    else
        bottomHint

    fun getCouponIds(): String {
        var ids = ""
        try {
            if (couponIds.isEmpty()) {
                couponIds = Gson().fromJson(
                    this.couponId ?: "[]",
                    object : TypeToken<List<Long>>() {}.type
                )
            }
            for (couponId in couponIds) {
                // For [1,2] this builds "1,2," with a trailing comma, and a parse failure returns
                // whatever was built before it.
                ids = "$ids$couponId,"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ids
    }

    /**
     * Names of trigger positions that may appear in the comma-separated position field.
     */
    companion object {
        const val POSITION_HOME_PAGE = "HomePage"
        const val POSITION_OPEN_PC = "ParentCenterPage"
        const val POSITION_OPEN_VIP_PAGE = "OpenVipPage"
        const val POSITION_CLOSE_VIP_PAGE = "CloseVipPage"
        const val POSITION_PAY_SUCCESS = "PaySuccess"
        const val POSITION_PAY_CANCELED = "PayCanceled"
    }

}
