/*
 * Persists per-place show-count lists and prepared item lists as JSON strings in one
 * shared-preferences file, under keys made of a prefix plus the place type. Reads parse with Gson
 * and fall back to a new empty list when nothing usable is stored or parsing throws;
 * getPreparedList first checks the in-memory preparedCacheList. Every method is synchronized on
 * the single instance, so reads and writes of the file don't interleave.
 */
package app.recommend.data;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRSPUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PreparedListCacheBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;

import java.util.ArrayList;
import java.util.List;

import app.recommend.sdk.internal.core.logic.ContextHolder;

/**
 * Per place: the show counts (black list) and the items last prepared, kept in preferences.
 */
public class BlackListStore {
    private static final String SP_FILE = "babybuswmrsdk_blacklist";
    private static final BlackListStore INSTANCE = new BlackListStore();
    /**
     * In-memory prepared lists that getPreparedList prefers over preferences; nothing in this
     * class adds to it.
     */
    public final List<PreparedListCacheBean> preparedCacheList = new ArrayList<>();

    public static BlackListStore getInstance() {
        return INSTANCE;
    }

    /**
     * A new, modifiable list; empty when nothing is stored.
     */
    public synchronized List<BlackListBean> getBlackList(int placeType) {
        // Key example: place 3 reads BLACK_LIST_3; a missing key or a value that doesn't parse to
        // a list ends in a new empty list.
        String json = WMRSPUtil.getString(ContextHolder.getContext(), SP_FILE, "BLACK_LIST_" + placeType, "");
        List<BlackListBean> list = null;
        try {
            list = WMRGsonUtil.getGson().fromJson(json, new TypeToken<List<BlackListBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<BlackListBean>() : list;
    }

    public synchronized void saveBlackList(int placeType, List<BlackListBean> blackList) {
        // Replaces the place's stored list in full; there is no merge with what was stored before.
        WMRSPUtil.putString(ContextHolder.getContext(), SP_FILE, "BLACK_LIST_" + placeType, WMRGsonUtil.toJson(blackList));
    }

    public synchronized void savePreparedList(int placeType, String json) {
        WMRSPUtil.putString(ContextHolder.getContext(), SP_FILE, "PREPARED_LIST_" + placeType, json);
    }

    /**
     * The items last prepared for the place: from memory, else as saved.
     */
    public synchronized List<RecommendsBean> getPreparedList(int placeType) {
        for (PreparedListCacheBean cacheBean : preparedCacheList) {
            // The first matching cache entry wins; entries with a null list are skipped so the
            // saved copy is read instead. A copy is returned so callers can change it without
            // touching the cache.
            if (cacheBean != null && cacheBean.getType() == placeType && cacheBean.getPreparedList() != null) {
                return new ArrayList<>(cacheBean.getPreparedList());
            }
        }
        String json = WMRSPUtil.getString(ContextHolder.getContext(), SP_FILE, "PREPARED_LIST_" + placeType, "");
        List<RecommendsBean> list = null;
        try {
            list = WMRGsonUtil.getGson().fromJson(json, new TypeToken<List<RecommendsBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<RecommendsBean>() : list;
    }
}
