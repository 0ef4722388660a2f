package com.ralbetec.jalnoren.pc.main

import android.app.Activity
import android.content.Context
import com.jalnoren.base.AppModule
import com.jalnoren.plugins.interfaces.IParentCenterPage
import com.ralbetec.jalnoren.pc.base.EnterInfo
import com.ralbetec.jalnoren.pc.main.activity.ParentCenterActivity

/**
 * The "ParentCenter" plugin: opens the parent center page (callers have passed the parental gate).
 */
class PluginParentCenter(context: Context) : AppModule<IParentCenterPage>(context), IParentCenterPage {

    override fun showParentCenter(activity: Activity?, from: Int) {
        activity ?: return
        ParentCenterActivity.toActivity(activity, EnterInfo(from))
    }

    /** Opens the help and feedback menu; data goes to it as the extra "data". */
    override fun openFeedback(data: String?) {
        val activity = com.jalnoren.app.App.get().getCurAct() ?: return
        val info = EnterInfo(EnterInfo.ShowFrom.GAME)
        info.selectMenu = EnterInfo.MenuId.FEEDBACK
        info.addExtra("data", data)
        ParentCenterActivity.toActivity(activity, info)
    }

    override fun getModuleImpl(): IParentCenterPage = this

    override fun getModuleName(): String = "ParentCenter"
}
