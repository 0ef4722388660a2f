package com.ralbetec.jalnoren.ad.strategy.bidding;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.List;

/**
 * 竞价回调
 *
 */
public interface BidCallback {
    // 竞价成功
    void onBidUnitsReady(List<AdPlacement.AdUnit> units);
    // 竞价请求失败
    void onBidUnitsFailed(List<AdPlacement.AdUnit> units);
    // 所有竞价结束
    void onAllDone();
}
