package com.ralbetec.android.analysis;

import com.google.gson.Gson;
import com.ralbetec.android.analysis.bean.AnalysisModuleInfo;
import com.ralbetec.android.analysis.sharjah.bean.SharjahAnalysisModuleConfigBuildBean;
import com.ralbetec.android.analysis.sharjah.util.SharjahProjectHelper;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;
import com.ralbetec.jalnoren.bbnetwork.util.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The analysis modules and the upload of their events. Events wait in a queue; an immediate event, a
 * queue of {@link #BATCH_SIZE}, or the app going to the background (AnalysisModule) sends everything
 * waiting to the stats server (coded by the network layer). Events the server did not take stay queued
 * for the next upload. Nothing is sent before the Sharjah module is started with initModule.
 */
public class BBAnalysis {
    public static final String PATH_REPORT = "Sharjah/Report";
    public static final int BATCH_SIZE = 10;

    private static final BBAnalysis INSTANCE = new BBAnalysis();

    private final Map<String, AnalysisModuleInfo> modules = new LinkedHashMap<>();
    private final List<Map<String, Object>> queue = new ArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "BBAnalysis");
        t.setDaemon(true);
        return t;
    });

    interface ReportApi {
        @POST(PATH_REPORT)
        Call<String> report(@Body RequestBody body);
    }

    public static BBAnalysis getInstance() {
        return INSTANCE;
    }

    public synchronized void initModule(AnalysisModuleInfo moduleInfo) {
        if (moduleInfo != null && moduleInfo.getModuleName() != null) {
            modules.put(moduleInfo.getModuleName(), moduleInfo);
        }
    }

    public synchronized boolean hasModule(String moduleName) {
        return modules.containsKey(moduleName);
    }

    private synchronized SharjahAnalysisModuleConfigBuildBean sharjahConfig() {
        for (AnalysisModuleInfo info : modules.values()) {
            if (info.getConfigBuildBean() instanceof SharjahAnalysisModuleConfigBuildBean) {
                return (SharjahAnalysisModuleConfigBuildBean) info.getConfigBuildBean();
            }
        }
        return null;
    }

    /** Queues one event; sends the queue when the event is immediate or the batch is full. */
    public void addEvent(Map<String, Object> event, boolean immediate) {
        boolean send;
        synchronized (this) {
            queue.add(event);
            send = immediate || queue.size() >= BATCH_SIZE;
        }
        if (send) {
            flush();
        }
    }

    public synchronized int pendingCount() {
        return queue.size();
    }

    /** Sends every queued event (on the analysis thread). */
    public void flush() {
        executor.execute(this::upload);
    }

    private void upload() {
        SharjahAnalysisModuleConfigBuildBean config = sharjahConfig();
        List<Map<String, Object>> batch;
        synchronized (this) {
            if (config == null || queue.isEmpty()) {
                return;
            }
            batch = new ArrayList<>(queue);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("appKey", config.getAppKey());
        body.put("channel", config.getChannel());
        body.put("debug", config.isDebug());
        body.put("projectID", SharjahProjectHelper.getProjectID());
        body.put("productID", SharjahProjectHelper.getProductID());
        body.put("events", batch);
        try {
            Response<String> response = NetworkManager.create(ReportApi.class)
                    .report(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(body)))
                    .execute();
            String text = response.body();
            if (response.isSuccessful() && text != null && (text.contains("\"status\":\"1\"") || text.contains("\"resultCode\":\"0\""))) {
                synchronized (this) {
                    queue.subList(0, batch.size()).clear();
                }
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
