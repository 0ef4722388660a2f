/*
 * Holds the parameters of one ad load: Base carries the fields every format shares, and one nested
 * subclass per format adds that format's own settings. The static helpers work on these objects
 * from outside. isPriceC2SMode decides client-side bidding from a param's runtime class, provider
 * and hybrid type. copyParamForReferenceType writes the view-related references of one param onto
 * another, such as a clone made from the placement's param. Base.clone is Object's field-by-field
 * copy, so until a setter replaces them, a clone and its source hold the same list and map
 * instances.
 */
package com.ralbetec.jalnoren.ad.core;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Request parameters of one ad load. The placement's param (set by the caller) is cloned per
 * unit by the mediation code, which then fills provider type, ids and the unit's JSON.
 */
public class AdParam {

    /**
     * Whether a load of this param type from this provider bids client-side (C2S): the price is
     * the ad's own eCPM, reported after the load. Non-hybrid (type 0) native, splash,
     * interstitial and reward-video loads of CSJ, GDT, KS and Baidu do.
     */
    public static boolean isPriceC2SMode(Class<?> paramClass, AdProviderType type, int hybridType) {
        // A null class or provider gives false, and so does any hybrid type other than 0. For
        // example, a GDT Native param with hybrid type 1 is not C2S.
        if (paramClass == null || type == null || hybridType != 0) {
            return false;
        }
        // Only these four providers can qualify. OWN, WEMEDIA and MANGGUO loads are never C2S,
        // whatever their format.
        boolean sdk = type == AdProviderType.CSJ || type == AdProviderType.GDT
                || type == AdProviderType.KS || type == AdProviderType.BAIDU;
        // isAssignableFrom also accepts subclasses of these formats. Banner, NativeExpress,
        // FullVideo and VideoPatch params give false, so a CSJ FullVideo load is not C2S, while a
        // KS RewardVideo load with hybrid type 0 is.
        boolean format = Native.class.isAssignableFrom(paramClass) || Splash.class.isAssignableFrom(paramClass)
                || Interstitial.class.isAssignableFrom(paramClass) || RewardVideo.class.isAssignableFrom(paramClass);
        return sdk && format;
    }

    /**
     * A clone shares nothing by reference with its source except what is copied here: the
     * container, context and parent of the placement's param.
     */
    public static void copyParamForReferenceType(Base from, Base to) {
        // Does nothing when either side is null.
        if (from == null || to == null) {
            return;
        }
        // These five assignments overwrite the target's values unconditionally, even with null, so
        // anything set on the clone for these fields before the call is lost.
        to.container = from.container;
        to.loadContext = from.loadContext;
        to.baseNativeViewMap = from.baseNativeViewMap;
        to.defaultBaseNativeView = from.defaultBaseNativeView;
        to.nativeElementLimit = from.nativeElementLimit;
        // parentParam is only filled in when the target has none, so a parent already set on the
        // clone is kept.
        if (to.parentParam == null) {
            to.parentParam = from.parentParam;
        }
    }

    /**
     * Cloneable with a public clone, so the mediation code can copy a placement's param per unit,
     * whatever its format subclass.
     */
    public static class Base implements Cloneable {
        private AdProviderType adProviderType;
        private String appId;
        private String appKey;
        private String adUnitId;
        private String placementId;
        private int hybridType;
        private String ownData;
        /**
         * Both lists start empty rather than null. A shallow clone shares them with its source, so
         * adding to a clone's list also adds to the source's list unless a new list is set first.
         */
        private List<String> templateIdList = new ArrayList<>();
        private List<Base> destParamList = new ArrayList<>();
        private Base parentParam;
        private float reservePrice;
        private boolean independentC2S;
        private boolean preLoadNext;
        private boolean preLoadNextApiPriority;
        /**
         * Defaults that differ from Java's zero values: showLogo is true, count is 1 and timeOut
         * is 5000.
         */
        private boolean showLogo = true;
        private boolean showAfterLoaded;
        private boolean landscape;
        private int specialWidth;
        private int specialHeight;
        private int count = 1;
        private int timeOut = 5000;
        private boolean huaweiNativeFullScreenClick;
        private String userId;
        private boolean mute;
        private NativeElementLimit nativeElementLimit;
        private java.util.Map<AdProviderType, BaseNativeView> baseNativeViewMap;
        private BaseNativeView defaultBaseNativeView;
        private String scene;
        private int width;
        private int height;
        private boolean preloadRes;
        private boolean forcePreloadResReady;
        /**
         * Without a private modifier, code in this package can read and write these two fields
         * directly, as copyParamForReferenceType does.
         */
        ViewGroup container;
        Context loadContext;

