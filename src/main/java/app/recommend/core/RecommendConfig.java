/*
 * Holds process-wide recommendation settings in one lazily created instance. It reads the
 * download-disable flag from the SDK's shared preferences once and caches it. Ad-tag state is
 * cleared both in the host UI, through the configured callback, and in preferences.
 */
package app.recommend.core;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRSPUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;

import java.util.HashMap;

/**
 * 推荐配置
 */
public class RecommendConfig {

    public static RecommendConfig instance;
    public int pageSize;
    public int pageIndex;
    public int sortType;
    public String deviceId;
    public String appVersion;
    public String channelCode;
    public int updateCount;
    public long lastUpdateTime;
    /**
     * -1 means the preference has not been read yet; after a successful read it holds the stored
     * value, which defaults to 0.
     */
    public int disableDownloadFlag = -1;
    public int retryCount;
    /**
     * Read in jumpMarketAction; Huawei silent download also needs the item to support it.
     */
    public boolean isHuaweiSilentEnabled;
    /**
     * Same role as the Huawei switch, for OPPO.
     */
    public boolean isOppoSilentEnabled;
    /**
     * 0: a market click may carry the silent-download flag; other values always go to a market.
     */
    public int marketMode;

    /**
     * JSON array of RecommendsMarketData that getMarketPackageName re-parses on each store jump to
     * map a market code to a package name.
     */
    public String marketListJson;

    public boolean autoDownload;

    public static RecommendConfig getInstance() {
        if (instance == null) {
            synchronized (RecommendConfig.class) {
                if (instance == null) {
                    instance = new RecommendConfig();
                }
            }
        }
        return instance;
    }

    public boolean isDownloadDisabled() {
        boolean isDisabled = false;
        try {
            // The read happens only while the flag is still -1. If it throws, the flag stays -1
            // and the next call tries again.
            if (disableDownloadFlag == -1) {
                disableDownloadFlag = WMRSPUtil.getInt(MarketUtils.getAppContext(), "babybuswmrsdk_config", "WMR_DISABLE_DOWNLOAD", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the value 1 disables downloads. 0, -1 after a failed read, and any other value all
        // allow them.
        if (disableDownloadFlag == 1) {
            isDisabled = true;
        }
        return isDisabled;
    }

    /**
     * The UI is updated first with an empty map, then the stored ad-tag text and show flag are
     * cleared, so a later read of preferences finds no tag either.
     */
    public final void clearAdTag() {
        HashMap<String, String> configPair = new HashMap<>();
        WMRCoreImpl.getInstance().getConfig().getCallback().updateUiData(configPair);
        WMRSPUtil.putString(MarketUtils.getAppContext(), "babybuswmrsdk_config", "WMR_AD_TAG_TEXT", "");
        WMRSPUtil.putBoolean(MarketUtils.getAppContext(), "babybuswmrsdk_config", "WMR_IS_SHOW_AD_TAG", false);
    }
}
