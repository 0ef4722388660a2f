/*
 * Process-wide registry of per-place data keyed by the place's integer type, held in three
 * concurrent maps so different threads can read and replace entries without locking. Each getter
 * is a plain map lookup and returns null for a place nothing has been stored for. Nothing here
 * fills the maps, so callers must put values into the public fields before reading them.
 */
package app.recommend.core;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlacesInfoBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsExtendedData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per place: the caller's config (placeConfigMap), the server's place data (placesDataMap) and
 * the place's voice (extended data, with its local file once downloaded).
 */
public class PlacesUtmProvider {
    private static final PlacesUtmProvider INSTANCE = new PlacesUtmProvider();
    public Map<Integer, PlaceConfig> placeConfigMap = new ConcurrentHashMap<>();
    public Map<Integer, PlacesInfoBean> placesDataMap = new ConcurrentHashMap<>();
    public Map<Integer, RecommendsExtendedData> extendedDataMap = new ConcurrentHashMap<>();

    public static PlacesUtmProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Null when no server data is stored for the place; otherwise whatever UTM map that data
     * holds.
     */
    public Map<String, String> getUtmData(int places) {
        PlacesInfoBean data = placesDataMap.get(places);
        return data == null ? null : data.getPlaceUtmData();
    }

    /**
     * Same lookup as getExtendedData; both read extendedDataMap.
     */
    public RecommendsExtendedData getPlaceExtendedData(int placeType) {
        return extendedDataMap.get(placeType);
    }

    public RecommendsExtendedData getExtendedData(int places) {
        return extendedDataMap.get(places);
    }

    public PlaceConfig getPlaceConfig(int placeType) {
        return placeConfigMap.get(placeType);
    }

    public PlacesInfoBean getPlacesData(int places) {
        return placesDataMap.get(places);
    }

    /**
     * True when the place shows several picture types at once.
     */
    public boolean hasImageTypeList(int places) {
        // Example: one image type gives false, two give true; a null or empty list also gives
        // false.
        PlacesInfoBean data = placesDataMap.get(places);
        return data != null && !WMRCollectionUtil.isEmpty(data.getImageTypeList()) && data.getImageTypeList().size() > 1;
    }
}
