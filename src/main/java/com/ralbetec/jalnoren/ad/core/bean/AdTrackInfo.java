/*
 * A plain record of one tracking event with no constructor arguments or logic, so each value is 0,
 * false or null until its setter runs. It gathers the ids of the request, placement, unit and
 * source, the hierarchy reached, the price and win fields, the load or show result with any
 * AdError, and the show and failure figures and intervals kept per unit and per placement.
 */
package com.ralbetec.jalnoren.ad.core.bean;

/** What one tracking event says about a request, a unit load or a show. */
public class AdTrackInfo {
    /**
     * The only public field and the only one without accessors, so it is read and written
     * directly.
     */
    public int materialID;
    private String requestId;
    private String placementId;
    private int format;
    private String adUnitId;
    /**
     * A String here, while AdPlacement.AdUnit holds its provider as the AdProviderType enum, so
     * whoever fills this must convert it.
     */
    private String adProviderType;
    private String adVersion;
    private int hybridType;
    /**
     * Starts at 0 rather than AdPlacement's default of 1, so it must be copied from the placement
     * explicitly.
     */
    private int hierarchyLimit;
    /**
     * No rule here ties it to hierarchyLimit; a value above the limit is stored as given.
     */
    private int currentHierarchy;
    /**
     * Independent of preLoad and load; all three start false.
     */
    private boolean fromHB;
    private boolean preLoad;
    /**
     * load and loadStatus are independent: setting one leaves the other unchanged.
     */
    private boolean load;
    private int loadStatus;
    private long fillTime;
    /**
     * price and secondPrice are floats like AdUnit.price; neither is checked against the other.
     */
    private float price;
    private float secondPrice;
    private int lossReason;
    private boolean win;
    /**
     * reason, lossReason and trackingType are bare ints with no constants here, so their codes
     * come from whoever sets them.
     */
    private int reason;
    private int trackingType;
    /**
     * Null until set, so readers must check before using it.
     */
    private com.ralbetec.jalnoren.ad.core.AdError adError;
    /**
     * These ints describe the unit (hourShowTime, dayShowTime, sourceHour...) and the placement
     * (placement...) separately; the setter for one never touches the other.
     */
    private int hourShowTime;
    private int dayShowTime;
    private int placementHourShowTime;
    private int placementDayShowTime;
    private int placementHourRequestFailTime;
    private int sourceHourRequestFailTime;
    private int sourceHourShowFailTime;
    /**
     * The two intervals are longs while the per-hour and per-day figures above are ints, so values
     * beyond Integer.MAX_VALUE fit only in these two.
     */
    private long placementShowInterval;
    private long adUnitShowInterval;
    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public String getPlacementId() { return placementId; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public int getFormat() { return format; }
    public void setFormat(int format) { this.format = format; }
    public String getAdUnitId() { return adUnitId; }
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public String getAdProviderType() { return adProviderType; }
    public void setAdProviderType(String adProviderType) { this.adProviderType = adProviderType; }
    public String getAdVersion() { return adVersion; }
    public void setAdVersion(String adVersion) { this.adVersion = adVersion; }
    public int getHybridType() { return hybridType; }
    public void setHybridType(int hybridType) { this.hybridType = hybridType; }
    public int getHierarchyLimit() { return hierarchyLimit; }
    public void setHierarchyLimit(int hierarchyLimit) { this.hierarchyLimit = hierarchyLimit; }
    public int getCurrentHierarchy() { return currentHierarchy; }
    public void setCurrentHierarchy(int currentHierarchy) { this.currentHierarchy = currentHierarchy; }
    public boolean isFromHB() { return fromHB; }
    public void setFromHB(boolean fromHB) { this.fromHB = fromHB; }
    public boolean isPreLoad() { return preLoad; }
    public void setPreLoad(boolean preLoad) { this.preLoad = preLoad; }
    public boolean isLoad() { return load; }
    public void setLoad(boolean load) { this.load = load; }
    public int getLoadStatus() { return loadStatus; }
    public void setLoadStatus(int loadStatus) { this.loadStatus = loadStatus; }
    public long getFillTime() { return fillTime; }
    public void setFillTime(long fillTime) { this.fillTime = fillTime; }
    public float getPrice() { return price; }
    public void setPrice(float price) { this.price = price; }
    public float getSecondPrice() { return secondPrice; }
    public void setSecondPrice(float secondPrice) { this.secondPrice = secondPrice; }
    public int getLossReason() { return lossReason; }
    public void setLossReason(int lossReason) { this.lossReason = lossReason; }
    public boolean isWin() { return win; }
    public void setWin(boolean win) { this.win = win; }
    public int getReason() { return reason; }
    public void setReason(int reason) { this.reason = reason; }
    public int getTrackingType() { return trackingType; }
    public void setTrackingType(int trackingType) { this.trackingType = trackingType; }
    public com.ralbetec.jalnoren.ad.core.AdError getAdError() { return adError; }
    public void setAdError(com.ralbetec.jalnoren.ad.core.AdError adError) { this.adError = adError; }
    public int getHourShowTime() { return hourShowTime; }
    public void setHourShowTime(int hourShowTime) { this.hourShowTime = hourShowTime; }
    public int getDayShowTime() { return dayShowTime; }
    public void setDayShowTime(int dayShowTime) { this.dayShowTime = dayShowTime; }
    public int getPlacementHourShowTime() { return placementHourShowTime; }
    public void setPlacementHourShowTime(int placementHourShowTime) { this.placementHourShowTime = placementHourShowTime; }
    public int getPlacementDayShowTime() { return placementDayShowTime; }
    public void setPlacementDayShowTime(int placementDayShowTime) { this.placementDayShowTime = placementDayShowTime; }
    public int getPlacementHourRequestFailTime() { return placementHourRequestFailTime; }
    public void setPlacementHourRequestFailTime(int placementHourRequestFailTime) { this.placementHourRequestFailTime = placementHourRequestFailTime; }
    public int getSourceHourRequestFailTime() { return sourceHourRequestFailTime; }
    public void setSourceHourRequestFailTime(int sourceHourRequestFailTime) { this.sourceHourRequestFailTime = sourceHourRequestFailTime; }
    public int getSourceHourShowFailTime() { return sourceHourShowFailTime; }
    public void setSourceHourShowFailTime(int sourceHourShowFailTime) { this.sourceHourShowFailTime = sourceHourShowFailTime; }
    public long getPlacementShowInterval() { return placementShowInterval; }
    public void setPlacementShowInterval(long placementShowInterval) { this.placementShowInterval = placementShowInterval; }
    public long getAdUnitShowInterval() { return adUnitShowInterval; }
    public void setAdUnitShowInterval(long adUnitShowInterval) { this.adUnitShowInterval = adUnitShowInterval; }
}
