/*
 * Reads and writes whether a download over mobile data needs verification.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces

interface TrafficDownloadConfigCallback {

    //流量下载提示
    fun getTrafficVerifySettingValue(): Boolean
    fun setTrafficVerifySettingValue(isNeedVerify: Boolean)
}
