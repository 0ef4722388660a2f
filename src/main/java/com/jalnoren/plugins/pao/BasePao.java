/*
 * Looks a module up by name and casts it, unchecked, to whatever type the caller expects.
 */
package com.jalnoren.plugins.pao;

import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * Pao 基类：按模块名从模块管理器里取插件实现，插件不存在时返回 null
 */
public class BasePao {

    @SuppressWarnings("unchecked")
    public static <T> T getPlugin(String name) {
        return (T) AppModuleManager.get().getModule(name);
    }
}
