/*
 * Plain holder of what one bidding round needs: context, request-parameter source, placement
 * identity, units to bid on and timeout in milliseconds.
 */
package com.ralbetec.jalnoren.ad.strategy.bidding;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.load.AdLoadRequest;

import java.util.List;

public class StrategyParam {
    public Context context;
    // 请求参数
    public AdLoadRequest paramProvider;
    public String placementId;
    // 当前广告组名称
    public String placementName;
    // 等待竞价列表
    public List<AdPlacement.AdUnit> adUnits;
    // 竞价超时毫秒数
    public long timeoutMs;
}
