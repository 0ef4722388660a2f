package com.ralbetec.jalnoren.base.chainevent;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A chain event manager that runs one event at a time: while an event is still in progress, a new
 * startEvent is dropped and answers false (startEvent(map, true, callback) destroys the running one
 * and starts anew). next(desc) moves the running event on when the interceptor named desc holds it;
 * resume() replays a dispatch that was asked for "when resumed".
 */
public class SingleChainEventManager extends BaseChainEventManager {
    private ChainEvent current;
    /** The interceptors added, to find the one a desc names. */
    private final List<ChainEventInterceptor> interceptors = new CopyOnWriteArrayList<>();

    public SingleChainEventManager(String tag) {
        super(tag);
    }

    public SingleChainEventManager(String tag, IChainEventCallback callback) {
        super(tag, callback);
    }

    public boolean startEvent() {
        return startEvent(null);
    }

    @Override
    public synchronized boolean startEvent(Map<String, Object> map, IChainEventCallback callback) {
        if (current != null && !current.hasDone()) {
            return false;
        }
        return super.startEvent(map, callback);
    }

    public synchronized boolean startEvent(Map<String, Object> map, boolean restart, IChainEventCallback callback) {
        if (restart && current != null && !current.hasDone()) {
            current.destroy();
        }
        return startEvent(map, callback);
    }

    @Override
    public ChainEvent createChainEvent(Map<String, Object> map, IChainEventCallback callback) {
        current = super.createChainEvent(map, callback);
        return current;
    }

    @Override
    public void addInterceptor(ChainEventInterceptor interceptor) {
        super.addInterceptor(interceptor);
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
    }

    @Override
    public void addInterceptors(List<ChainEventInterceptor> list) {
        super.addInterceptors(list);
        if (list != null) {
            interceptors.addAll(list);
        }
    }

    @Override
    public void removeInterceptor(ChainEventInterceptor interceptor) {
        super.removeInterceptor(interceptor);
        interceptors.remove(interceptor);
    }

    @Override
    public void clearInterceptor() {
        super.clearInterceptor();
        interceptors.clear();
    }

    /**
     * The interceptor described by desc has finished: the running event goes on to the next one.
     * Nothing happens when another interceptor holds the event.
     *
     * @return whether the event was moved on
     */
    public boolean next(String desc) {
        ChainEvent event = current;
        if (event == null || event.hasDone()) {
            return false;
        }
        for (ChainEventInterceptor interceptor : interceptors) {
            if (interceptor != null && android.text.TextUtils.equals(interceptor.getDesc(), desc) && event.isIntercepting(interceptor)) {
                return event.dispatchFromInterceptor(interceptor);
            }
        }
        return false;
    }

    public void resume() {
        ChainEvent event = current;
        if (event != null) {
            event.resume();
        }
    }

    /**
     * Unregisters the manager and forgets the running event; an event still in progress finishes
     * on its own (destroy may be called from inside one of its interceptors).
     */
    @Override
    public void destroy() {
        super.destroy();
        current = null;
    }
}
