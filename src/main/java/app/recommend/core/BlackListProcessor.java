/*
 * Drains one of two blacklist buffers on each run of processTask and passes the drained entries to
 * OperationalImpl and DefaultDataImpl, split into operational and default entries. The
 * useSecondList flag picks which buffer is drained and flips on every run, so successive runs
 * alternate between primaryBlackList and secondaryBlackList.
 */
package app.recommend.core;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.DefaultDataImpl;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalImpl;

import java.util.ArrayList;
import java.util.List;

public class BlackListProcessor {
    public static BlackListProcessor instance;//单例
    public final List<RecommendsBean> primaryBlackList = new ArrayList<>();//主黑名单列表
    public final List<RecommendsBean> secondaryBlackList = new ArrayList<>();//次级黑名单列表
    public boolean useSecondList;//为true时处理次级列表，否则处理主要列表

    /**
     * 处理黑名单数据的任务(日志标签为:WMR_黑名单处理)
     */
    public Runnable processTask = new Runnable() {
        public void run() {
            WMRLog.i("WMR_黑名单处理", "开始处理黑名单数据");
            ArrayList<RecommendsBean> localList = new ArrayList<>();
            if (!useSecondList) {
                WMRLog.i("WMR_黑名单处理", "处理a列表");
                // The flag flips before the copy, so the next run drains the other list. Copying
                // into localList and then clearing leaves the shared list empty while the grouping
                // below works on the snapshot.
                setUseSecondList(BlackListProcessor.this, true);
                localList.addAll(primaryBlackList);
                primaryBlackList.clear();
            } else {
                WMRLog.i("WMR_黑名单处理", "处理b列表");
                setUseSecondList(BlackListProcessor.this, false);
                localList.addAll(secondaryBlackList);
                secondaryBlackList.clear();
            }
            //按运营数据与默认数据分组
            ArrayList<RecommendsBean> operatorList = new ArrayList<>();
            ArrayList<RecommendsBean> defaultDataList = new ArrayList<>();
            for (RecommendsBean recommendsBean : localList) {
                // Null entries are dropped, and each remaining bean goes to exactly one group
                // according to isDefaultData.
                if (recommendsBean == null) continue;
                if (recommendsBean.isDefaultData()) {
                    defaultDataList.add(recommendsBean);
                } else {
                    operatorList.add(recommendsBean);
                }
            }
            // Both updates are called even when a group is empty.
            OperationalImpl.getInstance().updateBlackList(operatorList);
            DefaultDataImpl.getInstance().updateBlackList(defaultDataList);

        }
    };

    /**
     * Writes the flag on the given processor and returns the value passed in; for example, passing
     * true sets the flag and returns true.
     */
    public static boolean setUseSecondList(BlackListProcessor processor, boolean useSecondList) {
        processor.useSecondList = useSecondList;
        return useSecondList;
    }
}
