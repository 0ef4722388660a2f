package com.ralbetec.jalnoren.base;

import com.ralbetec.android.base.IModule;

import java.util.Collections;
import java.util.Map;

/**
 * Base of the modules added to ModuleManager. Subclasses give the name and the implementation;
 * the rest has defaults (no dependencies, the app's version, nothing to release).
 */
public abstract class BBModule<T> implements IModule<T> {

    @Override
    public String desc() {
        return getModuleName();
    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    @Override
    public String getVersionName() {
        return BBHelper.getVersionName();
    }

    @Override
    public int getVersionCode() {
        return BBHelper.getVersionCode();
    }

    @Override
    public void release() {
    }

    /**
     * Versions of the outside SDKs the module wraps, by SDK name (none by default).
     */
    public Map<String, String> getSdkVersions() {
        return Collections.emptyMap();
    }
}
