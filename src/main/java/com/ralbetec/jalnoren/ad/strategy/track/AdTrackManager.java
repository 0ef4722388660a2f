package com.ralbetec.jalnoren.ad.strategy.track;

import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Queue of tracking events waiting for upload; it keeps the latest 500, older ones are dropped
 * when the queue is full.
 */
public class AdTrackManager {
    private static final AdTrackManager INSTANCE = new AdTrackManager();
    private static final int MAX = 500;
    private final LinkedList<AdTrackInfo> queue = new LinkedList<>();

    public static AdTrackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addTrackInfo(AdTrackInfo info) {
        if (info == null) {
            return;
        }
        queue.add(info);
        while (queue.size() > MAX) {
            queue.removeFirst();
        }
    }

    /** Takes every queued event out of the queue. */
    public synchronized List<AdTrackInfo> drain() {
        List<AdTrackInfo> list = new ArrayList<>(queue);
        queue.clear();
        return list;
    }
}
