/*
 * Holds the app's ad settings and callbacks as plain fields with getters and setters, together
 * with the callback interfaces the ad code calls back into. The app ids start as empty strings
 * rather than null, the boolean switches start off, and the two maps are created with the object
 * and never replaced. Clicks go from the ad code to IApiClickCallBack, which answers through the
 * small interfaces below (dialog, deep link, applet, market). Device facts come through
 * IDeviceCallBack, whose defaults keep most device ids back.
 */
package com.ralbetec.jalnoren.ad.core;

import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's settings and callbacks for the ad core, set once at start (AdBaseManager.init) and
 * read by the providers and renders: network app ids, privacy switches, click handling (parent
 * check, web, market, applet, deep link), device info and the we-media (self-promo) config.
 */
public class AdConfig {
    /**
     * Empty by default, so an id that was never set reads as "" rather than null.
     */
    private String csjAppId = "";
    private String gdtAppId = "";
    private String ksAppId = "";
    private String baiduAppId = "";
    private boolean debug;
    private boolean useDemoIdForApp;
    private boolean disablePersonalData;
    private boolean enableCollectInstalledApps;
    private boolean enableOwnStat;
    private boolean screenVertical;
    private boolean limitThirdAd;
    private boolean adFakeLoad;
    private boolean lowPerformanceDevice;
    /**
     * channel and the callbacks stay null until set, and businessId and productId read 0.
     */
    private String channel;
    private int businessId;
    private int productId;
    /**
     * The callback objects are held as given; nothing here checks or wraps them.
     */
    private IOaidCallBack oaidCallBack;
    private IApiClickCallBack apiClickCallBack;
    private IDeviceCallBack deviceCallBack;
    private AnalyticsEventRecorder analyticsEventRecorder;
    private WeMediaConfig weMediaConfig;
    private WeMediaCallBack weMediaCallBack;
    private MangguoCallBack mangguoCallBack;
    /**
     * Own-ad stat URLs keyed by event type. There is no setter, so entries are put into the map
     * that getOwnStatMap returns.
     */
    private final Map<Integer, String> ownStatMap = new HashMap<>();
    /**
     * Log names by placement id; setPlacementDesc overwrites an earlier name for the same id.
     */
    private final Map<String, String> placementDesc = new HashMap<>();

