/*
 * Runnable that saves a request list as JSON in the SDK's shared-preferences config file under
 * LAST_REQUEST_LIST, replacing any previous value. It writes the list as it is when run()
 * executes, not as it was at construction.
 */
package app.recommend.core;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRSPUtil;

import java.util.List;

public class SaveRequestListTask implements Runnable {

    public final List requestList;

    public SaveRequestListTask(RecommendDataManager manager, List requestList) {
        this.requestList = requestList;
    }

    @Override
    public void run() {
        WMRSPUtil.putString(MarketUtils.getAppContext(), "babybuswmrsdk_config", "LAST_REQUEST_LIST",
                WMRGsonUtil.toJson(requestList));
    }
}
