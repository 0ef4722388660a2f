/*
 * Gson type token for a List of RecommendsMarketData, so getMarketPackageName can read the
 * configured market JSON array with its element type kept.
 */
package app.recommend.core;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsMarketData;

import java.util.List;

public class MarketListType extends TypeToken<List<RecommendsMarketData>> {
    public MarketListType(RecommendConfig config) {}
}
