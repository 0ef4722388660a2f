package com.jalnoren.interfaces;

import java.util.Map;

/**
 * 自媒体点击处理
 */
public interface IWeMediaClickCallback {
    /**
     * 是否拦截本次点击回调
     */
    boolean filterCallback();

    /**
     * 点击后的动作
     *
     * @param state     动作状态
     * @param extraData 附加数据
     * @param onSuccess 动作完成后执行
     * @param onCancel  动作取消后执行
     */
    void actionState(int state, Map<String, String> extraData, Runnable onSuccess, Runnable onCancel);
}
