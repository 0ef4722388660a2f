/*
 * Three concurrent maps keyed "placementId#adKey" hold, for each placement and key, the ad
 * manager, the placement of the last load and its param. getManager passes the scene as the key,
 * so a scene and an adKey with the same text refer to the same entry.
 */
package com.ralbetec.jalnoren.ad.strategy.track;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per placement id and key: the ad manager, the placement of the last load and the param it
 * was made with.
 */
public class PlacementCacheManager {
    private static final PlacementCacheManager INSTANCE = new PlacementCacheManager();
    private final Map<String, BaseAdManager> managers = new ConcurrentHashMap<>();
    private final Map<String, AdPlacement> placements = new ConcurrentHashMap<>();
    private final Map<String, AdParam.Base> params = new ConcurrentHashMap<>();

    public static PlacementCacheManager getInstance() {
        return INSTANCE;
    }

    private static String key(String placementId, String adKey) {
        // Null ids are joined as the text "null", so they still form a key.
        return placementId + "#" + adKey;
    }

    public BaseAdManager get(String placementId, String adKey) {
        return managers.get(key(placementId, adKey));
    }

    public void put(String placementId, String adKey, BaseAdManager manager) {
        // ConcurrentHashMap refuses null values, so putting a null manager throws. Use clearState
        // to remove a manager instead.
        managers.put(key(placementId, adKey), manager);
    }

    public BaseAdManager getManager(String placementId, String scene) {
        return get(placementId, scene);
    }

    public void savePlacement(String placementId, String adKey, AdPlacement placement) {
        // A null placement is ignored rather than clearing the entry, so the previous placement
        // stays available.
        if (placement != null) {
            placements.put(key(placementId, adKey), placement);
        }
    }

    public AdPlacement getPlacement(String placementId, String adKey) {
        return placements.get(key(placementId, adKey));
    }

    public void saveParam(String placementId, String adKey, AdParam.Base param) {
        // As with placements, a null param keeps the earlier one.
        if (param != null) {
            params.put(key(placementId, adKey), param);
        }
    }

    public AdParam.Base getParam(String placementId, String adKey) {
        return params.get(key(placementId, adKey));
    }

    public void clearPlacement(String placementId, String adKey) {
        placements.remove(key(placementId, adKey));
    }

    public void clearParam(String placementId, String adKey) {
        params.remove(key(placementId, adKey));
    }

    /** Forgets the manager, so the next loader of this placement starts fresh. */
    public void clearState(String placementId, String adKey) {
        // Only the manager is removed. The saved placement and param stay until clearPlacement and
        // clearParam are called.
        managers.remove(key(placementId, adKey));
    }
}
