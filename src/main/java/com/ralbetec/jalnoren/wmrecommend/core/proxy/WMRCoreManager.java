package com.ralbetec.jalnoren.wmrecommend.core.proxy;

import app.recommend.core.BlackListProcessor;
import app.recommend.core.StatsReporter;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.StatsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalImpl;

/**
 * What callers use of the recommend SDK: set it up, fetch a place's items, and pass on shows and
 * clicks that happen outside the SDK's own callbacks (web pages).
 */
public class WMRCoreManager {
    private static final WMRCoreManager INSTANCE = new WMRCoreManager();

    public static WMRCoreManager getInstance() {
        return INSTANCE;
    }

    public void init(WMRConfig config) {
        WMRCoreImpl.getInstance().init(config);
    }

    /**
     * The callback gets the items on the UI thread; fail(-1) when the SDK is not set up.
     */
    public void getData(PlaceConfig placeConfig, final IGetDataCallback callback) {
        if (!WMRCoreImpl.getInstance().isInit() || placeConfig == null) {
            WMRThreadUtil.postUiThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.fail(-1, "WMR not init");
                }
            });
            return;
        }
        OperationalImpl.getInstance().getData(placeConfig, callback);
    }

    /**
     * A show reported by a web page: the item as JSON.
     */
    public void exposureApp(String data) {
        RecommendsBean bean = WMRGsonUtil.fromJson(data, RecommendsBean.class);
        if (bean == null) return;
        StatsBean statsBean = new StatsBean();
        statsBean.setView(1);
        StatsReporter.getInstance().report(bean, statsBean);
        updateBlackList(bean);
    }

    public void clickApp(RecommendsData data, IClickActionCallback callback) {
        if (data == null || data.getIRecommendsAppCallback() == null) return;
        data.getIRecommendsAppCallback().onClick(data.getRecommendsBean(), callback);
    }

    /**
     * Counts one show of the item against its place's show limit.
     */
    public void updateBlackList(RecommendsBean bean) {
        if (bean == null) return;
        if (BlackListProcessor.instance == null) {
            synchronized (BlackListProcessor.class) {
                if (BlackListProcessor.instance == null) {
                    BlackListProcessor.instance = new BlackListProcessor();
                }
            }
        }
        BlackListProcessor processor = BlackListProcessor.instance;
        synchronized (processor) {
            if (processor.useSecondList) {
                processor.secondaryBlackList.add(bean);
            } else {
                processor.primaryBlackList.add(bean);
            }
        }
        WMRThreadUtil.postWorkThread(processor.processTask);
    }
}
