/*
 * Drives the single-image download chain for a RecommendDownloadTask. Whether a download fails or
 * succeeds, the finished bean is dropped from the head of the task's queue and the next one is
 * started. start only logs.
 */
package app.recommend.online;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDownloadCallback;

public class TaskDownloadCallback implements IDownloadCallback {
    public final RecommendDownloadTask task;

    public TaskDownloadCallback(RecommendDownloadTask task) {
        this.task = task;
    }

    @Override
    public void fail(RecommendsBean bean, String errorCode, String errorMsg) {
        WMRLog.i(task.getLogTag(), "download fail:" + WMRGsonUtil.getGson().toJson(bean));
        WMRLog.i(task.getLogTag(), "download fail errorMsg:" + errorMsg);
        WMRLog.i(task.getLogTag(), "download fail errorCode:" + errorCode);
        //请求失败后，剔除第一个数据资源，继续向后取数据进行资源下载
        task.removeFirstBean();

        //继续走下一个资源
        task.downloadCurrentList();
    }

    @Override
    public void start(RecommendsBean bean) {
        WMRLog.i(task.getLogTag(), "download start:" + WMRGsonUtil.getGson().toJson(bean));
    }

    @Override
    public void success(RecommendsBean bean) {
        WMRLog.i(task.getLogTag(), "download success:" + WMRGsonUtil.getGson().toJson(bean));
        // Advances the same way as fail, so the queue shrinks by one per finished download, and
        // the chain ends through downloadCurrentList's empty check.
        task.removeFirstBean();
        task.downloadCurrentList();
    }
}
