/*
 * Answers update queries through BaseModulePao with no default module. Without a "JalnorenUpdate"
 * module there is no update, the download status is 0, and `handleAppUpdate` does nothing. None of
 * these members is @JvmStatic, so Java goes through INSTANCE.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IJalnorenUpdate

/**
 * 升级插件的 Pao；插件不存在时视为没有升级
 */
object JalnorenUpdatePao : BaseModulePao<IJalnorenUpdate>() {

    override val moduleName: String
        get() = "JalnorenUpdate"

    fun isUpdate(): Boolean = module?.isUpdate() ?: false

    fun isForceUpdate(): Boolean = module?.isForceUpdate() ?: false

    fun getUpdateDownloadStatus(): Int = module?.getUpdateDownloadStatus() ?: 0

    fun handleAppUpdate() {
        module?.handleAppUpdate()
    }

    fun launchUpdate(): Boolean = module?.launchUpdate() ?: false
}
