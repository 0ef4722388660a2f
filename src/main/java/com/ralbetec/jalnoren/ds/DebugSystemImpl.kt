/*
 * Receives debug entries from the rest of the app and stores each one in the matching collection
 * on DebugSystemConfig. Other code can then read those collections.
 */
package com.ralbetec.jalnoren.ds

import com.ralbetec.jalnoren.ds.base.base.BaseController
import com.ralbetec.jalnoren.ds.base.base.BasePage
import com.ralbetec.jalnoren.ds.base.base.BaseWidget
import com.ralbetec.jalnoren.ds.base.base.IDebugAdapter
import com.ralbetec.jalnoren.ds.base.base.IDebugSystem
import com.ralbetec.jalnoren.ds.base.base.IDebugTestUtil
import com.ralbetec.jalnoren.ds.utils.DebugTestUtil

/**
 * Description： DebugSystem Impl
 */
object DebugSystemImpl : IDebugSystem {

    override fun addAppInfo(key: String, value: String) {
        // A repeated key replaces the earlier value.
        DebugSystemConfig.appInfoStr[key] = value
    }

    override fun addWidget(widget: BaseWidget) {
        // The add methods do no duplicate check of their own, so a second add with the same object
        // relies on the target collection's own rules.
        DebugSystemConfig.widgets.add(widget)
    }

    override fun addPage(page: BasePage) {
        DebugSystemConfig.pages.add(page)
    }

    override fun addController(controller: BaseController) {
        DebugSystemConfig.controllers.add(controller)
    }

    override fun addDomainController(controller: BaseController) {
        DebugSystemConfig.domainControllers.add(controller)
    }

    override fun addAdWidget(ad: IDebugAdapter) {
        DebugSystemConfig.ads.add(ad)
    }

    override fun filterDebugEntry(activityName: String) {
        DebugSystemConfig.filterDebugEntrys.add(activityName)
    }

    override fun testUtil(): IDebugTestUtil {
        // Each call returns the same DebugTestUtil object, not a new instance.
        return DebugTestUtil
    }
}
