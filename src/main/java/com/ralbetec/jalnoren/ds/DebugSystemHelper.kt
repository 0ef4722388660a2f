/*
 * Sets up the debug tooling when the app starts, and only in debug builds. Network logging and
 * activity lifecycle tracking are set up in every process. The log manager and the module
 * registration happen only in the main process.
 */
package com.ralbetec.jalnoren.ds

import com.ralbetec.android.base.ModuleExistException
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.ModuleManager
import com.ralbetec.jalnoren.ds.manager.DebugActivityLifecycleCallbacks
import com.ralbetec.jalnoren.ds.manager.DebugLogManager
import com.ralbetec.jalnoren.ds.manager.NetLogManager
import com.ralbetec.jalnoren.ds.utils.ApplicationUtil

/**
 * Description： DebugSystem Helper
 */
object DebugSystemHelper {

    @JvmField
    var startAppCount = 0

    @JvmField
    var startAppTime = 0L

    /**
     * ModuleExistException is declared for Java callers, who must handle it when registration
     * cannot proceed.
     */
    @Throws(ModuleExistException::class)
    fun init() {
        if (BBHelper.isDebug()) {
            NetLogManager.init()
            if (BBHelper.isMainProcess()) {
                DebugLogManager.init()
                ModuleManager.addModule("SDK_DebugSystem",
                    DebugSystemModule()
                )
            }
            ApplicationUtil.getApplication().registerActivityLifecycleCallbacks(DebugActivityLifecycleCallbacks())
        }
    }

}
