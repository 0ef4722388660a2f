/*
 * Runs one event through an ordered copy of interceptors, stopping at the first one that claims it
 * and resuming from the next one when dispatch is called again. At the end it reports the outcome
 * to a callback and tears everything down. dispatch enters dispatchImpl, which calls intercept to
 * walk the list from the saved index; if no interceptor claims the event, callback.onResult gets
 * success true and destroyImpl ends the event. Calls to dispatch or interrupt made while an
 * interceptor's interceptEvent is still running are only recorded in dispatchState, and
 * checkInterrupt replays them asynchronously after intercept returns. A shared params map carries
 * data between interceptors through set and the typed getters until destroyImpl drops it.
 */
package com.ralbetec.jalnoren.base.chainevent;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 链式事件
 */
public class ChainEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 事件名
     */
    private String mTag;
    /**
     * 是否是第一次启动
     */
    private boolean isFirst;
    /**
     * 扩展参数
     */
    private Map<String, Object> params;
    /**
     * 事件回调
     */
    private IChainEventInnerCallback callback;
    /**
     * 拦截器列表
     */
    private List<ChainEventInterceptor> interceptorList;
    /**
     * 事件是否已经消费
     */
    private boolean hasDone = false;
    /**
     * 是否正在拦截区域，此时调用分发会延后到拦截器处理结束后执行
     */
    private boolean isIntercepting = false;
    /**
     * 是否需要在resume时分发事件
     */
    private boolean dispatchWhenResume = false;
    /**
     * Tag of the pending dispatch, set by a deferred dispatch or by dispatchWhenResume and used
     * only for the debug mismatch warning when the dispatch is replayed; dispatchImpl clears it.
     */
    private String dispatchTag;

    /**
     * The interceptor list is copied, so later changes to the caller's list don't affect the walk;
     * a null list stays null and intercept then treats it as empty. A null params is replaced by
     * an empty HashMap, so set and the getters have a map until destruction.
     */
    public ChainEvent(String tag, boolean isFirst, Map<String, Object> params, List<ChainEventInterceptor> interceptorList, IChainEventInnerCallback callback) {
        this.mTag = tag;
        this.isFirst = isFirst;
        this.params = params;
        this.callback = callback;
        if (interceptorList != null) {
            this.interceptorList = new ArrayList<>(interceptorList);
        }
        if (params == null) {
            this.params = new HashMap<>();
        }
    }

    /**
     * 用于标识位分发是否已经执行完成
     */
    private static int DISPATCH_STATE_INIT = 0;
    private static int DISPATCH_STATE_SUCCESS = 1;
    private static int DISPATCH_STATE_NEXT = 2;
    private static int DISPATCH_STATE_FAILED = -1;
    /**
     * Records what was requested while isIntercepting was true: NEXT for a dispatch, SUCCESS or
     * FAILED for an interrupt. checkInterrupt consumes it and resets it to INIT.
     */
    private int dispatchState = DISPATCH_STATE_INIT;

    /**
     * 是否首次启动
     */
    public boolean isFirst() {
        return isFirst;
    }

    /***
     * 获取数据参数
     */
    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * 事件流程已经结束
     */
    public boolean hasDone() {
        return hasDone;
    }

    /**
     * 判断指定拦截器是否是当前正在处理的拦截器
     *
     * @return true 是当前正在处理的拦截器
     */
    public boolean isIntercepting(ChainEventInterceptor interceptor) {
        // curInterceptor is set only after interceptEvent returns true, so this is false for an
        // interceptor while its own interceptEvent is still running.
        return curInterceptor == interceptor;
    }

    /**
     * 开始事件流程
     *
     * @return 如果为false，说明事件未被拦截器拦截
     */
    public boolean dispatch() {
        return dispatch(null);
    }

    /**
     * 仅提供给拦截器内调用此方法，等同于 isIntercepting(interceptor) && dispatch(interceptor.getDesc())
     *
     * @param interceptor 被中断的拦截器，如果是当前的拦截器，则就是调用dispatch方法
     * @return 是否成功触发了分发流程
     */

    public boolean dispatchFromInterceptor(ChainEventInterceptor interceptor) {
        // The second clause covers an interceptor calling from inside its own interceptEvent,
        // because intercept has already advanced index past it. Example: with interceptors A and
        // B, while A.interceptEvent runs, index is 1 and get(0) is A, so A's call is accepted and
        // becomes a deferred NEXT.
        if (isIntercepting(interceptor) || (isIntercepting && interceptorList != null && index > 0 && interceptorList.get(index - 1) == interceptor)) {
            return dispatch(interceptor.getDesc());
        } else {
            return false;
        }
    }

    /**
     * 实际的分发实现
     */
    private boolean dispatchImpl() {
        // Any pending resume-time dispatch is cancelled, since this dispatch supersedes it.
        dispatchWhenResume = false;
        dispatchTag = null;
        if (hasDone) {
            return false;
        }
        // Set before intercept so that dispatch or interrupt calls made synchronously by an
        // interceptor are recorded instead of re-entering the loop.
        isIntercepting = true;
        if (intercept()) {
            isIntercepting = false;

            // Replays whatever the claiming interceptor requested during its interceptEvent call;
            // the method still returns true because the event was claimed.
            checkInterrupt();
            return true;
        }
        // No interceptor claimed the event, so the flow finished normally: success is reported,
        // then the event is destroyed with success true.
        if (null != callback) {
            callback.onResult(isFirst, true, this);
        }
        destroyImpl(true);

        return false;
    }

    /**
     * 开始事件流程
     *
     * @return 如果为false，说明事件未被拦截器拦截
     */
    public boolean dispatch(final String id) {
        // Inside intercept, a dispatch only records NEXT and returns true; the real dispatch is
        // triggered by checkInterrupt after the current interceptor returns.
        if (isIntercepting) {
            dispatchState = DISPATCH_STATE_NEXT;
            dispatchTag = id;
            return true;
        }
        // Debug-only check that the given id matches the description of the interceptor holding
        // the event; a mismatch is only logged and the dispatch still proceeds.
        if (BBHelper.isDebug() && curInterceptor != null && !TextUtils.isEmpty(id) && !TextUtils.equals(curInterceptor.getDesc(), id)) {
            LogUtil.printBorder().d("ChainEventManager", mTag, "警告！！！警告！！！警告！！！", curInterceptor.getDesc(), id + ":不是当前持有的拦截器触发了分发代码");
        }
        return dispatchImpl();
    }

    private void checkInterrupt() {
        if (dispatchState == DISPATCH_STATE_INIT) {
            return;
        }
        if (dispatchState == DISPATCH_STATE_NEXT) {
            dispatchState = DISPATCH_STATE_INIT;
            asyncRun(new Runnable() {
                @Override
                public void run() {
                    // The runnable reads the dispatchTag field when it runs, not when it is
                    // posted.
                    dispatch(dispatchTag);
                }
            });
        } else {
            // Any state other than INIT or NEXT is an interrupt: SUCCESS becomes success true, and
            // FAILED becomes false.
            final boolean state = dispatchState == DISPATCH_STATE_SUCCESS;
            dispatchState = DISPATCH_STATE_INIT;
            asyncRun(new Runnable() {
                @Override
                public void run() {
                    interrupt(dispatchTag, state);
                }
            });
        }
    }

    private void asyncRun(Runnable runnable) {
        // Deferred steps are not run inline: on the main thread they go to HandlerUtil.post, and
        // on any other thread they go to ThreadManager.run.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            HandlerUtil.post(runnable);
        } else {
            ThreadManager.run(runnable);
        }
    }


    /**
     * 中断事件流程
     *
     * @param success 是否为成功中断，失败中断时回调onResult为false
     */
    private void interrupt(boolean success) {
        if (hasDone) {
            return;
        }
        if (curInterceptor != null) {
            LogUtil.printBorder().d("ChainEventManager", mTag, curInterceptor.getDesc(), ":事件分发分发被中断");
        } else {
            LogUtil.printBorder().d("ChainEventManager", mTag + "事件分发被中断");
        }
        // While intercepting, the interrupt is only recorded; checkInterrupt replays it through
        // interrupt(String, boolean) after intercept returns.
        if (isIntercepting) {
            dispatchState = success ? DISPATCH_STATE_SUCCESS : DISPATCH_STATE_FAILED;
            return;
        }
        curInterceptor = null;
        //回调结果
        if (null != callback) {
            callback.onResult(isFirst, success, this);
        }
        // Destroy listeners get true even for a failed interrupt, because true here means the flow
        // ended; only destroy() passes false.
        destroyImpl(true);
    }

    public void interrupt(String dispatchTag, boolean success) {
        if (hasDone) {
            return;
        }
        if (BBHelper.isDebug() && curInterceptor != null && !TextUtils.isEmpty(dispatchTag) && !TextUtils.equals(curInterceptor.getDesc(), dispatchTag)) {
            LogUtil.printBorder().d("ChainEventManager", mTag, "警告！！！警告！！！警告！！！", curInterceptor.getDesc(), dispatchTag + ":不是当前持有的拦截器触发了分发代码");
        }
        interrupt(success);
    }

    /**
     * 中断事件流程，结果为失败
     */
    public void interrupt(String dispatchTag) {
        // Shorthand for a failed interrupt, so callback.onResult receives success false.
        interrupt(dispatchTag, false);
    }

    /**
     * 当前正在处理的拦截器
     */
    private ChainEventInterceptor curInterceptor;
    /**
     * 拦截的下标
     */
    private int index = 0;

    /**
     * 依次执行拦截器，返回是否有拦截器拦截了事件
     */
    private boolean intercept() {
        if (hasDone) {
            return false;
        }
        // A null or empty list means nothing can intercept, so dispatchImpl goes straight to the
        // success result.
        if (interceptorList == null || interceptorList.size() == 0) {
            return false;
        }

        // A non-null curInterceptor here means the previous claimer has called dispatch again, so
        // it is released before the walk resumes.
        if (curInterceptor != null) {
            LogUtil.printBorder().d("ChainEventManager", mTag, curInterceptor.getDesc(), "当前拦截器处理完成，继续下一个拦截器");
            curInterceptor = null;
        }
        while (index < interceptorList.size()) {
            ChainEventInterceptor interceptor = interceptorList.get(index);
            // index advances before interceptEvent is called, so the next dispatch resumes after
            // this interceptor and does not rerun it. dispatchFromInterceptor relies on this to
            // find the running interceptor at index - 1.
            index++;
            if (interceptor == null) {
                continue;
            }
            try {
                if (interceptor.interceptEvent(this)) {
                    curInterceptor = interceptor;
                    LogUtil.printBorder().d("ChainEventManager", mTag, interceptor.getDesc(), "事件被拦截");
                    return true;
                }
            } catch (Exception e) {
                // Outside debug builds, a throwing interceptor is treated as not intercepting and
                // the walk continues; in debug builds the exception propagates.
                LogUtil.printBorder().d("ChainEventManager", mTag, interceptor.getDesc(), "事件拦截异常", e);
                if (BBHelper.isDebug()) {
                    throw e;
                }
            }
        }
        return false;
    }

    /**
     * 如果处于拦截中则不响应，否则在resume时分发
     */
    public void dispatchWhenResume(String tag) {
        // A resume-time dispatch is refused while an interceptor is inside interceptEvent;
        // otherwise the tag is stored and resume() will dispatch with it.
        if (isIntercepting) {
            LogUtil.printBorder().d("ChainEventManager", mTag, tag + "触发的dispatchWhenResume不响应：事件拦截正在处理不应该触发dispatchWhenResume");
            return;
        }
        dispatchWhenResume = true;
        dispatchTag = tag;
    }

    /**
     * 事件被恢复
     */
    public void resume() {
        // Dispatches at most once per request, since dispatchImpl clears dispatchWhenResume.
        if (dispatchWhenResume) {
            dispatch(dispatchTag);
        }
    }

    /**
     * 事件被拦截器销毁掉 注意 此时会执行回调 通知事件失败
     */
    public void destroy() {
        // Unlike interrupt, no onResult is sent; listeners only get onEventDestroy with success
        // false.
        destroyImpl(false);
    }


    private void destroyImpl(boolean success) {
        if (hasDone) {
            return;
        }
        // hasDone is set first, so nested or repeated calls made from within the listeners return
        // immediately.
        hasDone = true;
        try {
            if (interceptorList != null) {
                for (ChainEventInterceptor interceptor : interceptorList) {
                    if (interceptor != null) {
                        interceptor.onEventDestroy(isFirst(), params, success, this);
                    }
                }
                interceptorList.clear();
            }
            //回调销毁
            if (null != callback) {
                callback.onEventDestroy(isFirst(), params, success, this);
                // Clearing the callback makes getActivity return null after destruction.
                callback = null;
            }
            if (curInterceptor != null) {
                curInterceptor = null;
            }
        } catch (Exception e) {
            if (BBHelper.isDebug()) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
        // After destruction params is null: set does nothing because its exception is swallowed,
        // and the typed getters return their defaults.
        params = null;
        interceptorList = null;
    }


    public Activity getActivity() {
        return callback != null ? callback.getActivity() : null;
    }

    public Map<String, Object> getExtras() {
        return params;
    }

    public void set(String key, Object value) {
        try {
            params.put(key, value);
        } catch (Exception e) {
        }
    }

    public Object get(String key) {
        return params.get(key);
    }

    public long getLong(String key) {
        return getLong(key, 0);
    }

    public long getLong(String key, long defaultValue) {
        try {
            // The cast unboxes only a Long; a missing key or a value of another type throws inside
            // the try and yields defaultValue. Example: with an Integer 5 stored under the key,
            // getLong(key) returns 0, not 5.
            return (long) params.get(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        try {
            // Only an Integer unboxes here; with a Long 7 stored under the key, the call returns
            // defaultValue.
            return (int) params.get(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public float getFloat(String key) {
        return getFloat(key, 0);
    }

    public float getFloat(String key, float defaultValue) {
        try {
            return (float) params.get(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public double getDouble(String key) {
        return getDouble(key, 0.0);
    }

    public double getDouble(String key, double defaultValue) {
        try {
            return (double) params.get(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        try {
            Object value = params.get(key);
            // A null value gives defaultValue, and a non-String value fails the cast and also
            // gives defaultValue.
            return value != null ? (String) value : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        try {
            // Only a Boolean unboxes; a missing key or a String such as "true" returns
            // defaultValue.
            return (boolean) params.get(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }

}
