/*
 * Builds a place's bundled items on each call and rotates them using a show list kept only in
 * memory. getDataList reads the place's PlaceConfig from PlacesUtmProvider, parses the asset JSON
 * with Gson, removes items through MarketUtils.removeDepletedBeans and wraps each remaining bean
 * with a new RecommendsCallbackImpl. updateBlackList feeds shows back into the same per-place
 * lists. Both methods lock the singleton, so the map is used by one thread at a time.
 */
package com.ralbetec.jalnoren.wmrecommend.core.defaultdata;

import android.text.TextUtils;

import app.recommend.core.MarketUtils;
import app.recommend.core.PlacesUtmProvider;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.impl.RecommendsCallbackImpl;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Items bundled with the app for a place (assets "&lt;defaultDataPath&gt;/data.json", a list of
 * items whose pictures are asset paths), shown after the server's items. Their show counts are
 * kept for the run; when all are used up they start again.
 */
public class DefaultDataImpl {
    private static final DefaultDataImpl INSTANCE = new DefaultDataImpl();
    /**
     * Maps a place id to its default items' show counts. An entry appears on the first recorded
     * show and is removed once every bundled item of that place is depleted.
     */
    private final Map<Integer, List<BlackListBean>> blackLists = new HashMap<>();

    public static DefaultDataImpl getInstance() {
        return INSTANCE;
    }

    public synchronized List<RecommendsData> getDataList(int placeId) {
        List<RecommendsData> result = new ArrayList<>();
        PlaceConfig config = PlacesUtmProvider.getInstance().getPlaceConfig(placeId);
        // No config, or no asset folder, yields an empty list rather than null.
        if (config == null || TextUtils.isEmpty(config.getDefaultDataPath())) return result;
        List<RecommendsBean> beans;
        // The asset is parsed again on each call, which gives new bean objects each time. A
        // missing or malformed file returns the empty list.
        try (Reader reader = new InputStreamReader(MarketUtils.getAppContext().getAssets().open(config.getDefaultDataPath() + "/data.json"), "UTF-8")) {
            beans = WMRGsonUtil.getGson().fromJson(reader, new TypeToken<List<RecommendsBean>>() {
            }.getType());
        } catch (Exception e) {
            return result;
        }
        if (WMRCollectionUtil.isEmpty(beans)) return result;
        List<BlackListBean> blackList = blackLists.get(placeId);
        if (!WMRCollectionUtil.isEmpty(blackList)) {
            // Filtering runs on a copy. If every item is depleted, the full asset list is shown
            // and the place's counts are dropped, so the rotation starts over instead of showing
            // nothing.
            List<RecommendsBean> left = new ArrayList<>(beans);
            MarketUtils.removeDepletedBeans(blackList, left);
            if (left.isEmpty()) {
                blackLists.remove(placeId);
            } else {
                beans = left;
            }
        }
        for (RecommendsBean bean : beans) {
            // Default items get material id -1 and the requested place. The image path uses the
            // config's single image type, not its list.
            bean.setMaterialID(-1);
            bean.setPlaces(placeId);
            bean.setLocalImagePath(bean.getDefaultDataLocalImagePath(config.getImageType()));
            RecommendsData data = new RecommendsData();
            data.setRecommendsBean(bean);
            data.setIRecommendsAppCallback(new RecommendsCallbackImpl());
            result.add(data);
        }
        return result;
    }

    public synchronized void updateBlackList(List<RecommendsBean> list) {
        // Each bean is passed on alone so that its show counts against its own place's list. Beans
        // of several places in one call update several lists.
        for (RecommendsBean bean : list) {
            List<BlackListBean> blackList = blackLists.get(bean.getPlaces());
            if (blackList == null) {
                blackList = new ArrayList<>();
                blackLists.put(bean.getPlaces(), blackList);
            }
            List<RecommendsBean> one = new ArrayList<>();
            one.add(bean);
            MarketUtils.reduceOrAddBlackList(one, blackList);
        }
    }
}
