/*
 * Clears the stored recommendation table and then refills it. run asks RecommendDbHelper to delete
 * all rows, and only the success callback leads on to insertion. That path makes two posts to the
 * database work thread, the second running BatchInsertTask with the dao and items given to the
 * constructor. A failed delete only logs, so nothing is inserted.
 */
package app.recommend.core;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDeleteDbCallback;

import java.util.List;

import app.recommend.data.db.RecommendDbHelper;

/**
 * 数据删除后的插入任务
 */
public class DeleteAndInsertTask implements Runnable {
    public final StatsReporter dao;
    public final List items;

    public DeleteAndInsertTask(StatsReporter dao, List items) {
        this.dao = dao;
        this.items = items;
    }

    @Override
    public void run() {
        RecommendDbHelper.getInstance().deleteAll(new IDeleteDbCallback() {
            @Override
            public void onDeleteComplete(long deleteAllNum) {
                WMRLog.i("WMR_数据上报", "删除数据成功");
                WMRThreadUtil.postDbWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        WMRLog.i("WMR_数据上报", "开始批量插入数据");
                        // An empty item list stops here, which leaves the table empty after the
                        // delete.
                        if (WMRCollectionUtil.isEmpty(items)) {
                            WMRLog.i("WMR_数据上报", "插入数据为空");
                        } else {
                            WMRThreadUtil.postDbWorkThread(new BatchInsertTask(dao, items));
                        }
                    }
                });
            }

            @Override
            public void onAsyncOperateFailed() {
                WMRLog.i("WMR_数据上报", "删除数据失败");
            }
        });
    }
}
