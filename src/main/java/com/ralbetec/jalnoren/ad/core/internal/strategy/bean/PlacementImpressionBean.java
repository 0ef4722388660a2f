package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

import java.util.HashMap;
import java.util.Map;

/** Shows of a placement in the current hour and day, and of each of its units. */
public class PlacementImpressionBean {
    public int hourShowCount;
    public int dayShowCount;
    public Map<String, AdSourceImpressionInfo> sourceInfoMap = new HashMap<>();

    public AdSourceImpressionInfo getAdSourceImpressInfo(String unitId) {
        return unitId == null ? null : sourceInfoMap.get(unitId);
    }

    public static class AdSourceImpressionInfo {
        public int hourShowCount;
        public int dayShowCount;
    }
}
