package com.ralbetec.jalnoren.base.thread;

/**
 * Handle of a scheduled task; cancel() stops it if it has not run yet.
 */
public interface TaskDisposable {
    void cancel();
}
