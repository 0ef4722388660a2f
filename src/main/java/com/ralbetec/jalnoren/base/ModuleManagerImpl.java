/*
 * Process-wide registry that maps route tags to modules. A LinkedHashMap keeps them in insertion
 * order, so listModules reports them in the order they were added. Every method that touches the
 * map synchronizes on the single instance. getModule reads through getBaseModule, then asks that
 * module for its implementation outside the lock. A null tag or module is ignored rather than
 * rejected.
 */
package com.ralbetec.jalnoren.base;

import com.ralbetec.android.base.IModule;
import com.ralbetec.android.base.ModuleExistException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The registry behind ModuleManager: modules by route tag, in the order they were added.
 */
public class ModuleManagerImpl {
    private static final ModuleManagerImpl INSTANCE = new ModuleManagerImpl();
    private final Map<String, IModule> modules = new LinkedHashMap<>();

    public static ModuleManagerImpl get() {
        return INSTANCE;
    }

    /**
     * An existing tag throws rather than being overwritten; replaceModule is the way to swap a
     * module in.
     */
    public synchronized void addModule(String tag, IModule module) throws ModuleExistException {
        if (tag == null || module == null) {
            return;
        }
        if (modules.containsKey(tag)) {
            throw new ModuleExistException(tag);
        }
        modules.put(tag, module);
    }

    public synchronized void replaceModule(String tag, IModule module) {
        if (tag == null || module == null) {
            return;
        }
        // The displaced module is released unless the same instance was put back, since releasing
        // it then would release the module now registered.
        IModule old = modules.put(tag, module);
        if (old != null && old != module) {
            old.release();
        }
    }

    public synchronized IModule getBaseModule(String tag) {
        return tag == null ? null : modules.get(tag);
    }

    public Object getModule(String tag) {
        IModule module = getBaseModule(tag);
        return module == null ? null : module.getModuleImpl();
    }

    /**
     * Gives null when cls is null, no module exists, or the implementation is not an instance of
     * cls, so the cast cannot fail.
     */
    public <T> T getModule(String tag, Class<T> cls) {
        Object impl = getModule(tag);
        return cls != null && cls.isInstance(impl) ? cls.cast(impl) : null;
    }

    public synchronized boolean isModuleExist(String tag) {
        return tag != null && modules.containsKey(tag);
    }

    public synchronized String[] listModules() {
        return modules.keySet().toArray(new String[0]);
    }

    public synchronized void releaseModule(String tag) {
        IModule module = tag == null ? null : modules.remove(tag);
        if (module != null) {
            module.release();
        }
    }

    public synchronized void releaseAllModule() {
        for (IModule module : modules.values()) {
            module.release();
        }
        modules.clear();
    }
}
