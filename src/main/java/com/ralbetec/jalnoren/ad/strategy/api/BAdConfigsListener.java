package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.Map;

/** The placement config by ad position: the app's view of it and the placements themselves. */
public interface BAdConfigsListener {
    void success(Map<Integer, BPlacementConfig> adMap, Map<Integer, AdPlacement> adPlacementMap);

    void onFail(AdError adError);

    /** The stored config changed (a new config replaced the last one). */
    default void onSpUpdated() {
    }
}
