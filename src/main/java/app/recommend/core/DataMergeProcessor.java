/*
 * Finishes a recommendation fetch for one place. When end() runs, it appends that place's default
 * entries after the fetched ones. The combined list goes to RecommendDataManager.dispatchResult,
 * which numbers the entries and hands them to the callback on the UI thread.
 */
package app.recommend.core;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.DefaultDataImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

import java.util.List;

/**
 * 合并默认数据后分发结果
 */
public class DataMergeProcessor implements IProcessData {
    /**
     * The fetched entries. end() appends to this same list object, so the caller's list is changed
     * in place.
     */
    public final List dataList;
    public final IGetDataCallback dataCallback;
    public final PlaceConfig placeConfig;
    public final RecommendDataManager holder;

    public DataMergeProcessor(RecommendDataManager manager, PlaceConfig config, List data,
                       IGetDataCallback callback) {
        holder = manager;
        placeConfig = config;
        dataList = data;
        dataCallback = callback;
    }

    @Override
    public void end() {
        List<RecommendsData> dList =
                DefaultDataImpl.getInstance().getDataList(placeConfig.getPlaceId());
        // is exist
        if (!WMRCollectionUtil.isEmpty(dList)) {
            // Defaults go after the fetched entries, so the area codes assigned later number the
            // fetched items first.
            dataList.addAll(dList);
        }
        RecommendDataManager.dispatchResult(holder, dataList, dataCallback);
    }
}
