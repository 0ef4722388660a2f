/*
 * Accumulates per-item event counts and uploads them. record merges a StatsBean's counts into the
 * entry for the item's stats key, loading saved entries from the database on first use, then
 * schedules the map to be saved on a worker thread. upload sends a snapshot of all entries, allows
 * one request at a time, and on success subtracts exactly what was sent, so events recorded during
 * the request survive; it then saves and uploads again if anything is left. This object's monitor
 * guards pending, loaded and uploading.
 */
package app.recommend.core;

import app.recommend.data.db.RecommendDbHelper;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.StatsBean;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestCallback;
import com.ralbetec.jalnoren.wmrecommend.core.network.NetworkImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sums the events of each item (by its stats key), keeps the sums in the database until the
 * server has them, and uploads them.
 */
public class StatsReporter {
    private static final StatsReporter INSTANCE = new StatsReporter();
    /**
     * Insertion-ordered map from stats key to running sums; these are the objects that get saved,
     * while uploads send copies.
     */
    public final Map<String, ReportDataBean> pending = new LinkedHashMap<>();
    /**
     * Set before the load attempt, so a failed load is not retried and the map keeps whatever was
     * read before the error.
     */
    private boolean loaded;
    private boolean uploading;

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Records the event and uploads what is waiting.
     */
    public void report(RecommendsBean bean, StatsBean statsBean) {
        // record runs first so this event is part of the snapshot upload takes.
        record(bean, statsBean);
        upload();
    }

    public synchronized void record(RecommendsBean bean, StatsBean statsBean) {
        if (bean == null || statsBean == null) return;
        // Stored sums are merged in once before the key lookup, so counts saved earlier are added
        // to rather than started over.
        load();
        String key = bean.getStatsKey();
        ReportDataBean data = pending.get(key);
        // First event for this key: the entry takes its identifying fields from the bean, and its
        // counters start from the new object's defaults.
        if (data == null) {
            data = new ReportDataBean();
            data.statsKey = key;
            data.placeID = bean.getPlaces();
            data.appID = bean.getAppID();
            data.recommendID = bean.getRecommendID();
            data.materialID = bean.getMaterialID();
            data.algorithmID = bean.getAlgorithmID();
            data.areaCode = bean.getAreaCode();
            data.botID = bean.getBotID();
            pending.put(key, data);
        }
        data.view += statsBean.view;
        data.click += statsBean.click;
        data.launch += statsBean.launch;
        // afterClick is optional; without it only view, click and launch change. Its launch count
        // goes to afterLaunch, kept apart from the plain launch.
        if (statsBean.afterClick != null) {
            data.market += statsBean.afterClick.market;
            data.afterLaunch += statsBean.afterClick.launch;
            data.install += statsBean.afterClick.install;
            data.download += statsBean.afterClick.download;
            data.cancel += statsBean.afterClick.cancel;
        }
        save();
    }

    private void load() {
        if (loaded) return;
        loaded = true;
        try {
            for (ReportDataBean data : RecommendDbHelper.getInstance().loadStats()) {
                pending.put(data.statsKey, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void save() {
        // Hands a new list of the current values to a worker task, so later changes to the map's
        // key set don't alter the list being written; the entries themselves are shared.
        WMRThreadUtil.postWorkThread(new DeleteAndInsertTask(this, new ArrayList<>(pending.values())));
    }

    public void insertAll(List items) {
        RecommendDbHelper.getInstance().insertStats(items);
    }

    /**
     * Sends the sums; on success what was sent is taken off (events that came meanwhile stay).
     */
    public void upload() {
        // The snapshot is built from copies under the lock, so the network call runs outside it
        // and record can keep changing the live entries meanwhile.
        final List<ReportDataBean> sent = new ArrayList<>();
        synchronized (this) {
            load();
            // Nothing to send, or a request is already running: no request is made; the running
            // one uploads leftovers when it succeeds.
            if (uploading || pending.isEmpty()) return;
            uploading = true;
            for (ReportDataBean data : pending.values()) {
                sent.add(copy(data));
            }
        }
        NetworkImpl.getInstance().report(sent, new IRequestCallback() {
            @Override
            public void success(String data) {
                WMRLog.i("WMR_数据上报", "上报成功");
                synchronized (StatsReporter.this) {
                    // Subtracts what was sent from the live entry. Example: 3 views sent, 2 more
                    // recorded meanwhile, so the entry shows 5; after subtraction it shows 2 and
                    // stays. An entry that reaches zero in every counter is removed.
                    for (ReportDataBean done : sent) {
                        ReportDataBean now = pending.get(done.statsKey);
                        if (now == null) continue;
                        now.view -= done.view;
                        now.click -= done.click;
                        now.launch -= done.launch;
                        now.market -= done.market;
                        now.afterLaunch -= done.afterLaunch;
                        now.install -= done.install;
                        now.download -= done.download;
                        now.cancel -= done.cancel;
                        if (now.view == 0 && now.click == 0 && now.launch == 0 && now.market == 0 && now.afterLaunch == 0
                                && now.install == 0 && now.download == 0 && now.cancel == 0) {
                            pending.remove(done.statsKey);
                        }
                    }
                    uploading = false;
                    // Schedules the reduced sums to be saved, as record does after each change.
                    save();
                }
                // Events that came while this upload was on its way go next.
                if (!pending.isEmpty()) {
                    upload();
                }
            }

            @Override
            public void fail(String code, String msg) {
                // Nothing is subtracted on failure; the sums stay pending and go out with the next
                // upload call.
                WMRLog.i("WMR_数据上报", "上报失败:" + msg);
                synchronized (StatsReporter.this) {
                    uploading = false;
                }
            }
        });
    }

    /**
     * Field-by-field copy, so the sent snapshot doesn't change when record adds to the live entry
     * during the request.
     */
    private static ReportDataBean copy(ReportDataBean data) {
        ReportDataBean c = new ReportDataBean();
        c.statsKey = data.statsKey;
        c.placeID = data.placeID;
        c.appID = data.appID;
        c.recommendID = data.recommendID;
        c.materialID = data.materialID;
        c.algorithmID = data.algorithmID;
        c.areaCode = data.areaCode;
        c.botID = data.botID;
        c.view = data.view;
        c.click = data.click;
        c.launch = data.launch;
        c.market = data.market;
        c.afterLaunch = data.afterLaunch;
        c.install = data.install;
        c.download = data.download;
        c.cancel = data.cancel;
        return c;
    }
}
