package com.ralbetec.jalnoren.ad.strategy.load;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.List;

/** The result of one placement load: the winning unit's fill, or the placement's error. */
public interface AdLoadListener {
    void onAutoRefreshLoad();

    void onLoad(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> adList);

    void onFail(AdError error);
}
