/*
 * Mirrors one placement's strategy and its ad sources as plain fields, with defaults that hold
 * until a setter replaces them: one hierarchy, 2000 ms between hierarchies, 10000 ms overall, 3000
 * ms for bidding and the logo shown. toJson turns the whole object, units included, into an
 * org.json object through a Gson round trip. AdUnit carries one source's ids, prices and limits,
 * sorts highest price first and is equal by provider, unit id and hybrid type; its AdOwnData
 * entries expose a weight through WeightHelper.IWeight.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.internal.util.WeightHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One placement as the strategy server sends it: caps, waterfall settings (rounds, timeouts,
 * cache), bidding settings and the ad units. Times from the server are in ms unless named
 * otherwise; the format's own settings are a JSON string in configValue.
 */
public class AdPlacement {
    private String placementId;
    private int format;
    private String configValue;
    private int capsByDay;
    private int capsByHour;
    private int requestFailureLimitHour;
    private int showIntervalLimitMs;
    /**
     * Defaults to 1 while the int fields around it default to 0; AdTrackInfo's hierarchyLimit has
     * no such default.
     */
    private int hierarchyLimit = 1;
    private long hierarchyIntervalMs = 2000;
    /**
     * With the defaults, this 10000 ms is twice each AdUnit's unitOverLoadTimeMs of 5000 ms.
     */
    private long totalOverLoadTimeMs = 10000;
    private int requestMode;
    private boolean enableCache;
    private boolean disableRequestWhenHasCache;
    private boolean preLoad;
    private boolean showLogo = true;
    /**
     * Stored as int ms, while AdUnit.refreshInterval is a long; no method here converts between
     * them.
     */
    private int autoRefreshIntervalMs;
    /**
     * 0 unless set, and nothing in this class compares unit prices with it.
     */
    private float biddingFloorPrice;
    private int biddingTotalTimeoutMs = 3000;
    private int showAdAfteractivatedMinite;
    private String requestId;
    /**
     * Starts empty, but setAdUnitList stores whatever it gets, null included, without copying or
     * sorting.
     */
    private List<AdUnit> adUnitList = new ArrayList<>();

