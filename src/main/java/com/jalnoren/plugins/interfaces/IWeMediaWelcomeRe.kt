/*
 * A loaded check, a nullable MagicView4LogoBean list, a show of caller-supplied views, and a click
 * by app key; AdBasePao forwards all four.
 */
package com.jalnoren.plugins.interfaces

import android.view.View
import com.jalnoren.bean.MagicView4LogoBean

/**
 * 欢迎页自媒体推荐位
 */
interface IWeMediaWelcomeRe {
    fun isWeMediaWelcomeReLoaded(): Boolean

    fun getWeMediaWelcomeReData(): MutableList<MagicView4LogoBean>?

    fun showWeMediaWelcomeRe(viewList: List<View>)

    fun clickWeMediaWelcomeRe(appKey: String?)
}
