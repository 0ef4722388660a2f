/*
 * Holds loaded ads waiting to be shown, in copy-on-write lists keyed by "placementId#scene".
 * saveCache keeps at most one bean per unit id and hybrid type by replacing the earlier one. Each
 * lookup runs sorted(), which drops beans failing their own validity check, recomputes weights,
 * orders them best first and sets each bean's second price. Shown ads leave through consumeCache,
 * or through updateShowCache for one bean of a multi-ad fill. A per-key flag set by
 * setMangguoPriority changes the weights on the next lookup.
 */
package com.ralbetec.jalnoren.ad.strategy.track;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.strategy.cache.AdCacheBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loaded ads waiting to be shown, per placement id and scene. The top of a placement's cache is
 * the valid ad with the highest weight (the unit's price; with mangguo priority on, mangguo ads
 * come first). Each cached ad also knows the price of the next one (its second price).
 */
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();
    private final Map<String, List<AdCacheBean>> caches = new ConcurrentHashMap<>();
    /**
     * Keyed like the caches. A key with no entry counts as false.
     */
    private final Map<String, Boolean> mangguoFirst = new ConcurrentHashMap<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    private static String key(String placementId, String scene) {
        return placementId + "#" + scene;
    }

    private List<AdCacheBean> list(String placementId, String scene) {
        // Creates and stores an empty list on first access, so a read of an unknown placement also
        // adds a map entry.
        return caches.computeIfAbsent(key(placementId, scene), k -> new CopyOnWriteArrayList<>());
    }

    /**
     * A bean matches when its unit has the same hybrid type and the same unit id, with two null
     * ids also matching. A bean without a helper or unit never matches.
     */
    private static boolean sameUnit(AdCacheBean bean, String unitId, int hybridType) {
        AdPlacement.AdUnit unit = bean.getHelper() == null ? null : bean.getHelper().getAdUnit();
        return unit != null && unit.getHybridType() == hybridType
                && (unitId == null ? unit.getUnitId() == null : unitId.equals(unit.getUnitId()));
    }

    private float weightOf(AdCacheBean bean, boolean mangguo) {
        AdPlacement.AdUnit unit = bean.getHelper() == null ? null : bean.getHelper().getAdUnit();
        // Priority is scaled by 10000, so with prices under 10000 priority outranks price. For
        // example, price 2.5 with priority 1 weighs 10002.5, which beats price 8 with priority 0,
        // which weighs 8.
        float weight = unit == null ? 0f : unit.getPrice() + unit.getPriority() * 10000f;
        if (mangguo && unit != null && unit.getAdProviderType() == AdProviderType.MANGGUO) {
            // The 1000000 bonus puts mangguo units above every non-mangguo unit whose other weight
            // stays below it.
            weight += 1000000f;
        }
        return weight;
    }

    /** Valid ads of the placement, best first. */
    private List<AdCacheBean> sorted(String placementId, String scene) {
        boolean mangguo = Boolean.TRUE.equals(mangguoFirst.get(key(placementId, scene)));
        List<AdCacheBean> valid = new ArrayList<>();
        for (AdCacheBean bean : list(placementId, scene)) {
            // Invalid beans are skipped but not removed from the list.
            if (bean.isValid(placementId)) {
                bean.setWeight(weightOf(bean, mangguo));
                valid.add(bean);
            }
        }
        // Sorts by descending weight. List.sort is stable, so equal weights keep the order in
        // which they were saved.
        valid.sort((a, b) -> Float.compare(b.getWeight(), a.getWeight()));
        for (int i = 0; i < valid.size(); i++) {
            AdCacheBean next = i + 1 < valid.size() ? valid.get(i + 1) : null;
            AdPlacement.AdUnit nextUnit = next == null || next.getHelper() == null ? null : next.getHelper().getAdUnit();
            // The second price is the next bean's raw price, not its weight; the last bean gets 0.
            // Prices 5, 3 and 1 give second prices 3, 1 and 0.
            valid.get(i).setSecondPrice(nextUnit == null ? 0f : nextUnit.getPrice());
        }
        return valid;
    }

    public AdCacheBean getCache(String placementId, String scene) {
        List<AdCacheBean> valid = sorted(placementId, scene);
        return valid.isEmpty() ? null : valid.get(0);
    }

    /** fromWaterfall true: the best ad that came from the waterfall (not from header bidding). */
    public AdCacheBean getCacheWithFlag(String placementId, boolean fromWaterfall, String scene) {
        // A bean without helper or tracking info counts as not from header bidding. With
        // fromWaterfall false, the first header-bidding bean is returned instead.
        for (AdCacheBean bean : sorted(placementId, scene)) {
            boolean hb = bean.getHelper() != null && bean.getHelper().getTrackingInfo() != null
                    && bean.getHelper().getTrackingInfo().isFromHB();
            if (hb != fromWaterfall) {
                return bean;
            }
        }
        return null;
    }

    public AdCacheBean getCacheForUnit(String placementId, AdPlacement.AdUnit unit, String scene) {
        if (unit == null) {
            return null;
        }
        // Scans the raw list with no validity check and no weight update, so an expired bean can
        // be returned.
        for (AdCacheBean bean : list(placementId, scene)) {
            if (sameUnit(bean, unit.getUnitId(), unit.getHybridType())) {
                return bean;
            }
        }
        return null;
    }

    /** Keeps one cached ad per unit: a new load of the same unit replaces the old one. */
    public void saveCache(String placementId, String scene, BaseHelper helper, AdParam.Base param, int cacheTimeMs,
                          List<AdNativeBean> adList) {
        if (helper == null) {
            return;
        }
        AdPlacement.AdUnit unit = helper.getAdUnit();
        if (unit != null) {
            // Removing first is what keeps one bean per unit. The new bean goes to the end, so it
            // ranks after equal-weight beans that were already cached.
            removeCache(placementId, scene, unit.getUnitId(), unit.getHybridType());
        }
        AdCacheBean bean = new AdCacheBean();
        bean.setBaseHelper(helper);
        bean.setParam(param);
        bean.setCacheTime(cacheTimeMs);
        bean.setUpdateTime(System.currentTimeMillis());
        if (adList != null) {
            // The list is copied so later changes to the caller's list do not reach the cache.
            bean.setAdObjectList(new ArrayList<>(adList));
        }
        list(placementId, scene).add(bean);
    }

    /** A shown ad leaves the cache. */
    public void consumeCache(String placementId, String scene, String unitId, int hybridType) {
        removeCache(placementId, scene, unitId, hybridType);
    }

    /** Native ads that hold several beans keep the rest for later shows; the shown bean goes. */
    public void updateShowCache(String placementId, String scene, String unitId, int hybridType, AdNativeBean shown,
                                AdCacheBean adCache) {
        // Only the shown ad leaves the bean's list. The bean stays cached even when that list
        // becomes empty, and the id, scene and type arguments are not used here.
        if (adCache != null && shown != null && adCache.getAdList() != null) {
            adCache.getAdList().remove(shown);
        }
    }

    public void removeCache(String placementId, String scene, String unitId, int hybridType) {
        List<AdCacheBean> list = list(placementId, scene);
        // Iterates a copy-on-write snapshot, so removing inside the loop is allowed and every
        // matching bean goes.
        for (AdCacheBean bean : list) {
            if (sameUnit(bean, unitId, hybridType)) {
                list.remove(bean);
            }
        }
    }

    public void removeCache(String placementId, String scene) {
        // Drops the whole list for this key. The mangguo flag for the key stays.
        caches.remove(key(placementId, scene));
    }

    public void clearCache(String placementId, String scene) {
        removeCache(placementId, scene);
    }

    /**
     * Takes effect on the next lookup, because weights are recomputed inside sorted().
     */
    public void setMangguoPriority(String placementId, String scene, boolean isCP) {
        mangguoFirst.put(key(placementId, scene), isCP);
    }
}
