/*
 * String keys for looking up two modules by name; the class cannot be instantiated.
 */
package com.jalnoren.base.constants;

/**
 * 模块名（AppModuleManager 按名字查找模块）
 */
public final class AppModuleName {
    public static final String Main = "Main";
    public static final String WelcomeWeMedia = "WelcomeWeMedia";

    private AppModuleName() {
    }
}
