package com.ralbetec.jalnoren.base.chainevent;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

/**
 * 链式事件拦截器
 */
public abstract class ChainEventInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 事件的优先级
     */
    private int mPriority;
    /**
     * 描述
     */
    private String mDesc;

    /**
     * 对事件进行拦截
     *
     * @param isFirst 是否是第一次启动
     * @param event   事件对象
     * @return true 事件被拦截 false 事件不拦截
     */
    public abstract boolean onInterceptChainEvent(boolean isFirst, ChainEvent event);

    /**
     * Desc is matched against dispatch tags in ChainEvent's debug warnings, so a shared "Unknown"
     * desc hides mismatches.
     */
    @Deprecated
    public ChainEventInterceptor() {
        this("Unknown");
    }

    public ChainEventInterceptor(String desc) {
        this(desc, 0);
    }

    public ChainEventInterceptor(String desc, int priority) {
        mDesc = desc;
        mPriority = priority;
    }

    /**
     * 拦截事件
     *
     * @return true: 事件被拦截，false: 事件没有被拦截
     */
    public final boolean interceptEvent(ChainEvent event) {
        // A null event is never intercepted.
        if (event == null) {
            return false;
        }
        if (onInterceptChainEvent(event.isFirst(), event)) {
            return true;
        }

        return false;
    }

    /**
     * 获取事件优先级 0为默认优先级
     */
    public int getPriority() {
        return mPriority;
    }


    /**
     * 获取观察者描述(用于打印日志)
     *
     * @return 描述
     */
    public String getDesc() {
        return mDesc;
    }


    /**
     * 事件分发执行完当前责任链(无论是否中断)，调用销毁回调，此后该责任链会被销毁，不能用于异步转发，异步需要异步转发的请自行持有 params做临时处理，build成新的事件
     *
     * @param success true表示事件流程已结束(正常完成或被中断) false表示事件被destroy掉
     */
    public void onEventDestroy(boolean isFirst, Map<String, Object> params, boolean success, ChainEvent event) {

    }
}
