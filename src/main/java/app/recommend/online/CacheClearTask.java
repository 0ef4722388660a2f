/*
 * A Runnable that, when run, asks AppInfoCache to clear its cache for the wrapped task's
 * placeType.
 */
package app.recommend.online;

import app.recommend.data.AppInfoCache;

public class CacheClearTask implements Runnable {
    public final RecommendDownloadTask task;

    public CacheClearTask(RecommendDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        AppInfoCache.instance.clearCache(task.placeType);
    }
}
