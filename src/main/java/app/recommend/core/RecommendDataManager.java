/*
 * Numbers the entries of a finished result list and posts them to the caller's callback on the UI
 * thread. The single instance is created eagerly when the class loads.
 */
package app.recommend.core;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendDataManager {

    /**
     * Starts empty in the constructor.
     */
    public Map<Integer, PageHolder> pageMap;
    public List<Integer> pageIds;
    public static RecommendDataManager instance;

    static {
        instance = new RecommendDataManager();
    }

    public RecommendDataManager() {
        pageMap = new HashMap<>();
    }

    public static void dispatchResult(RecommendDataManager manager, final List data, IGetDataCallback callback) {
        // Area codes are only assigned when the list has more than one entry. A single entry keeps
        // whatever area code it already had.
        if (!WMRCollectionUtil.isEmpty(data)) {
            // 多条数据时按顺序设置区域编号
            if(data.size() != 1){
                int index = 0;
                for (Object datum : data) {
                    RecommendsData da = (RecommendsData) datum;
                    if (da != null && da.getRecommendsBean() != null) {
                        // The counter only advances for entries with a bean. For three entries
                        // where the middle one is null, the codes are "1" and "2".
                        index++;
                        da.getRecommendsBean().setAreaCode("" + index);
                    }
                }
            }
        }
        // Posted even when the list is empty, so the callback is still called with the empty list.
        WMRThreadUtil.postUiThread(new SuccessNotifier(manager, callback, data));
    }
}
