/*
 * Base for views placed above the parent center navigation: subclasses build the view in
 * onCreateView, and the lifecycle callbacks do nothing by default.
 */
package com.ralbetec.jalnoren.pc.core

import android.content.Context
import android.view.View
import com.ralbetec.jalnoren.pc.core.interfaces.IMainLifecycle

/**
 * @desc：家长中心导航之上的窗口管理
 */
abstract class BaseViewCreator:IMainLifecycle{
    abstract fun onCreateView(context: Context): View
    override fun onMainCreate(context: Context) {}
    override fun onMainPause(context: Context) {}
    override fun onMainResume(context: Context) {}
    override fun onMainDestroy(context: Context) {}

}
