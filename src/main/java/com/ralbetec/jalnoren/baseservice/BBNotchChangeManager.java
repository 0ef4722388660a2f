/*
 * Forwards notch inset changes to every registered INotchChangeListener. Because the manager
 * implements the same interface, it can itself be handed wherever one listener is expected, and
 * each onNotchUpdate it receives is relayed with the four edge values unchanged.
 */
package com.ralbetec.jalnoren.baseservice;

import com.ralbetec.jalnoren.baseservice.interfaces.INotchChangeListener;
import com.ralbetec.jalnoren.baseservice.template.BaseLifecycleManager;

/**
 * <pre>
 *      desc    : 刘海屏变更监听器管理器
 * </pre>
 */
public class BBNotchChangeManager extends BaseLifecycleManager<INotchChangeListener> implements INotchChangeListener {
    private static BBNotchChangeManager INSTANCE = new BBNotchChangeManager();

    /**
     * 获取单例对象
     */
    public static BBNotchChangeManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void onNotchUpdate(final int left, final int top, final int right, final int bottom) {
        // Each listener gets the same four values; the callback returns false, as in the other
        // plain relays.
        forEachListener(new BaseLifecycleManager.Callback<INotchChangeListener>() {
            @Override
            public boolean onResult(INotchChangeListener item) {
                item.onNotchUpdate(left, top, right, bottom);
                return false;
            }
        });
    }
}
