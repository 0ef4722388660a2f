/*
 * Adapts the ad module's self-media data callback to the member-center listener, converting each
 * WeMediaData into a new WeMediaBean before delivery. Failures pass through with their code and
 * message unchanged.
 */
package com.jalnoren.plugin.membercenter.impl

import com.jalnoren.bean.WeMediaData
import com.jalnoren.interfaces.IWeMediaGetDataCallback
import com.ralbetec.jalnoren.membercenter.core.bean.WeMediaBean
import com.ralbetec.jalnoren.membercenter.core.listeners.IWeMediaGetDataListener

/**
 * 自媒体数据回调适配器。
 */
internal class WeMediaCallbackAdapter(private val listener: IWeMediaGetDataListener?) : IWeMediaGetDataCallback {

    override fun fail(code: Int, error: String?) {
        listener?.fail(code, error)
    }

    override fun success(weMediaDataList: MutableList<WeMediaData>?) {
        // Created before the null check, so a null input list still reaches the listener as an
        // empty list, never as null.
        val pluginWeMediaDataList = mutableListOf<WeMediaBean?>()
            weMediaDataList?.forEach { weMediaData ->
                    val pluginWeMediaData = WeMediaBean()

                    pluginWeMediaData.appName = weMediaData.appName
                    pluginWeMediaData.appKey = weMediaData.appKey
                    pluginWeMediaData.jumpMarketPackageName = weMediaData.jumpMarketPackageName
                    pluginWeMediaData.places = weMediaData.places
                    // Set through the setter method, unlike the other fields, which use property
                    // syntax.
                    pluginWeMediaData.setLocalImagePath(weMediaData.localImagePath)
                    pluginWeMediaData.isCancel = weMediaData.isCancel

                    // Output keeps the input order, and every added entry is non-null even though
                    // the list type allows null.
                    pluginWeMediaDataList.add(pluginWeMediaData)
            }

        listener?.success(pluginWeMediaDataList)
    }
}
