/*
 * Holds a process-wide set of listeners for member-center purchase and page-view events, together
 * with the EventData that describes the current context. Callers set that data with
 * setCurrentEventData. The package-private notify methods add the package name to it and deliver
 * it to each listener in registration order, while callPageExplore sends it unchanged. Purchase
 * results are wrapped in a ResultEventData that carries the same source, params and extras
 * references.
 */
package com.ralbetec.jalnoren.membercenter.core.manager;

import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MemberCenterEventManager {
    /**
     * The copy-on-write list lets a listener add or remove listeners during a notification: the
     * loop iterates over the snapshot taken when it began, so changes take effect from the next
     * event.
     */
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private EventData currentEventData = new EventData(null, null);
    private boolean specialApp = false;

    public void setIsSpecialApp(boolean isSpecialApp) {
        specialApp = isSpecialApp;
    }

    public boolean isSpecialApp() {
        return specialApp;
    }

    private static class SingletonHolder {
        private static final MemberCenterEventManager instance = new MemberCenterEventManager();
    }

    public static MemberCenterEventManager getInstance() {
        return SingletonHolder.instance;
    }

    public void addListener(Listener listener) {
        // Duplicates are judged by equals, so registering the same listener twice still delivers
        // each event to it only once.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void setCurrentEventData(EventData eventData) {
        this.currentEventData = eventData;
    }

    private EventData getOrCreateEventData() {
        // A null current data yields a fresh, empty instance on each call that is never stored, so
        // extras added to it are lost after that event.
        if (currentEventData == null) {
            return new EventData(null, null);
        }
        return currentEventData;
    }

    void notifyPurchaseStart(VipPackageInfoBean vipPackageInfoBean) {
        EventData eventData = getOrCreateEventData();
        // The name is written into the shared current data, so it stays in its extras for later
        // events until the data is replaced. vipPackageInfoBean must not be null.
        eventData.addExtra(EventData.PARAM_KEY_VIP_PACKAGE_NAME, vipPackageInfoBean.getName());
        for (Listener listener : listeners) {
            listener.onPurchaseStart(eventData);
        }
    }

    void notifyPurchaseResult(int result, String errorMsg, VipPackageInfoBean vipPackageInfoBean) {
        EventData eventData = getOrCreateEventData();
        eventData.addExtra(EventData.PARAM_KEY_VIP_PACKAGE_NAME, vipPackageInfoBean.getName());
        // valueOf copies references, not maps, so the result event and the current data share the
        // same extras map.
        ResultEventData resultEventData = ResultEventData.valueOf(result, errorMsg, eventData);
        for (Listener listener : listeners) {
            listener.onPurchaseResult(resultEventData);
        }
    }

    public void callPageExplore() {
        EventData eventData = getOrCreateEventData();
        for (Listener listener : listeners) {
            listener.onPageExplore(eventData);
        }
    }

    public interface Listener {
        void onPurchaseStart(EventData eventData);

        void onPurchaseResult(ResultEventData resultEventData);

        void onPageExplore(EventData eventData);
    }

    /**
     * Source retention keeps the annotation out of compiled classes, while its constants stay
     * usable as plain ints: CANCEL 0, SUCCESS 1, FAIL 2.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Result {
        int SUCCESS = 1;
        int FAIL = 2;
        int CANCEL = 0;
    }

    public static class EventData {
        public static final String PARAM_KEY_VIP_PACKAGE_NAME = "VIP_PACKAGE_NAME";
        private final List<String> source;
        private Map<String, String> params;
        private Map<String, String> extras;

        /**
         * This form leaves extras null until addExtra first runs, so getExtras can return null.
         */
        public EventData(List<String> source, Map<String, String> params) {
            this.source = source;
            this.params = params;
        }

        public EventData(List<String> source, Map<String, String> params, Map<String, String> extras) {
            this.source = source;
            this.params = params;
            this.extras = extras;
        }

        public List<String> getSource() {
            return source;
        }

        public Map<String, String> getParams() {
            return params;
        }

        public void addExtra(String key, String value) {
            if (extras == null) {
                // The map is created on first use; adding the same key again overwrites its
                // earlier value.
                extras = new HashMap<>(4);
            }
            extras.put(key, value);
        }

        public Map<String, String> getExtras() {
            return extras;
        }
    }

    public static class ResultEventData extends EventData {
        private final int result;
        private final String errorMsg;

        public ResultEventData(int result, String errorMsg, List<String> source, Map<String, String> params, Map<String, String> extras) {
            super(source, params, extras);
            this.result = result;
            this.errorMsg = errorMsg;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public int getResult() {
            return result;
        }

        public static ResultEventData valueOf(int result, String errorMsg, EventData eventData) {
            return new ResultEventData(result, errorMsg, eventData.source, eventData.params, eventData.extras);
        }
    }
}
