package com.ralbetec.jalnoren.pc.core.interfaces

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ralbetec.jalnoren.pc.base.EnterInfo
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment

/**
 * The parent center page as its menu units and fragments see it.
 */
interface IParentCenterView {
    fun loadMainFragment(enterInfo: EnterInfo)

    /** Replaces the main content area. */
    fun addMainFragment(fragmentCls: Class<out BaseFragment<*>>, bundle: Bundle?)

    /** Opens a fragment over the whole page. */
    fun addFullFragment(cls: Class<out BaseFragment<*>>, bundle: Bundle?)

    /** Opens a child fragment over the content area. */
    fun addFragment(fragmentCls: Class<out BaseFragment<*>>, bundle: Bundle?)

    fun removeFragment(fragment: Fragment)

    fun setRedPointVisibility(fragmentTag: String, isShow: Boolean)

    fun setHitMessageVisibility(menuId: Int, isShow: Boolean)

    fun registerFoldChangeListener(listener: OnScreenFoldListener)

    fun unregisterFoldChangeListener(listener: OnScreenFoldListener)
}
