package com.jalnoren.plugin.adbase.interstitial.bean

/** Config "matrix_Ad_Interstitial_Vip_Btn": whether the interstitial shows the remove-ads button. */
data class VipBtnBean(var isShow: Boolean = false)
