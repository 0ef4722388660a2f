package com.ralbetec.jalnoren.ad.strategy.bidding;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.List;

// 策略回调
public interface StrategyCallback {
    // 成功处理
    void onSuccess(String placementId, List<AdPlacement.AdUnit> units);
    // 失败处理
    void onFailure(String placementId, List<AdPlacement.AdUnit> units);
    // 全部处理结束
    void onComplete(String placementId);
}