        /** Readable name of a unit's hybrid type (0 plain SDK ad, 1 and 2 SDK ad in own render). */
        public static String getHybridTypeName(int hybridType) {
            // Any value outside 0 to 2 is shown with its number, for example 3 gives "unknown(3)".
            switch (hybridType) {
                case 0:
                    return "normal";
                case 1:
                    return "hybrid";
                case 2:
                    return "hybrid2";
                default:
                    return "unknown(" + hybridType + ")";
            }
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // Object.clone keeps the runtime class and copies every field, including those of the
            // format subclass, but it does not copy the objects those fields refer to.
            return super.clone();
        }

        public boolean isPriceC2SMode() {
            // getClass() passes the runtime subclass, so a Splash param is checked as a splash
            // load even when it is held as a Base.
            return AdParam.isPriceC2SMode(getClass(), adProviderType, hybridType);
        }

        public AdProviderType getAdProviderType() { return adProviderType; }
        public void setAdProviderType(AdProviderType adProviderType) { this.adProviderType = adProviderType; }
        public String getAppId() { return appId; }
        public void setAppId(String appId) { this.appId = appId; }
        public String getAppKey() { return appKey; }
        public void setAppKey(String appKey) { this.appKey = appKey; }
        public String getAdUnitId() { return adUnitId; }
        public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
        public String getPlacementId() { return placementId; }
        public void setPlacementId(String placementId) { this.placementId = placementId; }
        public int getHybridType() { return hybridType; }
        public void setHybridType(int hybridType) { this.hybridType = hybridType; }
        public String getOwnData() { return ownData; }
        public void setOwnData(String ownData) { this.ownData = ownData; }
        public List<String> getTemplateIdList() { return templateIdList; }
        public void setTemplateIdList(List<String> templateIdList) { this.templateIdList = templateIdList; }
        public List<Base> getDestParamList() { return destParamList; }
        /**
         * The parameter is a raw List, so any list is accepted without a type check. A non-Base
         * element only fails later, when it is read back as a Base.
         */
        public void setDestParamList(List destParamList) { this.destParamList = destParamList; }
        public Base getParentParam() { return parentParam; }
        public void setParentParam(Base parentParam) { this.parentParam = parentParam; }
        public float getReservePrice() { return reservePrice; }
        public void setReservePrice(float reservePrice) { this.reservePrice = reservePrice; }
        public boolean isIndependentC2S() { return independentC2S; }
        public void setIndependentC2S(boolean independentC2S) { this.independentC2S = independentC2S; }
        public boolean isPreLoadNext() { return preLoadNext; }
        public void setPreLoadNext(boolean preLoadNext) { this.preLoadNext = preLoadNext; }
        public boolean isPreLoadNextApiPriority() { return preLoadNextApiPriority; }
        /** A value set by the app wins over the placement's preload flag. */
        public void setPreLoadNextApiPriority(boolean priority) { this.preLoadNextApiPriority = priority; }
        /** Size of the ad view (layout units for the app's views, dp for a source's template). */
        public int getWidth() { return width; }
        public void setWidth(int width) { this.width = width; }
        public int getHeight() { return height; }
        public void setHeight(int height) { this.height = height; }
        /** Which of the app's loads of a placement this is (logs only). */
        public String getScene() { return scene; }
        public void setScene(String scene) { this.scene = scene; }
        public boolean isPreloadRes() { return preloadRes; }
        public void setPreloadRes(boolean preloadRes) { this.preloadRes = preloadRes; }
        public boolean isForcePreloadResReady() { return forcePreloadResReady; }
        public void setForcePreloadResReady(boolean ready) { this.forcePreloadResReady = ready; }
        /**
         * Sets the preload flag and marks it as the app's choice in one call, whereas
         * setPreLoadNext changes the flag and leaves the priority as it was.
         */
        public void setPreLoadNextByApi(boolean preLoadNext) { this.preLoadNext = preLoadNext; this.preLoadNextApiPriority = true; }
        public boolean isShowLogo() { return showLogo; }
        public void setShowLogo(boolean showLogo) { this.showLogo = showLogo; }
        public boolean isShowAfterLoaded() { return showAfterLoaded; }
        public void setShowAfterLoaded(boolean showAfterLoaded) { this.showAfterLoaded = showAfterLoaded; }
        public boolean isLandscape() { return landscape; }
        public void setLandscape(boolean landscape) { this.landscape = landscape; }
        public int getSpecialWidth() { return specialWidth; }
        public void setSpecialWidth(int specialWidth) { this.specialWidth = specialWidth; }
        public int getSpecialHeight() { return specialHeight; }
        public void setSpecialHeight(int specialHeight) { this.specialHeight = specialHeight; }
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
        public int getTimeOut() { return timeOut; }
        public void setTimeOut(int timeOut) { this.timeOut = timeOut; }
        public boolean isHuaweiNativeFullScreenClick() { return huaweiNativeFullScreenClick; }
        public void setHuaweiNativeFullScreenClick(boolean click) { this.huaweiNativeFullScreenClick = click; }
        public String getUserId() { return userId; }
        public void setUserId(String userId) { this.userId = userId; }
        public boolean isMute() { return mute; }
        public void setMute(boolean mute) { this.mute = mute; }
        public NativeElementLimit getNativeElementLimit() { return nativeElementLimit; }
        public void setNativeElementLimit(NativeElementLimit limit) { this.nativeElementLimit = limit; }
        public java.util.Map<AdProviderType, BaseNativeView> getBaseNativeViewMap() { return baseNativeViewMap; }
        public void setBaseNativeViewMap(java.util.Map<AdProviderType, BaseNativeView> map) { this.baseNativeViewMap = map; }
        public BaseNativeView getDefaultBaseNativeView() { return defaultBaseNativeView; }
        public void setDefaultBaseNativeView(BaseNativeView view) { this.defaultBaseNativeView = view; }

