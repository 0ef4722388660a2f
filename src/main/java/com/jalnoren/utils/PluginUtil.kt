/*
 * Returns whatever AppModuleManager holds under a name, typed Any? so possibly null.
 */
package com.jalnoren.utils

import com.ralbetec.jalnoren.baseservice.AppModuleManager

/**
 * 插件工具：按模块名取插件实现，不存在时为 null
 */
object PluginUtil {

    @JvmStatic
    fun getPlugin(name: String): Any? {
        return AppModuleManager.get().getModule(name)
    }
}
