package com.ralbetec.jalnoren.base.interfaces;

/**
 * A manager that dispatches one kind of lifecycle event to its listeners.
 */
public interface IBBLifecycleManager<T> {
    void addListener(T listener);

    void removeListener(T listener);
}
