/*
 * Builds "20"-type counted events stamped with the current session id, time and app version, and
 * folds repeated events into a single entry in a map that callers read through getEventMap and
 * empty with clearEvents. Events whose getMd5Arg hashes to the same key share one entry: their
 * counts add up, and the value field becomes the latest time. init must run first, because until
 * it does the map is null and every event is dropped.
 */
package com.jalnoren.aiolos.install;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.SessionManager;
import com.jalnoren.aiolos.crypto.HashUtils;
import com.jalnoren.aiolos.util.TimeUtil2;
import com.jalnoren.aiolos.pojo.EventCalculateBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 计算型事件统计管理
 */
public class EventCalculateManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final EventCalculateManager instance = new EventCalculateManager();

    /**
     * Null until init; keys are hashes of each event's getMd5Arg.
     */
    private Map<String, EventCalculateBean> eventMap;

    private EventCalculateManager() {

    }

    public static synchronized EventCalculateManager getInstance() {
        return instance;
    }

    /**
     * Without arguments, events differ only by id and whatever else getMd5Arg includes, so
     * repeated calls with one id merge.
     */
    public void addEvent(String id, int count) {
        if (PatchProxy.proxy(new Object[]{id, new Integer(count)}, this, changeQuickRedirect, false, "do(String,int)", new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        EventCalculateBean eventBean = new EventCalculateBean();
        eventBean.setEventid(id);
        eventBean.setEventSessionid(SessionManager.getInstance().getSessionId());
        eventBean.setEventType("20");
        eventBean.setEventValue(TimeUtil2.getCurrentTime() + "");
        eventBean.setAppversion(AiolosConfig.appVersion);

        mergeEvent(eventBean, count);
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each call replaces the map, which discards any events not yet read.
        eventMap = new HashMap<>();
    }

    /**
     * Returns the live map, not a copy, so later adds and clearEvents are visible to the caller.
     */
    public Map<String, EventCalculateBean> getEventMap() {
        return eventMap;
    }

    public void addEventWithArgs(String id, String arg1, String arg2, int count) {
        if (PatchProxy.proxy(new Object[]{id, arg1, arg2, new Integer(count)}, this, changeQuickRedirect, false, "do(String,String,String,int)", new Class[]{String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        EventCalculateBean eventBean = new EventCalculateBean();
        eventBean.setEventid(id);
        eventBean.setEventSessionid(SessionManager.getInstance().getSessionId());
        eventBean.setEventType("20");
        eventBean.setEventValue(TimeUtil2.getCurrentTime() + "");
        eventBean.setEventArg1(arg1);
        eventBean.setEventArg2(arg2);
        eventBean.setAppversion(AiolosConfig.appVersion);

        mergeEvent(eventBean, count);
    }

    private void mergeEvent(EventCalculateBean eventBean, int count) {
        if (PatchProxy.proxy(new Object[]{eventBean, new Integer(count)}, this, changeQuickRedirect, false, "do(EventCalculateBean,int)", new Class[]{EventCalculateBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Calls made before init are ignored silently.
        if (eventMap == null) {
            return;
        }

        // A zero or negative count is counted as 1, so addEvent("a", 0) adds 1.
        if (count <= 0) count = 1;

        // The 16 passed to HashUtils.hash is left as it is; equal getMd5Arg values always share a
        // key.
        String key = HashUtils.hash(eventBean.getMd5Arg(), 16);
        if (!eventMap.containsKey(key)) {
            // eventExtra holds the count as a string next to the numeric count.
            eventBean.setEventExtra(String.valueOf(count));
            eventBean.setCount(count);

            eventMap.put(key, eventBean);
        } else {
            // For example, a stored count of 1 followed by a call with count 3 gives 4, so
            // eventExtra becomes "4"; the new bean is thrown away and the first bean's session and
            // arguments are kept.
            EventCalculateBean oldBean = eventMap.get(key);
            if (oldBean != null) {
                int oldCount = oldBean.getCount();

                int newCount = oldCount + count;
                oldBean.setEventExtra(String.valueOf(newCount));
                oldBean.setCount(newCount);
                oldBean.setEventValue(TimeUtil2.getCurrentTime() + "");
            }
        }
    }

    /**
     * Empties the same map in place, so references from getEventMap see it empty; before init it
     * does nothing.
     */
    public void clearEvents() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (eventMap != null) {
            eventMap.clear();
        }
    }
}
