/*
 * Wraps a C2sBidder with a timeout and passes its results to a StrategyCallback in batches. Before
 * the timeout, successful and failed units only collect in two buffers. When the timeout timer
 * fires, the buffered results are flushed, and every later result is flushed as soon as it
 * arrives. A second timer with the same delay tells the bidder to fail its still-pending units.
 * When the bidder reports all done, finish cancels both timers, flushes what remains, calls
 * onComplete and drops the listener and bidder.
 */
package com.ralbetec.jalnoren.ad.strategy.bidding;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TimedStrategy {
    private List<AdPlacement.AdUnit> pendingUnits = Collections.synchronizedList(new ArrayList<AdPlacement.AdUnit>());
    private List<AdPlacement.AdUnit> failedUnits = Collections.synchronizedList(new ArrayList<AdPlacement.AdUnit>());
    private C2sBidder bidder;

    /**
     * Set by the constructor when there are no units, or by onAllDone; finish does nothing until
     * it is true.
     */
    private boolean finished;
    private boolean timeoutReached;
    /**
     * Holds config.placementName, which every listener call receives.
     */
    private String placementId;
    private long timeoutMs;
    private StrategyCallback listener;
    private Timer timeoutTimer;
    private Timer startTimer;
    private boolean timerFired;
    private static long defaultTimeout = 5 * 1000;

    /**
     * Moves both buffers into local lists and clears them, then reports successes first, sorted by
     * the units' natural order, and failures after; with no listener the drained results are lost.
     */
    private synchronized void flush() {
        int size = pendingUnits.size();
        int failedSize = failedUnits.size();
        if (size <= 0 && failedSize <= 0) return;
        List<AdPlacement.AdUnit> got = new ArrayList<>();
        List<AdPlacement.AdUnit> reallyFailedUnits = new ArrayList<>();
        synchronized (this) {
            if (size > 0) {
                got.addAll(pendingUnits);
                pendingUnits.clear();
            }
            if (failedSize > 0) {
                reallyFailedUnits.addAll(failedUnits);
                failedUnits.clear();
            }
        }
        if (listener == null) {
            return;
        }
        if (got.size() > 0) {
            Collections.sort(got);
            listener.onSuccess(placementId, got);
        }
        if (reallyFailedUnits.size() > 0) {
            listener.onFailure(placementId, reallyFailedUnits);
        }
    }
    private void addResults(boolean success, List<AdPlacement.AdUnit> units, boolean forceFlush) {
        synchronized (this) {
            if (success) {
                pendingUnits.addAll(units);
            } else {
                failedUnits.addAll(units);
            }
        }
        // Before the timeout, results wait for the timeout flush or for finish; forceFlush skips
        // that wait.
        if (this.timeoutReached || forceFlush) {
            flush();
        }
    }
    /**
     * Cancelling both timers first keeps a timeout from firing after completion; after
     * clearReferences, later flushes find no listener.
     */
    private void finish() {
        if (!this.finished) return;
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        cancelStartTimer();
        flush();
        if (listener != null) {
            listener.onComplete(placementId);
        }
        clearReferences();
    }

    /**
     * A non-positive timeout falls back to five seconds: 0 gives 5000 ms, while 3000 stays 3000
     * ms.
     */
    private long getTimeoutMs() {
        return timeoutMs <= 0 ? 5 * 1000 : timeoutMs;
    }

    private void clearReferences() {
        if (bidder != null)
            bidder = null;
        listener = null;
    }
    private void startTimeoutTimer() {
        timeoutTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // From here on, addResults flushes each new result as it arrives.
                timeoutReached = true;
                flush();
            }
        };
        timeoutTimer.schedule(task, getTimeoutMs());
    }
    public void scheduleTimeout(long timeoutMs) {
        startTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                synchronized (this) {
                    // timerFired lets this task trigger the bidder timeout at most once.
                    if (timerFired) {
                        return;
                    }
                    timerFired = true;
                    triggerBidTimeout();
                }
            }
        };
        startTimer.schedule(task, timeoutMs);
    }

    public TimedStrategy(StrategyParam config) {
        this.placementId = config.placementName;
        this.timeoutMs = config.timeoutMs;

        List<AdPlacement.AdUnit> adUnits = config.adUnits;
        if (adUnits == null || adUnits.size() <= 0) {
            // With no units there is no bidder, so start completes at once.
            this.finished = true;
        } else {
            this.bidder = new C2sBidder(config);
        }
    }
    public void start(StrategyCallback listener) {
        this.listener = listener;

        // Both timers start before bidding, so the timeout covers the whole round and counts from
        // this call.
        startTimeoutTimer();

        long delay = getTimeoutMs();
        defaultTimeout = delay;
        scheduleTimeout(delay);

        if (bidder != null) {
            BidCallback callback = new BidCallback() {

                @Override
                public void onBidUnitsReady(List<AdPlacement.AdUnit> units) {
                    addResults(true, units, false);
                }

                @Override
                public void onBidUnitsFailed(List<AdPlacement.AdUnit> units) {
                    addResults(false, units, false);
                }

                @Override
                public void onAllDone() {
                    // finished must be set first, because finish returns without doing anything
                    // while it is false.
                    finished = true;
                    finish();
                }
            };

            bidder.startBidding(callback);
        } else {
            // finished was already set by the constructor, so this also cancels the two timers
            // just started.
            finish();
        }
    }

    public void cancelStartTimer() {
        if (startTimer != null) {
            startTimer.cancel();
            startTimer = null;
        }
    }
    /**
     * Ignored once finished; otherwise the bidder fails its pending units, and they return through
     * the same callback, ending with onAllDone.
     */
    public void triggerBidTimeout() {
        if (!this.finished) {
            if (bidder != null) {
                bidder.onTimeout();
            }
        }
    }
}
