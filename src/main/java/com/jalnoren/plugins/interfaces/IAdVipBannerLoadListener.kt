/*
 * Success carries an ArrayList of views; AdBasePao calls onFail when it cannot forward.
 */
package com.jalnoren.plugins.interfaces

import android.view.View
import java.util.ArrayList

/**
 * VipBanner 加载结果回调
 */
interface IAdVipBannerLoadListener {
    fun onSucceed(viewList: ArrayList<View>)

    fun onFail()
}