    public String getCsjAppId() { return csjAppId; }
    public void setCsjAppId(String csjAppId) { this.csjAppId = csjAppId; }
    public String getGdtAppId() { return gdtAppId; }
    public void setGdtAppId(String gdtAppId) { this.gdtAppId = gdtAppId; }
    public String getKsAppId() { return ksAppId; }
    public void setKsAppId(String ksAppId) { this.ksAppId = ksAppId; }
    /**
     * Read by BaiduProvider.init, which initialises the SDK only when this id is not already
     * inited.
     */
    public String getBaiduAppId() { return baiduAppId; }
    public void setBaiduAppId(String baiduAppId) { this.baiduAppId = baiduAppId; }
    public boolean isDebug() { return debug; }
    public void setDebug(boolean debug) { this.debug = debug; }
    public boolean isUseDemoIdForApp() { return useDemoIdForApp; }
    public void setUseDemoIdForApp(boolean use) { this.useDemoIdForApp = use; }
    public boolean isDisablePersonalData() { return disablePersonalData; }
    public void setDisablePersonalData(boolean disable) { this.disablePersonalData = disable; }
    public boolean isCollectInstalledAppsEnabled() { return enableCollectInstalledApps; }
    public void setEnableCollectInstalledApps(boolean enable) { this.enableCollectInstalledApps = enable; }
    public boolean isEnableOwnStat() { return enableOwnStat; }
    public void setEnableOwnStat(boolean enable) { this.enableOwnStat = enable; }
    public boolean isScreenVertical() { return screenVertical; }
    public void setScreenVertical(boolean vertical) { this.screenVertical = vertical; }
    /** Only own and we-media units are loaded when set. */
    public boolean isLimitThirdAd() { return limitThirdAd; }
    public void setLimitThirdAd(boolean limitThirdAd) { this.limitThirdAd = limitThirdAd; }
    public boolean isAdFakeLoad() { return adFakeLoad; }
    public boolean isLowPerformanceDevice() { return lowPerformanceDevice; }
    public void setLowPerformanceDevice(boolean low) { this.lowPerformanceDevice = low; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public int getBusinessId() { return businessId; }
    public void setBusinessId(int businessId) { this.businessId = businessId; }
    public int getProductId() { return productId; }
    public void setProductId(int productId) { this.productId = productId; }
    public IOaidCallBack getOaidCallBack() { return oaidCallBack; }
    public void setOaidCallBack(IOaidCallBack oaidCallBack) { this.oaidCallBack = oaidCallBack; }
    public IApiClickCallBack getApiClickCallBack() { return apiClickCallBack; }
    public void setApiClickCallBack(IApiClickCallBack callBack) { this.apiClickCallBack = callBack; }
    public IDeviceCallBack getDeviceCallBack() { return deviceCallBack; }
    public void setDeviceCallBack(IDeviceCallBack callBack) { this.deviceCallBack = callBack; }
    public AnalyticsEventRecorder getAnalyticsEventRecorder() { return analyticsEventRecorder; }
    public void setAnalyticsEventRecorder(AnalyticsEventRecorder recorder) { this.analyticsEventRecorder = recorder; }
    public WeMediaConfig getWeMediaConfig() { return weMediaConfig; }
    public void setWeMediaConfig(WeMediaConfig weMediaConfig) { this.weMediaConfig = weMediaConfig; }
    public WeMediaCallBack getWeMediaCallBack() { return weMediaCallBack; }
    public void setWeMediaCallBack(WeMediaCallBack callBack) { this.weMediaCallBack = callBack; }
    public MangguoCallBack getMangguoCallBack() { return mangguoCallBack; }
    public void setMangguoCallBack(MangguoCallBack callBack) { this.mangguoCallBack = callBack; }
    /** Own-ad stat URLs by event type, when own stats are enabled. */
    public Map<Integer, String> getOwnStatMap() { return ownStatMap; }

    /** Name of a placement for logs ("" when the config did not name it). */
    public String getPlacementDesc(String placementId) {
        // An unknown id, or one stored with a null name, reads as the empty string.
        String desc = placementDesc.get(placementId);
        return desc == null ? "" : desc;
    }

    public void setPlacementDesc(String placementId, String desc) {
        placementDesc.put(placementId, desc);
    }

    public interface IOaidCallBack {
        String getOaid();
    }

    /** Device facts the app may share with ad sources; the defaults share what the system allows. */
    public interface DeviceCallBack {
        String getAge();

        String getPageTag();

        /**
         * The defaults turn MAC and phone-state use off and OAID use on, and each id getter
         * returns an empty value ("" or an empty array), so an app need only implement getAge and
         * getPageTag.
         */
        default boolean canUseMacAddress() { return false; }

        default boolean canUseOaid() { return true; }

        default boolean canUsePhoneState() { return false; }

        default String getAndroidId() { return ""; }

        default String getImei() { return ""; }

        /**
         * A new empty array on each call, never null.
         */
        default String[] getImeis() { return new String[0]; }

        default String getMacAddress() { return ""; }

        default String getOaid() { return ""; }
    }

    /**
     * Adds nothing to DeviceCallBack; it is the type the config stores and hands out.
     */
    public interface IDeviceCallBack extends DeviceCallBack {
    }

    public interface AnalyticsEventRecorder {
        /**
         * One analytics event: an event id with its string parameters.
         */
        void recordEvent(String eventId, Map<String, String> params);
    }

    public interface MangguoCallBack {
        boolean isMangguoCopyright();
    }

    public interface IDialogCallBack {
        void onConfirm(boolean isConfirm);

        void onDismiss();

        /** The dialog was closed without an answer. */
        default void onCancel() {
        }
    }

    /** The app page the deeplink opened covers the ad (onPause) and later leaves it (onResume). */
    public interface IDeepLinkBack {
        void onResume();

        void onPause();
    }

    /**
     * Handed to toApplet so that a cancelled applet jump can be reported back.
     */
    public interface IToAppletCallBack {
        void onCancel();
    }

    /**
     * Passed with toMarket (in IApiClickCallBack and in WeMediaCallBack) for the app to call back
     * on.
     */
    public interface IToMarketCallBack {
        void onClick();
    }

    /** What the app does when an ad is clicked. */
    public interface IApiClickCallBack {
        /**
         * Placement and ad ids are ints here and in the other calls, except toCommonWebView, which
         * takes them as strings together with the provider.
         */
        void showParentCheck(int placementId, int adID, IDialogCallBack dialogCallBack);

        void toAppBusiness(DeepLinkBean deepLinkBean, IDeepLinkBack iDeepLinkBack);

        void toApplet(int placementId, int adId, int type, String userName, String path, IToAppletCallBack callBack);

        void toMarket(int placementId, int adID, String packageName, String title, String url, IToMarketCallBack callBack);

        /**
         * Opens a web page for the given provider's ad, in landscape and with a title bar as the
         * two flags say.
         */
        void toCommonWebView(String placementId, AdProviderType provider, String adID, String title, String url,
                             boolean isLandscape, boolean isShowTitle);

        void toWebView(int placementId, int adID, String title, String url, boolean isLandscape, boolean isShowTitle,
                       String dotTag);

        void closeDownloadDialog(int downloadId);

        /**
         * The app shows and closes the download dialog by an int download id.
         */
        void showDownloadDialog(int downloadId);

        AdMediaBean getAdMediaBean(int placementId);
    }

    /**
     * Callbacks the we-media (self-promo) ads use: a market jump by app type, two strings the app
     * supplies, and a map of UI data handed to the app.
     */
    public interface WeMediaCallBack {
        void toMarket(int placementId, String appType, IToMarketCallBack iToMarketCallBack);

        String getAdAge();

        String getAiolosSessionId();

        void updateUiData(Map<String, String> uiData);
    }

    /** A deep link into the app's own pages, with the ad it came from. */
    public static class DeepLinkBean {
        /**
         * The fields are public and mutable, so they can change after construction; the
         * constructor only copies its arguments in order.
         */
        public int placementId;
        public int adID;
        public String title;
        public String deeplink;
        public String dotTag;

        public DeepLinkBean(int placementId, int adID, String title, String deeplink, String dotTag) {
            this.placementId = placementId;
            this.adID = adID;
            this.title = title;
            this.deeplink = deeplink;
            this.dotTag = dotTag;
        }
    }

    /** The we-media (self-promo) placements and where their default data lies. */
    public static class WeMediaConfig {
        /**
         * Starts as an empty list, so an unset config iterates over nothing; the setter replaces
         * the list itself.
         */
        private List<WeMediaAdParam> placeConfigList = new ArrayList<>();
        /**
         * Both paths stay null until set.
         */
        private String defaultDataJsonFilePath;
        private String defaultDataResourcePath;

        /**
         * Returns the stored list itself, so changes made through it change the config.
         */
        public List<WeMediaAdParam> getPlaceConfigList() { return placeConfigList; }
        public void setPlaceConfigList(List<WeMediaAdParam> list) { this.placeConfigList = list; }
        public String getDefaultDataJsonFilePath() { return defaultDataJsonFilePath; }
        public void setDefaultDataJsonFilePath(String path) { this.defaultDataJsonFilePath = path; }
        public String getDefaultDataResourcePath() { return defaultDataResourcePath; }
        public void setDefaultDataResourcePath(String path) { this.defaultDataResourcePath = path; }
    }
}
