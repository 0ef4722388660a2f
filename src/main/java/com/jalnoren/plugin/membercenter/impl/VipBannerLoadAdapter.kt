/*
 * Adapts the ad module's VIP banner callback to the member-center listener, forwarding success
 * with its view list and failure, both ignored when the listener is null.
 */
package com.jalnoren.plugin.membercenter.impl

import android.view.View
import com.jalnoren.plugins.interfaces.IAdVipBannerLoadListener
import com.ralbetec.jalnoren.membercenter.api.IMemberCenterAdInterface
import java.util.ArrayList

/**
 * vip 横幅广告加载回调适配器。
 */
internal class VipBannerLoadAdapter(private val listener: IMemberCenterAdInterface.IAdVipBannerLoadListener?) : IAdVipBannerLoadListener {

    override fun onSucceed(viewList: ArrayList<View>) {
        listener?.onSucceed(viewList)
    }

    override fun onFail() {
        listener?.onFail()
    }
}