    public String getPlacementId() { return placementId; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public int getFormat() { return format; }
    public void setFormat(int format) { this.format = format; }
    public String getConfigValue() { return configValue; }
    public void setConfigValue(String configValue) { this.configValue = configValue; }
    public int getCapsByDay() { return capsByDay; }
    public void setCapsByDay(int capsByDay) { this.capsByDay = capsByDay; }
    public int getCapsByHour() { return capsByHour; }
    public void setCapsByHour(int capsByHour) { this.capsByHour = capsByHour; }
    public int getRequestFailureLimitHour() { return requestFailureLimitHour; }
    public void setRequestFailureLimitHour(int limit) { this.requestFailureLimitHour = limit; }
    public int getShowIntervalLimitMs() { return showIntervalLimitMs; }
    public void setShowIntervalLimitMs(int ms) { this.showIntervalLimitMs = ms; }
    public int getHierarchyLimit() { return hierarchyLimit; }
    public void setHierarchyLimit(int hierarchyLimit) { this.hierarchyLimit = hierarchyLimit; }
    public long getHierarchyIntervalMs() { return hierarchyIntervalMs; }
    public void setHierarchyIntervalMs(long ms) { this.hierarchyIntervalMs = ms; }
    public long getTotalOverLoadTimeMs() { return totalOverLoadTimeMs; }
    public void setTotalOverLoadTimeMs(long ms) { this.totalOverLoadTimeMs = ms; }
    public int getRequestMode() { return requestMode; }
    public void setRequestMode(int requestMode) { this.requestMode = requestMode; }
    public boolean isEnableCache() { return enableCache; }
    public void setEnableCache(boolean enableCache) { this.enableCache = enableCache; }
    public boolean isDisableRequestWhenHasCache() { return disableRequestWhenHasCache; }
    public void setDisableRequestWhenHasCache(boolean disable) { this.disableRequestWhenHasCache = disable; }
    public boolean isPreLoad() { return preLoad; }
    public void setPreLoad(boolean preLoad) { this.preLoad = preLoad; }
    public boolean isShowLogo() { return showLogo; }
    public void setShowLogo(boolean showLogo) { this.showLogo = showLogo; }
    public int getAutoRefreshIntervalMs() { return autoRefreshIntervalMs; }
    public void setAutoRefreshIntervalMs(int ms) { this.autoRefreshIntervalMs = ms; }
    public float getBiddingFloorPrice() { return biddingFloorPrice; }
    public void setBiddingFloorPrice(float price) { this.biddingFloorPrice = price; }
    public int getBiddingTotalTimeoutMs() { return biddingTotalTimeoutMs; }
    public void setBiddingTotalTimeoutMs(int ms) { this.biddingTotalTimeoutMs = ms; }
    /**
     * Only a getter exists; through the methods shown the value stays at 0.
     */
    public int getShowAdAfteractivatedMinite() { return showAdAfteractivatedMinite; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public List<AdUnit> getAdUnitList() { return adUnitList; }
    public void setAdUnitList(List<AdUnit> adUnitList) { this.adUnitList = adUnitList; }

    /**
     * Gson writes every non-transient field, nested units and own ads included, to a string that
     * org.json parses back; the two transient bidding flags of AdUnit are left out.
     */
    public JSONObject toJson() {
        try {
            return new JSONObject(new Gson().toJson(this));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * One ad source of a placement. Units sort by price, highest first; two units are equal when
     * provider, unit id and hybrid type match (a helper's copy of a unit equals the original).
     */
    public static class AdUnit implements Comparable<AdUnit> {
        /**
         * Public and also reached through getUnitId and setUnitId; both paths touch the same
         * field.
         */
        public String unitId;
        public String adTemplateIDs;
        public int capsByDay;
        public int capsByHour;
        public int requestFailureLimitHour;
        public int showFailureLimitHour;
        public String biddingErrorMsg;
        public int adID;
        private String placementId;
        private AdProviderType adProviderType;
        private String appId;
        private String appKey;
        private int hybridType;
        private int biddingType;
        private float price;
        private int priority;
        private long unitOverLoadTimeMs = 5000;
        /**
         * 30 * 60 * 1000 = 1,800,000 ms, that is 30 minutes, until setCacheTimeMs replaces it; an
         * int holds this easily.
         */
        private int cacheTimeMs = 30 * 60 * 1000;
        private int showIntervalLimitMs;
        private String primeRit;
        private String requestId;
        private long refreshInterval;
        private int highPriceAutoRefresh;
        private float highPrice;
        private int midPriceAutoRefresh;
        private float midPrice;
        /**
         * transient: Gson skips both flags, so toJson never reports them and an AdUnit rebuilt
         * from JSON by Gson has them false.
         */
        private transient boolean hasSendBiddingResult;
        private transient boolean biddingWin;
        /**
         * No initializer, so it may be null; getFilterAdOwnDatatList handles that case, direct
         * readers of getAdOwnDataList must too.
         */
        private List<AdOwnData> adOwnDataList;

        public String getUnitId() { return unitId; }
        public void setUnitId(String unitId) { this.unitId = unitId; }
        public String getPlacementId() { return placementId; }
        public void setPlacementId(String placementId) { this.placementId = placementId; }
        public AdProviderType getAdProviderType() { return adProviderType; }
        public void setAdProviderType(AdProviderType type) { this.adProviderType = type; }
        public String getAppId() { return appId; }
        public void setAppId(String appId) { this.appId = appId; }
        public String getAppKey() { return appKey; }
        public int getHybridType() { return hybridType; }
        public void setHybridType(int hybridType) { this.hybridType = hybridType; }
        public int getBiddingType() { return biddingType; }
        public void setBiddingType(int biddingType) { this.biddingType = biddingType; }
        public float getPrice() { return price; }
        public void setPrice(float price) { this.price = price; }
        public int getPriority() { return priority; }
        public void setPriority(int priority) { this.priority = priority; }
        public long getUnitOverLoadTimeMs() { return unitOverLoadTimeMs; }
        public void setUnitOverLoadTimeMs(long ms) { this.unitOverLoadTimeMs = ms; }
        public int getCacheTimeMs() { return cacheTimeMs; }
        public void setCacheTimeMs(int ms) { this.cacheTimeMs = ms; }
        public int getShowIntervalLimitMs() { return showIntervalLimitMs; }
        public void setShowIntervalLimitMs(int ms) { this.showIntervalLimitMs = ms; }
        public String getPrimeRit() { return primeRit; }
        public String getRequestId() { return requestId; }
        public void setRequestId(String requestId) { this.requestId = requestId; }
        public String getBiddingErrorMsg() { return biddingErrorMsg; }
        public void setBiddingErrorMsg(String msg) { this.biddingErrorMsg = msg; }
        public boolean isHasSendBiddingResult() { return hasSendBiddingResult; }
        public void setHasSendBiddingResult(boolean sent) { this.hasSendBiddingResult = sent; }
        public boolean isBiddingWin() { return biddingWin; }
        public void setBiddingWin(boolean win) { this.biddingWin = win; }
        public long getRefreshInterval() { return refreshInterval; }
        public void setRefreshInterval(long ms) { this.refreshInterval = ms; }
        public int getHighPriceAutoRefresh() { return highPriceAutoRefresh; }
        public void setHighPriceAutoRefresh(int ms) { this.highPriceAutoRefresh = ms; }
        public float getHighPrice() { return highPrice; }
        public void setHighPrice(float price) { this.highPrice = price; }
        public int getMidPriceAutoRefresh() { return midPriceAutoRefresh; }
        public void setMidPriceAutoRefresh(int ms) { this.midPriceAutoRefresh = ms; }
        public float getMidPrice() { return midPrice; }
        public void setMidPrice(float price) { this.midPrice = price; }
        public List<AdOwnData> getAdOwnDataList() { return adOwnDataList; }
        public void setAdOwnDataList(List<AdOwnData> list) { this.adOwnDataList = list; }

        /** The own-ad entries with an id (entries the server sent without adID are dropped). */
        public List<AdOwnData> getFilterAdOwnDatatList() {
            // A new list on every call, so callers can change it without touching adOwnDataList;
            // the entries themselves are shared.
            List<AdOwnData> list = new ArrayList<>();
            if (adOwnDataList != null) {
                for (AdOwnData data : adOwnDataList) {
                    // Skips null entries and those whose adID is 0, the int default; e.g. ids [5,
                    // 0, 9] give a list of the 5 and 9 entries.
                    if (data != null && data.adID != 0) {
                        list.add(data);
                    }
                }
            }
            return list;
        }

        /** providerType_unitId: the key params and caches are kept under during one load. */
        public String getKeyForLoad() {
            // hybridType is not part of this key, so two units differing only in hybridType share
            // it though equals tells them apart; a null unitId gives a key ending in _null.
            return adProviderType + "_" + unitId;
        }

        @Override
        public int compareTo(AdUnit other) {
            // Arguments reversed to sort by price descending: for this.price 2.5 and other.price
            // 1.0, Float.compare(1.0, 2.5) is negative, so 2.5 comes first. Equal prices compare
            // as 0 whatever the unit, so a stable sort keeps their input order.
            return Float.compare(other.price, price);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // instanceof also accepts subclasses of AdUnit and rejects null.
            if (!(o instanceof AdUnit)) return false;
            AdUnit other = (AdUnit) o;
            // adProviderType is an enum, so == is enough; unitId may be null on either side.
            return hybridType == other.hybridType && adProviderType == other.adProviderType
                    && (unitId == null ? other.unitId == null : unitId.equals(other.unitId));
        }

        @Override
        public int hashCode() {
            // Built from the same three fields as equals, so equal units hash alike and units can
            // serve as keys in hash maps and sets.
            return (getKeyForLoad() + "_" + hybridType).hashCode();
        }

        @Override
        public String toString() {
            // Covers identity, bidding type, price and priority only; caps, app ids and own-ad
            // data are not printed.
            return "AdUnit{" + adProviderType + ", unitId=" + unitId + ", hybridType=" + hybridType
                    + ", biddingType=" + biddingType + ", price=" + price + ", priority=" + priority + "}";
        }

        /** One house (own) ad of an OWN unit, chosen by weight among those under their caps. */
        public static class AdOwnData implements WeightHelper.IWeight {
            /**
             * adID 0 marks an entry that getFilterAdOwnDatatList drops.
             */
            public int adID;
            public int weight;
            public int deviceViewCount;
            public int deviceDayViewCount;
            public int deviceClickCount;
            public String title;
            public String desc;
            public String icon;
            public String btnText;
            public String btnPic;
            public String adConfig;
            public String audioLink;
            public float audioDuration;
            public String invokeTypeCode;
            public int materialType;
            public String materialLandscapeConfig;
            public String materialVerticalConfig;
            public String selfConfigValue;
            public int showType;
            public String clickUrl;
            public String viewUrl;
            public String dotTag;
            public int isShowCheck;
            public int isShowMark;

            @Override
            public int getWeight() {
                // Returns the server's weight unchanged, with no clamping of 0 or negative values.
                return weight;
            }
        }
    }
}
