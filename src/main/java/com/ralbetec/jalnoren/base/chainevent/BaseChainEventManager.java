/*
 * Runs chains of interceptors for events. Each startEvent call builds a ChainEvent from the given
 * map and the current interceptor list, dispatches it, and returns what dispatch returns. A
 * manager with a non-empty tag registers itself with the ChainEventManager singleton on
 * construction and unregisters in destroy. Interceptors are kept in a list that is sorted by
 * priority lazily, just before the next event starts, and only once sorting has been enabled.
 * Result and destroy notices from each event go first to an optional per-event callback and then
 * to the manager-wide callback. The event reads its Activity through this manager.
 */
package com.ralbetec.jalnoren.base.chainevent;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.BBHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseChainEventManager {
    // Robust 热修复入口，补丁存在时方法调用被转发
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held weakly so a bound Activity can still be garbage-collected. When the reference is
     * cleared or was never set, getActivity falls back to BBHelper's current Activity.
     */
    private WeakReference<Activity> activityWeakReference;
    /**
     * Passed to each ChainEvent created below and reordered in place by sort.
     */
    private final List<ChainEventInterceptor> interceptorList = new ArrayList();
    /**
     * needSort marks that interceptors were added since the last sort. enableSort turns sorting on
     * at all, and once true it is never turned off.
     */
    private boolean needSort = false;
    private boolean enableSort = false;
    /**
     * True until the first startEvent call, so only the first ChainEvent built there is told it is
     * the first. Events created through createChainEvent directly do not clear it.
     */
    private boolean mIsFirst = true;
    private List<ChainEvent> chainEventList = new CopyOnWriteArrayList();
    private String mTag;
    private IChainEventCallback chainEventCallback;

    public BaseChainEventManager(String tag) {
        this(tag, null);
    }

    public BaseChainEventManager(String tag, IChainEventCallback iChainEventCallback) {
        this.mTag = tag;
        // Registration happens before the callback is set, so the manager is handed to
        // ChainEventManager while its callback is still null.
        autoRegister();
        setCallback(iChainEventCallback);
    }

    public void autoRegister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "autoRegister()", new Class[0], Void.TYPE).isSupported || TextUtils.isEmpty(this.mTag)) {
            return;
        }
        ChainEventManager.getInstance().registerManager(this.mTag, this);
    }

    public void setCallback(IChainEventCallback iChainEventCallback) {
        this.chainEventCallback = iChainEventCallback;
    }

    public void bindActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "bindActivity(Activity)", new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activityWeakReference = new WeakReference<>(activity);
    }

    public void unbindActivity() {
        this.activityWeakReference = null;
    }

    public Activity getActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getActivity()", new Class[0], Activity.class);
        if (proxy.isSupported) {
            return (Activity) proxy.result;
        }
        WeakReference<Activity> weakReference = this.activityWeakReference;
        Activity activity = weakReference != null ? weakReference.get() : null;
        // A weak reference that was cleared falls through to BBHelper.getCurActivity(), the same
        // as when nothing was bound.
        return activity == null ? BBHelper.getCurActivity() : activity;
    }

    public void addInterceptors(List<ChainEventInterceptor> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, "addInterceptors(List)", new Class[]{List.class}, Void.TYPE).isSupported || list == null) {
            return;
        }
        // Unlike addInterceptor, a bulk add always enables sorting, whatever the priorities are.
        this.interceptorList.addAll(list);
        this.enableSort = true;
        this.needSort = true;
    }

    public void addInterceptor(ChainEventInterceptor chainEventInterceptor) {
        if (PatchProxy.proxy(new Object[]{chainEventInterceptor}, this, changeQuickRedirect, false, "addInterceptor(ChainEventInterceptor)", new Class[]{ChainEventInterceptor.class}, Void.TYPE).isSupported || chainEventInterceptor == null) {
            return;
        }
        this.interceptorList.add(chainEventInterceptor);
        // If only priority-0 interceptors are added one at a time, sorting stays off and they run
        // in insertion order. The first non-zero priority turns sorting on for the whole list.
        if (!this.enableSort && chainEventInterceptor.getPriority() != 0) {
            this.enableSort = true;
        }
        this.needSort = true;
    }

    public void removeInterceptor(ChainEventInterceptor chainEventInterceptor) {
        if (PatchProxy.proxy(new Object[]{chainEventInterceptor}, this, changeQuickRedirect, false, "removeInterceptor(ChainEventInterceptor)", new Class[]{ChainEventInterceptor.class}, Void.TYPE).isSupported || chainEventInterceptor == null) {
            return;
        }
        // Removal does not set needSort, since taking an element out keeps the rest in sorted
        // order.
        this.interceptorList.remove(chainEventInterceptor);
    }

    public void clearInterceptor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "clearInterceptor()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.interceptorList.clear();
    }

    public void sort() {
        // Skipped entirely while enableSort is false, even when called directly.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "sort()", new Class[0], Void.TYPE).isSupported || !this.enableSort) {
            return;
        }
        // 按优先级从高到低排序
        Collections.sort(this.interceptorList, new Comparator<ChainEventInterceptor>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(ChainEventInterceptor interceptor, ChainEventInterceptor other) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{interceptor, other}, this, changeQuickRedirect, false, "compare(ChainEventInterceptor,ChainEventInterceptor)", new Class[]{ChainEventInterceptor.class, ChainEventInterceptor.class}, Integer.TYPE);
                // Higher priority comes first. For priorities 1 and 5, compare(1, 5) returns 5 - 1
                // = 4, so the priority-5 interceptor is placed ahead. Collections.sort is stable,
                // so equal priorities keep their insertion order.
                return proxy.isSupported ? ((Integer) proxy.result).intValue() : other.getPriority() - interceptor.getPriority();
            }
        });
    }

    public boolean startEvent(Map<String, Object> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, "startEvent(Map)", new Class[]{Map.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : startEvent(map, null);
    }

    public boolean startEvent(Map<String, Object> map, IChainEventCallback iChainEventCallback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map, iChainEventCallback}, this, changeQuickRedirect, false, "startEvent(Map,IChainEventCallback)", new Class[]{Map.class, IChainEventCallback.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // needSort is cleared before sort() runs. If sorting is disabled, the flag is still
        // cleared and nothing is reordered.
        if (this.needSort) {
            this.needSort = false;
            sort();
        }
        ChainEvent chainEvent = createChainEvent(map, iChainEventCallback);
        // Cleared after the event is built, so the event just created still received true when
        // this was the first call.
        this.mIsFirst = false;
        return chainEvent.dispatch();
    }

    public ChainEvent createChainEvent(Map<String, Object> map, final IChainEventCallback iChainEventCallback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map, iChainEventCallback}, this, changeQuickRedirect, false, "createChainEvent(Map,IChainEventCallback)", new Class[]{Map.class, IChainEventCallback.class}, ChainEvent.class);
        // The inner callback wraps the per-event callback passed here. The manager-wide callback
        // is reached through this manager's onResult and onEventDestroy.
        return proxy.isSupported ? (ChainEvent) proxy.result : new ChainEvent(this.mTag, this.mIsFirst, map, this.interceptorList, new IChainEventInnerCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean resultFlag, boolean stateFlag, ChainEvent chainEvent) {
                if (PatchProxy.proxy(new Object[]{new Byte(resultFlag ? (byte) 1 : (byte) 0), new Byte(stateFlag ? (byte) 1 : (byte) 0), chainEvent}, this, changeQuickRedirect, false, "onResult(boolean,boolean,ChainEvent)", new Class[]{Boolean.TYPE, Boolean.TYPE, ChainEvent.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The per-event callback, if any, is notified first and the manager-wide callback
                // second. A caller that passes the same object to both is notified twice.
                IChainEventCallback callback = iChainEventCallback;
                if (callback != null) {
                    callback.onResult(resultFlag, stateFlag, chainEvent);
                }
                BaseChainEventManager.this.onResult(resultFlag, stateFlag, chainEvent);
            }

            @Override
            public void onEventDestroy(boolean resultFlag, Map<String, Object> eventMap, boolean stateFlag, ChainEvent chainEvent) {
                if (PatchProxy.proxy(new Object[]{new Byte(resultFlag ? (byte) 1 : (byte) 0), eventMap, new Byte(stateFlag ? (byte) 1 : (byte) 0), chainEvent}, this, changeQuickRedirect, false, "onEventDestroy(boolean,Map,boolean,ChainEvent)", new Class[]{Boolean.TYPE, Map.class, Boolean.TYPE, ChainEvent.class}, Void.TYPE).isSupported) {
                    return;
                }
                IChainEventCallback callback = iChainEventCallback;
                if (callback != null) {
                    callback.onEventDestroy(resultFlag, eventMap, stateFlag, chainEvent);
                }
                BaseChainEventManager.this.onEventDestroy(resultFlag, eventMap, stateFlag, chainEvent);
            }

            @Override
            public Activity getActivity() {
                PatchProxyResult activityProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getActivity()", new Class[0], Activity.class);
                // Resolved at call time, so binding or unbinding an Activity after the event
                // starts changes what the event sees.
                return activityProxy.isSupported ? (Activity) activityProxy.result : BaseChainEventManager.this.getActivity();
            }
        });
    }

    public void onResult(boolean resultFlag, boolean stateFlag, ChainEvent chainEvent) {
        if (PatchProxy.proxy(new Object[]{new Byte(resultFlag ? (byte) 1 : (byte) 0), new Byte(stateFlag ? (byte) 1 : (byte) 0), chainEvent}, this, changeQuickRedirect, false, "onResult(boolean,boolean,ChainEvent)", new Class[]{Boolean.TYPE, Boolean.TYPE, ChainEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the manager-wide callback set by the constructor or setCallback is notified here.
        // Per-event callbacks were already notified by the inner callback.
        IChainEventCallback iChainEventCallback = this.chainEventCallback;
        if (iChainEventCallback != null) {
            iChainEventCallback.onResult(resultFlag, stateFlag, chainEvent);
        }
    }

    public void onEventDestroy(boolean resultFlag, Map<String, Object> map, boolean stateFlag, ChainEvent chainEvent) {
        if (PatchProxy.proxy(new Object[]{new Byte(resultFlag ? (byte) 1 : (byte) 0), map, new Byte(stateFlag ? (byte) 1 : (byte) 0), chainEvent}, this, changeQuickRedirect, false, "onEventDestroy(boolean,Map,boolean,ChainEvent)", new Class[]{Boolean.TYPE, Map.class, Boolean.TYPE, ChainEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        IChainEventCallback iChainEventCallback = this.chainEventCallback;
        if (iChainEventCallback != null) {
            iChainEventCallback.onEventDestroy(resultFlag, map, stateFlag, chainEvent);
        }
    }

    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "destroy()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The Activity is unbound even for an untagged manager. Such a manager was never
        // registered, so it has nothing to unregister.
        unbindActivity();
        if (TextUtils.isEmpty(this.mTag)) {
            return;
        }
        ChainEventManager.getInstance().unRegisterManager(this.mTag);
    }
}
