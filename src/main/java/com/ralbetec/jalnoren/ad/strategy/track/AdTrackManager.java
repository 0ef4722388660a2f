package com.ralbetec.jalnoren.ad.strategy.track;

import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.strategy.server.AdStrategyServer;

import org.json.JSONArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Queue of tracking events waiting for upload; it keeps the latest 500, older ones are dropped
 * when the queue is full. Each new event starts an upload of the queue on the upload thread; a
 * failed upload puts its events back for the next one.
 */
public class AdTrackManager {
    private static final AdTrackManager INSTANCE = new AdTrackManager();
    private static final int MAX = 500;
    private final LinkedList<AdTrackInfo> queue = new LinkedList<>();
    private final ExecutorService uploader = Executors.newSingleThreadExecutor();

    public static AdTrackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addTrackInfo(AdTrackInfo info) {
        if (info == null) {
            return;
        }
        queue.add(info);
        trim();
        uploader.execute(this::upload);
    }

    private void upload() {
        List<AdTrackInfo> list = drain();
        if (list.isEmpty()) {
            return;
        }
        JSONArray array = new JSONArray();
        for (AdTrackInfo info : list) {
            array.put(AdTrackReporter2.getInstance(null).buildTrackParams(info.getTrackingType(), info));
        }
        try {
            AdStrategyServer.postTracks(array.toString());
        } catch (IOException e) {
            synchronized (this) {
                queue.addAll(0, list);
                trim();
            }
        }
    }

    /** Keeps the latest MAX events. */
    private void trim() {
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
