/*
 * Runnable that writes a batch of stats rows by passing its list to StatsReporter.insertAll, which
 * stores them through RecommendDbHelper.insertStats.
 */
package app.recommend.core;

import java.util.List;

/**
 * Writes the waiting stats in one transaction.
 */
public class BatchInsertTask implements Runnable {
    public final StatsReporter dao;
    public final List items;

    public BatchInsertTask(StatsReporter dao, List items) {
        this.dao = dao;
        this.items = items;
    }

    @Override
    public void run() {
        dao.insertAll(items);
    }
}
