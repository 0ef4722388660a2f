package com.jalnoren.plugin.adbase.utils

import com.jalnoren.helper.BBPayHelper
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager

/** What the ad pages ask of the rest of the app: whether the user is VIP, and config switches. */
object AdBaseIPCAnnotationUtils {

    /** The user has paid (VIP): no remove-ads offer is made. */
    fun isVip(): Boolean = BBPayHelper.isPaid()

    /** Config "matrix_Ad_Banner_Vip_Entry": the banner shows its remove-ads button (on by default). */
    fun isShowBannerVipEntry(): Boolean =
        ConfigManager.getInstance().getConfig("matrix_Ad_Banner_Vip_Entry", "isShow", true)
}
