/*
 * Process-wide cache of the app group last received for each place, keyed by place type in a
 * concurrent map; putGroup replaces a place's group and clearCache drops it.
 */
package app.recommend.data;

import app.recommend.online.AppInfoGroup;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Apps of the last answer, per place.
 */
public class AppInfoCache {
    public static final AppInfoCache instance = new AppInfoCache();
    public Map<Integer, AppInfoGroup> appInfoGroupMap = new ConcurrentHashMap<>();

    public void putGroup(int placeType, AppInfoGroup group) {
        appInfoGroupMap.put(placeType, group);
    }

    public void clearCache(int placeType) {
        appInfoGroupMap.remove(placeType);
    }
}
