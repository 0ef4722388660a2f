/*
 * Routes listener objects to lifecycle managers by type. Each listener interface maps to a
 * provider, and register or unregister walks the whole map. An object implementing several
 * interfaces therefore joins every matching manager. Managers are fetched through the provider on
 * each call rather than kept here.
 */
package com.ralbetec.jalnoren.base.proxy;

import com.ralbetec.jalnoren.base.interfaces.IBBLifecycleManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of lifecycle managers by listener interface. register(obj) adds obj to every manager
 * whose interface it implements.
 */
public class BBLifecycleManager {
    private static final BBLifecycleManager INSTANCE = new BBLifecycleManager();
    private final Map<Class<?>, ManagerProvider> managers = new ConcurrentHashMap<>();

    public static BBLifecycleManager getInstance() {
        return INSTANCE;
    }

    public <T> void addManager(Class<T> listenerType, ManagerProvider<T> provider) {
        if (listenerType != null && provider != null) {
            // A second provider for the same interface replaces the first.
            managers.put(listenerType, provider);
        }
    }

    @SuppressWarnings("unchecked")
    public void register(Object listener) {
        if (listener == null) {
            return;
        }
        for (Map.Entry<Class<?>, ManagerProvider> entry : managers.entrySet()) {
            // isInstance also matches implementors of subinterfaces, so such a listener is added
            // to the parent interface's manager too.
            if (entry.getKey().isInstance(listener)) {
                entry.getValue().get().addListener(listener);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void unregister(Object listener) {
        if (listener == null) {
            return;
        }
        for (Map.Entry<Class<?>, ManagerProvider> entry : managers.entrySet()) {
            if (entry.getKey().isInstance(listener)) {
                entry.getValue().get().removeListener(listener);
            }
        }
    }

    public interface ManagerProvider<T> {
        IBBLifecycleManager<T> get();
    }
}