        /** The app's view for an ad of this source: the one set for the source, else the default. */
        public BaseNativeView getBaseNativeView(AdProviderType type) {
            // A null map or null type skips the lookup. For example, with a map holding only CSJ,
            // asking for GDT finds nothing and returns defaultBaseNativeView, which may itself be
            // null.
            BaseNativeView view = baseNativeViewMap == null || type == null ? null : baseNativeViewMap.get(type);
            return view != null ? view : defaultBaseNativeView;
        }

        public ViewGroup getContainer() { return container; }
        public void setContainer(ViewGroup container) { this.container = container; }
        public Context getLoadContext() { return loadContext; }
        public void setLoadContext(Context loadContext) { this.loadContext = loadContext; }

        @Override
        public String toString() {
            // Prefixed with the runtime class name, so a Splash param prints as "Splash{type=...,
            // unit=..., placement=..., hybrid=0}".
            return getClass().getSimpleName() + "{type=" + adProviderType + ", unit=" + adUnitId
                    + ", placement=" + placementId + ", hybrid=" + hybridType + "}";
        }
    }

    /**
     * Adds one flag, customSkipView, to the shared fields.
     */
    public static class Splash extends Base {
        private boolean customSkipView;

        public boolean isCustomSkipView() { return customSkipView; }
        public void setCustomSkipView(boolean customSkipView) { this.customSkipView = customSkipView; }
    }

