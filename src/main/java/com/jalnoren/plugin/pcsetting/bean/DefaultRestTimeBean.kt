/*
 * Holds the default rest schedule as four nullable strings, filled by Gson from the JSON keys in
 * each @SerializedName, so renaming a property leaves the JSON format unchanged.
 */
package com.jalnoren.plugin.pcsetting.bean

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect

/**
 * des:默认休息时间
 */
class DefaultRestTimeBean {
    /**
     * 没多久时间休息一次
     */
    @SerializedName("every_use_time")
    var defaultUseTime: String? = null

    /**
     * 每次休息多久
     */
    @SerializedName("every_rest_time")
    var defaultRestTime: String? = null

    /**
     * 休息开始时间
     */
    @SerializedName("sleep_time")
    var defaultSleepTime: String? = null

    /**
     * 休息结束时间
     */
    @SerializedName("getup_time")
    var defaultWakeTime: String? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
