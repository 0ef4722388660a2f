/*
 * Base for one navigation entry of the parent center. Each subclass supplies its icon, title and
 * menu id, and registers the tabs shown under it as TabFragmentInfo records that name a fragment
 * class. The main screen's lifecycle binds and releases the host view: onMainCreate keeps the
 * context as parentCenterView only when it implements IParentCenterView, and onMainDestroy clears
 * it. The click, home page and foreground hooks do nothing unless overridden.
 */
package com.ralbetec.jalnoren.pc.core

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.pc.base.EnterInfo.MenuId
import com.ralbetec.jalnoren.pc.core.interfaces.IMainLifecycle
import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenterView
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment

/**
 * @desc：家长中心导航条目
 */
abstract class BaseMenuUnit(val tag:String) : IMainLifecycle {
    var parentCenterView: IParentCenterView? = null
    open val messageResId get() = R.drawable.pc_icon_message
    /**
     * 该item下包含哪些tab
     */
    val tabInfoList = ArrayList<TabFragmentInfo<*>>()

    /**
     * The key joins the menu id and the tab tag, so menu id 1 with tag "list" gives "1_list". A
     * tag added twice yields the same key, and both records stay in the list.
     */
    fun addTabInfo(info:TabFragmentInfo<*>):String{
        info.tabKey= menuID.toString() + "_" + info.tag
        tabInfoList.add(info)
        return info.tabKey
    }

    fun clearTabInfo() {
        tabInfoList.clear()
    }

    @get:DrawableRes
    open abstract val iconResID: Int

    @get:StringRes
    abstract val titleResID: Int

    @get:MenuId open abstract val menuID: Int

    override fun onMainCreate(context: Context) {
        if (context is IParentCenterView) {
            parentCenterView = context
        }
    }

    override fun onMainPause(context: Context) {}
    override fun onMainResume(context: Context) {}
    override fun onMainDestroy(context: Context) {
        parentCenterView = null
    }

    open fun onClick(activity: Activity) {}
    open val isEnable: Boolean
        get() = true
    open val isCheckable: Boolean
        get() = true


    open fun createMainTabCustomView():View?{
        return null
    }

    open fun onHomePageCreate(activity: Activity ) {}
    open fun onHomePageResume(activity: Activity) {}
    open fun onHomePagePause(activity: Activity) {}
    open fun onHomePageDestroy(activity: Activity) {}
    open fun onAppForeground() {}
    open fun onAppBackground() {}

    class TabFragmentInfo<T : BaseFragment<*>>   {
        var tag:String
        var tabName:String
        var tabBundle:Bundle?=null
        /**
         * Set only by addTabInfo, so reading it before that call throws.
         */
        lateinit var tabKey:String
        val fragmentCls:Class<T>
        constructor(name: String, tag: String, cls: Class<T>) {
            this.tabName = name
            this.tag = tag
            this.fragmentCls = cls
        }
        constructor(@StringRes tabNameResId: Int, tag: String, cls: Class<T>) {
            // A resource id of 0 gives an empty name without a lookup. Any other id is resolved
            // once, at construction, through the application context.
            this.tabName = if (tabNameResId == 0) {
                ""
            } else {
                BBHelper.getAppContext().getString(tabNameResId)
            }
            this.tag = tag
            this.fragmentCls = cls
        }
    }
}