    /**
     * Adds only the refresh flag to the shared fields.
     */
    public static class Banner extends Base {
        private boolean refresh;

        public boolean isRefresh() { return refresh; }
        public void setRefresh(boolean refresh) { this.refresh = refresh; }
    }

    /**
     * Adds auto-close and the app's optional skip view, which is stored as given.
     */
    public static class Interstitial extends Base {
        private boolean autoClose;
        private IBaseSkipView baseSkipView;

        /** The app's skip button for the countdown, or null for the source's own. */
        public IBaseSkipView getBaseSkipView() { return baseSkipView; }
        public void setBaseSkipView(IBaseSkipView baseSkipView) { this.baseSkipView = baseSkipView; }

        public boolean isAutoClose() { return autoClose; }
        public void setAutoClose(boolean autoClose) { this.autoClose = autoClose; }
    }

    public static class Native extends Base {
        /**
         * Defaults to 0xFF000000, which as an Android ARGB color int is opaque black.
         */
        private int ownBackgroundColor = 0xFF000000;
        private boolean disableOwnAudioAutoPlay;
        private boolean selfLoadImage;
        private WeMediaAdParam weMediaAdParam;

        /** The app's view loads the images itself (the render leaves the image views alone). */
        public boolean isSelfLoadImage() { return selfLoadImage; }
        public void setSelfLoadImage(boolean selfLoadImage) { this.selfLoadImage = selfLoadImage; }
        /** The we-media place this load stands for, or null. */
        public WeMediaAdParam getWeMediaAdParam() { return weMediaAdParam; }
        public void setWeMediaAdParam(WeMediaAdParam weMediaAdParam) { this.weMediaAdParam = weMediaAdParam; }

        public int getOwnBackgroundColor() { return ownBackgroundColor; }
        public void setOwnBackgroundColor(int color) { this.ownBackgroundColor = color; }
        public boolean isDisableOwnAudioAutoPlay() { return disableOwnAudioAutoPlay; }
        public void setDisableOwnAudioAutoPlay(boolean disable) { this.disableOwnAudioAutoPlay = disable; }
    }

    /**
     * Adds no fields of its own. Only its class tells a load's format apart here, and
     * isPriceC2SMode does not list it, so it is never C2S.
     */
    public static class NativeExpress extends Base {
    }

    /**
     * Adds no fields. isPriceC2SMode counts it as a C2S format for the four SDK providers.
     */
    public static class RewardVideo extends Base {
    }

    /**
     * Adds no fields and is not a C2S format in isPriceC2SMode.
     */
    public static class FullVideo extends Base {
    }

    /**
     * Holds separate show times and skip flags for the picture and the video, plus skipShowTime.
     * All start at zero or false until the caller sets them.
     */
    public static class VideoPatch extends Base {
        private int picShowTime;
        private boolean picIsSkip;
        private int videoShowTime;
        private boolean videoIsSkip;
        private int skipShowTime;

        public int getPicShowTime() { return picShowTime; }
        public void setPicShowTime(int picShowTime) { this.picShowTime = picShowTime; }
        public boolean isPicIsSkip() { return picIsSkip; }
        public void setPicIsSkip(boolean picIsSkip) { this.picIsSkip = picIsSkip; }
        public int getVideoShowTime() { return videoShowTime; }
        public void setVideoShowTime(int videoShowTime) { this.videoShowTime = videoShowTime; }
        public boolean isVideoIsSkip() { return videoIsSkip; }
        public void setVideoIsSkip(boolean videoIsSkip) { this.videoIsSkip = videoIsSkip; }
        public int getSkipShowTime() { return skipShowTime; }
        public void setSkipShowTime(int skipShowTime) { this.skipShowTime = skipShowTime; }
    }
}
