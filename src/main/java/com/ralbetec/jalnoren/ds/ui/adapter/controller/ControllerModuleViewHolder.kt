/*
 * Shows one module row whose text joins the module's name, description and release time, each on
 * its own line and skipped when empty. The details are looked up once from ModuleManager and
 * cached on the ControllerModule, so later binds reuse them.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.controller

import android.view.ViewGroup
import android.widget.TextView
import com.ralbetec.android.base.IModule
import com.ralbetec.jalnoren.base.BBModule
import com.ralbetec.jalnoren.base.ModuleManager
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.controller.ControllerModule
import com.ralbetec.jalnoren.ds.data.DsModuleData
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.ds.utils.DsBuildConfigUtil

class ControllerModuleViewHolder(parent: ViewGroup) :
    BaseViewHolder(parent, R.layout.ds_adapter_controller_module) {

    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data !is ControllerModule) return
        val moduleData = getModuleData(data)
        var content = moduleData.name
        if (!moduleData.desc.isNullOrEmpty()) content += "\n${moduleData.desc}"
        if (!moduleData.releaseTime.isNullOrEmpty()) content += "\n${moduleData.releaseTime}"
        itemView.findViewById<TextView>(R.id.tvName).text = content
    }

    /**
     * Returns the cached DsModuleData if present; otherwise it builds one with the key as name and
     * stores it even when the lookup fails, so a failed lookup is not retried.
     */
    fun getModuleData(data: ControllerModule): DsModuleData {
        if (data.moduleData is DsModuleData) return data.moduleData as DsModuleData
        val moduleData = DsModuleData()
        moduleData.name = data.key
        // A failed lookup or a module that is not a BBModule ends in the catch; any fields filled
        // before the failure stay set.
        try {
            val bbModule = ModuleManager.getBaseModule(data.key)
                    as BBModule<*>
            moduleData.desc = bbModule.desc()
            moduleData.simpleName = bbModule.javaClass.simpleName
            moduleData.javaName = bbModule.javaClass.name
            // Three modules map to fixed packages; any other uses its class name minus the simple
            // name, for example a.b.Foo with simple name Foo gives a.b.
            moduleData.buildConfigPath = when (moduleData.simpleName) {
                "PluginPlatformSystem" -> "com.jalnoren.bbmodule.system.jni"
                "PluginBaseService" -> "com.jalnoren.baseservice"
                "PluginBase" -> "com.jalnoren"
                else -> moduleData.javaName?.replace(".${moduleData.simpleName}", "")
            }
            moduleData.releaseTime = DsBuildConfigUtil.getReleaseTime(moduleData.buildConfigPath)
            // Versions are stored as JSON only when the collection is non-empty, otherwise the
            // field is left unset.
            if (!bbModule.sdkVersions.isNullOrEmpty()) {
                moduleData.sdkVersions = JsonUtil.toJson(bbModule.sdkVersions)
            }
        } catch (e: Exception) {
            // a missing or unexpected module keeps only the name
        }

        data.moduleData = moduleData
        return moduleData
    }

}
