package com.ralbetec.jalnoren.base.chainevent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Chain event managers by tag; a tagged BaseChainEventManager registers itself here.
 */
public class ChainEventManager {
    private static final ChainEventManager INSTANCE = new ChainEventManager();
    private final Map<String, BaseChainEventManager> managers = new ConcurrentHashMap<>();

    public static ChainEventManager getInstance() {
        return INSTANCE;
    }

    public void registerManager(String tag, BaseChainEventManager manager) {
        if (tag != null && manager != null) {
            managers.put(tag, manager);
        }
    }

    public void unRegisterManager(String tag) {
        if (tag != null) {
            managers.remove(tag);
        }
    }

    public BaseChainEventManager getManager(String tag) {
        return tag == null ? null : managers.get(tag);
    }

    /**
     * The interceptor named desc has finished: every registered single-event manager whose running
     * event that interceptor holds moves it on.
     */
    public void dispatch(String desc) {
        for (BaseChainEventManager manager : managers.values()) {
            if (manager instanceof SingleChainEventManager) {
                ((SingleChainEventManager) manager).next(desc);
            }
        }
    }
}
