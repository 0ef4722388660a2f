/*
 * Gson type token that keeps the element type RecommendsMarketSilentData when a JSON array is read
 * into a List.
 */
package app.recommend.core;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsMarketSilentData;

import java.util.List;

public class SilentMarketListType extends TypeToken<List<RecommendsMarketSilentData>> {
    public SilentMarketListType(RecommendConfig config) {}
}
