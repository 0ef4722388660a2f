/*
 * Runs a set of registered events together and calls one callback once all of them have reported
 * their end. register wraps each event in an EventHandle that the caller keeps. start copies all
 * handles into the running list and executes them in registration order, and each event must call
 * end on its handle when it is done. The callback fires on the end call that empties the running
 * list.
 */
package com.ralbetec.jalnoren.membercenter.core.manager;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ConcurrencyEventManager {

    private final List<EventHandle> events = new ArrayList<>();
    private final List<EventHandle> runningEvents = new ArrayList<>();
    private Runnable onAllFinished;

    private void onEventEnded(EventHandle handle) {
        // Removing a handle that has already ended returns false, so a repeated end is logged and
        // ignored instead of firing the callback twice.
        boolean removed = runningEvents.remove(handle);
        int count = runningEvents.size();
        String name = handle.event != null ? handle.event.getName() : "empty";
        LogUtil.i("ConcurrencyEventManager", removed ? name + "事件结束有效，运行中的事件数为：" + count : name + "事件结束无效");
        if (removed && count == 0) {
            if (onAllFinished != null) {
                onAllFinished.run();
            }
        }
    }

    public EventHandle register(ConcurrentEvent event) {
        EventHandle handle = new EventHandle(event, this);
        events.add(handle);
        return handle;
    }

    /**
     * With no registered events, no end call can empty the list, so onAllFinished never runs.
     * events is never cleared, so a second start runs every event again.
     */
    public void start(Runnable onAllFinished) {
        this.onAllFinished = onAllFinished;
        runningEvents.clear();
        runningEvents.addAll(events);
        LogUtil.i("ConcurrencyEventManager", runningEvents.size() + "");
        for (EventHandle event : events) {
            event.run();
        }
    }

    public interface ConcurrentEvent {
        String getName();

        void execute();
    }

    public static class EventHandle {
        private ConcurrencyEventManager manager;
        private ConcurrentEvent event;

        private EventHandle(ConcurrentEvent event, ConcurrencyEventManager manager) {
            this.event = event;
            this.manager = manager;
        }

        private void run() {
            if (event != null) {
                event.execute();
            }
        }

        public void end() {
            manager.onEventEnded(this);
        }
    }
}
