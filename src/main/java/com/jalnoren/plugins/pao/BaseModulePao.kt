/*
 * Gives subclasses a `module` property that looks up `moduleName` on every access. When no module
 * is registered, it falls back to a default that `createDefaultModule` builds and the instance
 * keeps.
 */
package com.jalnoren.plugins.pao

import com.ralbetec.jalnoren.baseservice.AppModuleManager

/**
 * 按 moduleName 取模块实现的 Pao 基类；模块不存在时用 createDefaultModule 的结果（只创建一次）
 */
abstract class BaseModulePao<T> {

    abstract val moduleName: String

    private var defaultModule: T? = null

    open fun createDefaultModule(): T? {
        return null
    }

    @Suppress("UNCHECKED_CAST")
    protected val module: T?
        get() {
            val impl = AppModuleManager.get().getModule(moduleName) as T?
            if (impl != null) {
                return impl
            }
            // A null default is not kept, so `createDefaultModule` runs again on the next access
            // that finds no module.
            if (defaultModule == null) {
                defaultModule = createDefaultModule()
            }
            return defaultModule
        }
}
