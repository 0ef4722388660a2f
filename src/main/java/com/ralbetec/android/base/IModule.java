package com.ralbetec.android.base;

/**
 * A component registered in the module registry under a route tag; getModuleImpl() is what
 * callers get from ModuleManager.getModule(tag).
 */
public interface IModule<T> {
    String getModuleName();

    String desc();

    String[] listDependencies();

    String getVersionName();

    int getVersionCode();

    T getModuleImpl();

    void release();
}
