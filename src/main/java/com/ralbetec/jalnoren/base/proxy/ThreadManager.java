/*
 * Runs tasks on three static executors. An unbounded cached pool takes blocking work, a fixed pool
 * sized to the processor count (at least 2) takes CPU work, and a single scheduler thread handles
 * delays. Every task is wrapped by safe, so an exception is printed instead of escaping into the
 * pool. Cancelling a returned TaskDisposable never interrupts a task that has already started.
 */
package com.ralbetec.jalnoren.base.proxy;

import com.ralbetec.jalnoren.base.thread.TaskDisposable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Background thread pools: run() for I/O-style work, runComputation() for CPU work, delay() for a
 * task after a delay in milliseconds.
 */
public class ThreadManager {
    private static final ExecutorService IO = Executors.newCachedThreadPool();
    /**
     * A single-core device still gets 2 threads; 8 cores give 8.
     */
    private static final ExecutorService COMPUTATION = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();

    public static TaskDisposable run(Runnable runnable) {
        final Future<?> future = IO.submit(safe(runnable));
        return new TaskDisposable() {
            @Override
            public void cancel() {
                future.cancel(false);
            }
        };
    }

    public static void runComputation(Runnable runnable) {
        COMPUTATION.execute(safe(runnable));
    }

    public static TaskDisposable delay(Runnable runnable, long delayMillis) {
        final ScheduledFuture<?> future = SCHEDULER.schedule(safe(runnable), delayMillis, TimeUnit.MILLISECONDS);
        return new TaskDisposable() {
            @Override
            public void cancel() {
                future.cancel(false);
            }
        };
    }

    public static TaskDisposable delayComputation(final Runnable runnable, long delayMillis) {
        // The scheduler only hands the task over to the computation pool, so CPU work never holds
        // its one thread. cancel stops the handoff only before the delay elapses.
        return delay(new Runnable() {
            @Override
            public void run() {
                runComputation(runnable);
            }
        }, delayMillis);
    }

    private static Runnable safe(final Runnable runnable) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
