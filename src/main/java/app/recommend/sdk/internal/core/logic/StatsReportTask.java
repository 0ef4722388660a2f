/*
 * Packs one stats event with its reporter so that it can be run as a Runnable on another thread.
 * When run, it records the event first and then uploads if asked. That order means an upload
 * requested with this event already includes it.
 */
package app.recommend.sdk.internal.core.logic;

import app.recommend.core.StatsReporter;

import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.StatsBean;

/**
 * Records one event off the UI thread; uploadNow sends what is pending at once.
 */
public class StatsReportTask implements Runnable {
    public final StatsReporter reporter;
    public final RecommendsBean bean;
    public final StatsBean statsBean;
    public final boolean uploadNow;

    public StatsReportTask(StatsReporter reporter, RecommendsBean bean, StatsBean statsBean, boolean uploadNow) {
        this.reporter = reporter;
        this.bean = bean;
        this.statsBean = statsBean;
        this.uploadNow = uploadNow;
    }

    @Override
    public void run() {
        reporter.record(bean, statsBean);
        if (uploadNow) {
            reporter.upload();
        }
    }
}
