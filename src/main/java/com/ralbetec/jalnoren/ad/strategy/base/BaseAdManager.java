/*
 * Loads ads for one ad key and placement key. loadAd drops third-party units when the config asks
 * for it, wraps the call in an AdLoadRequest and passes it to loadAdInternal. loadAdInternal
 * checks the network, then on a worker thread copies placement settings into the param, caches
 * both and calls doLoadAd. doLoadAd applies placement and per-unit caps, sorts the usable units by
 * bidding type and creates a fresh mediation manager, which starts the waterfall and header
 * bidding while startHeadBidding runs client-side price bidding. The current request id and its
 * manager live in requestId, mediationManager and historyManagers, which isLoading, tryShow and
 * release read. Failures reach the listener on the UI thread and are also reported through the
 * tracking classes.
 */
package com.ralbetec.jalnoren.ad.strategy.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.FailBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.PlacementImpressionBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.limit.OwnAdLimitManager;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;
import com.ralbetec.jalnoren.ad.strategy.bidding.StrategyCallback;
import com.ralbetec.jalnoren.ad.strategy.bidding.StrategyParam;
import com.ralbetec.jalnoren.ad.strategy.bidding.TimedStrategy;
import com.ralbetec.jalnoren.ad.strategy.cache.AdCacheBean;
import com.ralbetec.jalnoren.ad.strategy.config.placement.BannerConfig;
import com.ralbetec.jalnoren.ad.strategy.config.placement.ConfigParser;
import com.ralbetec.jalnoren.ad.strategy.config.placement.InterstitialConfig;
import com.ralbetec.jalnoren.ad.strategy.config.placement.SplashConfig;
import com.ralbetec.jalnoren.ad.strategy.config.placement.VideoPatchConfig;
import com.ralbetec.jalnoren.ad.strategy.load.AdErrorFactory;
import com.ralbetec.jalnoren.ad.strategy.load.AdLoadException;
import com.ralbetec.jalnoren.ad.strategy.load.AdLoadListener;
import com.ralbetec.jalnoren.ad.strategy.load.AdLoadRequest;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdLimitManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.FailRecordManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.ShowIntervalManager;
import com.ralbetec.jalnoren.ad.strategy.track.AdCacheManager;
import com.ralbetec.jalnoren.ad.strategy.track.AdTrackReporter;
import com.ralbetec.jalnoren.ad.strategy.track.AdTrackReporter2;
import com.ralbetec.jalnoren.ad.strategy.track.PlacementCacheManager;
import com.ralbetec.jalnoren.ad.strategy.util.AdTrackInfoFactory;
import com.ralbetec.jalnoren.ad.strategy.util.LimitLogger;
import com.ralbetec.jalnoren.ad.strategy.util.NetworkUtil;
import com.ralbetec.jalnoren.ad.strategy.util.RequestIdGenerator;
import com.ralbetec.jalnoren.ad.strategy.waterfall.WaterfallManagerHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Subclasses supply the format-specific mediation manager through createMediationManager. T is the
 * param type that loadAd accepts and passes to the request unchanged.
 */
public abstract class BaseAdManager<T extends AdParam.Base> {

    /**
     * Holds the application context whenever the constructor received an Activity. It is used by
     * the limit managers, the show-interval checks and tracking.
     */
    protected Context context;
    /**
     * Together with adKey, this keys the cached placement, param, state and loaded ad; adKey also
     * tags every log line and must be non-null for a load to proceed.
     */
    protected String placementKey;
    protected String adKey;
    /**
     * Manager of the latest request that passed every placement check. doLoadAd replaces it on
     * each such load, and it stays null before the first one, which getAdInfo, tryShow and the
     * lifecycle forwards check for.
     */
    protected BaseMediationManager mediationManager;
    /**
     * Maps request ids to their managers. doLoadAd clears the map and puts in only the new
     * request's manager, so isLoading finds the live manager under requestId.
     */
    protected ConcurrentHashMap<String, BaseMediationManager> historyManagers;
    /**
     * Set by onLoadFinished the first time a load ends while a placement is cached; resetLoadState
     * clears it.
     */
    private boolean placementFetched;
    /**
     * Set by doLoadAd only when waterfall units are requested; cleared by onLoadFinished and
     * resetLoadState.
     */
    protected boolean isLoading;
    /**
     * Manager of the ad that was shown, held for the close methods; each successful close sets it
     * back to null.
     */
    private BaseMediationManager afterShowManager;
    /**
     * Id of the latest request handed to a mediation manager. While it is empty, isLoading depends
     * on the flag alone; the bidding report methods read this field rather than a parameter.
     */
    protected String requestId = "";

    /**
     * Called by doLoadAd once per load that passes the caps; the returned manager becomes
     * mediationManager and gets the request's listener.
     */
    public abstract BaseMediationManager createMediationManager(AdLoadRequest loadRequest);

    /**
     * Removes only the cached loaded ad for this key pair; the saved placement, param and state
     * stay, unlike in release.
     */
    public void clearPlacementCache() {
        AdCacheManager.getInstance().removeCache(this.adKey, this.placementKey);
    }

    /**
     * Closes the shown ad through its manager and forgets that manager, so a second call without a
     * new setAfterShowManager only logs an error.
     */
    public void closeAfterShow(final Context context) {
        if (afterShowManager == null) {
            LogUtil.eP(adKey, "SDK", new LogUtil.LogRunnable() {
                @Override
                public String invoke() {
                    return "close mMediaionGroupManagerAfterShow is null";
                }
            });
            return;
        }
        afterShowManager.close(context);
        afterShowManager = null;
    }


    /**
     * Native counterpart of closeAfterShow: closes the given bean through the shown ad's manager,
     * then clears the reference so the manager is closed at most once.
     */
    public void closeAfterShowNative(Context context, AdNativeBean bean) {
        if (afterShowManager != null) {
            afterShowManager.closeNative(context, bean);
            afterShowManager = null;
        } else {
            LogUtil.eP(adKey, "SDK", new LogUtil.LogRunnable() {
                @Override
                public String invoke() {
                    return "close adNativeBean " + "mMediaionManagerAfterShow is null";
                }
            });
        }
    }

    /**
     * Returns null until a load has created a mediation manager.
     */
    public BAdInfo getAdInfo() {
        return mediationManager == null ? null : mediationManager.getAdInfo();
    }

    /**
     * Only the current manager receives the resume; managers of older requests are not notified.
     */
    public void onActivityResume(Activity activity) {
        if (mediationManager == null) {
            return;
        }
        mediationManager.onResume(activity);
    }


    public void onActivityPause(Activity activity) {
        if (mediationManager == null) {
            return;
        }
        mediationManager.onPause(activity);
    }

    /**
     * Clears the placement, param, state and ad caches for this key pair, then destroys the
     * current manager and every remaining history manager. Exceptions from any destroy call are
     * caught and printed, which stops the loop but leaves the caches already cleared.
     */
    public void release(Context context) {
        PlacementCacheManager.getInstance().clearPlacement(this.adKey, this.placementKey);
        PlacementCacheManager.getInstance().clearParam(this.adKey, this.placementKey);
        PlacementCacheManager.getInstance().clearState(this.adKey, this.placementKey);
        AdCacheManager.getInstance().removeCache(this.adKey, this.placementKey);
        try {
            if (mediationManager != null) {
                mediationManager.destroy(context);

            }
            // The current manager was destroyed just above, so its entry is removed first to keep
            // the loop below from destroying it a second time.
            if (historyManagers.containsKey(requestId)) {
                historyManagers.remove(requestId);
            }
            Collection<BaseMediationManager> values = this.historyManagers.values();
            for (BaseMediationManager value : values) {
                if (value != null) {
                    value.destroy(context);
                }
            }
            historyManagers.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A context that is an Activity is replaced with its application context, so this manager
     * keeps no reference to the screen. The history map is sized for five entries.
     */
    public BaseAdManager(Context context, String adKey, String placementKey) {
        this.requestId = "";
        this.historyManagers = new ConcurrentHashMap<String, BaseMediationManager>(5);
        this.context = context instanceof Activity ? context.getApplicationContext() : context;
        this.adKey = adKey;
        this.placementKey = placementKey;
    }

    /**
     * Hook for subclasses, empty here. It runs on the worker thread after the param and placement
     * are cached but before the busy check, with the new id that has not yet been stored in
     * requestId.
     */
    public void onRequestStart(String requestId) {

    }

    /**
     * Removing an id that is absent leaves the map unchanged.
     */
    public void removeHistoryManager(String requestId) {
        this.historyManagers.remove(requestId);
    }

    /**
     * Reports busy in two cases: the flag is set, or the manager stored under the current
     * requestId exists and has not yet returned a result.
     */
    public boolean isLoading() {
        if (this.isLoading) {
            LogUtil.iP(this.adKey, "SDK", new LogUtil.LogRunnable() {
                @Override
                public String invoke() {
                    return "isLoading mIsLoading true";
                }
            });
            return true;
        }
        // No request has reached doLoadAd yet, so there is no manager to ask.
        if (TextUtils.isEmpty(this.requestId)) {
            return false;
        }
        final BaseMediationManager mediationManager = this.historyManagers.get(this.requestId);
        // A missing manager or one that has already returned counts as idle, which lets a new load
        // start.
        if (mediationManager == null || mediationManager.isReturned()) {
            return false;
        }
        LogUtil.iP(this.adKey, "SDK", new LogUtil.LogRunnable() {
            @Override
            public String invoke() {
                return "isLoading mediationManager.hasFinishLoad() false, " + "mRequestId:" +
                        BaseAdManager.this.requestId;
            }
        });
        return true;
    }

    /**
     * 加载广告实现
     *
     * @param context context
     * @param request request
     */
    public void loadAdInternal(final Context context, final AdLoadRequest request) {
        // With no connection the load fails at once with error 201, posted to the UI thread;
        // nothing is cached and no request id is created.
        if (!NetworkUtil.isNetworkConnected()) {
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    AdError error = AdErrorFactory.create("201");
                    BaseAdManager.this.notifyLoadFail(request, error);
                }
            });
            return;
        }
        // The rest of the preparation runs on a worker thread, so the listener may be called from
        // either thread path, but failures are always posted to the UI thread by onLoadFailed.
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                // Each attempt gets a new id, including attempts rejected below; it becomes the
                // stored requestId only when doLoadAd creates a manager.
                final String requestId = RequestIdGenerator.generate();
                final AdPlacement placement = request.getPlacement();
                if (placement == null || BaseAdManager.this.adKey == null) {
                    // Without a placement or ad key the load fails with error 401 and reason 18
                    // before anything is cached.
                    AdTrackInfo trackingInfo = AdTrackInfoFactory.createTrackInfo(requestId, BaseAdManager.this.adKey,
                            placement, false, request.isPreLoad());
                    AdError error = AdErrorFactory.create("401");
                    trackingInfo.setReason(18);
                    BaseAdManager.this.onLoadException(trackingInfo, new AdLoadException(error), request);
                    return;
                }
                LogUtil.iP(BaseAdManager.this.adKey, "SDK", new LogUtil.LogRunnable() {
                    @Override
                    public String invoke() {
                        return "loadAd:\n" + JsonUtil.getJsonFormatString(placement.toJson().toString());
                    }
                });
                AdParam.Base baseParam = request.getParam();
                // Each load starts the param with a new empty synchronized list, so entries from
                // an earlier load are not carried over, and the list tolerates additions from
                // several threads.
                baseParam.setDestParamList(Collections.synchronizedList(new ArrayList()));
                // Placement settings are copied into the param before it is cached, so the saved
                // param already carries the preload, logo and format values.
                BaseAdManager.this.applyPlacementToParam(baseParam, placement);
                PlacementCacheManager.getInstance().savePlacement(BaseAdManager.this.adKey,
                        BaseAdManager.this.placementKey, placement);
                PlacementCacheManager.getInstance().saveParam(BaseAdManager.this.adKey,
                        BaseAdManager.this.placementKey, baseParam);
                BaseAdManager.this.onRequestStart(requestId);
                AdTrackInfo trackingInfo = AdTrackInfoFactory
                        .createTrackInfo(requestId, BaseAdManager.this.adKey, placement, false, request.isPreLoad());
                // A load that is still in progress rejects the new one with error 305 and reason
                // 14. The placement and param saved above stay cached.
                if (BaseAdManager.this.isLoading()) {
                    AdError error = AdErrorFactory.create("305");
                    trackingInfo.setReason(14);
                    BaseAdManager.this.onLoadException(trackingInfo, new AdLoadException(error), request);
                    return;
                }
                // Every earlier manager is told to cancel returning its result, so only the
                // request started below reaches the listener.
                for (final BaseMediationManager value : BaseAdManager.this.historyManagers.values()) {
                    LogUtil.iP(BaseAdManager.this.adKey, "SDK", new LogUtil.LogRunnable() {
                        @Override
                        public String invoke() {
                            return "BaseAdManager " + "loadAd mHistoryMediationManager mediationManager:" +
                                    System.identityHashCode(value);
                        }
                    });
                    value.notifyCancelReturnResult();
                }
                // The worker thread continues into doLoadAd with the same tracking info, so cap
                // reasons set there attach to the record created above.
                BaseAdManager.this.doLoadAd(context, BaseAdManager.this.adKey, requestId, placement, trackingInfo,
                        request);
            }
        });
    }

    /**
     * A request without a listener fails silently here; reporting is done by the callers.
     */
    public void notifyLoadFail(final AdLoadRequest request, final AdError error) {
        if (request.getListener() != null) {
            request.getListener().onFail(error);
        }
    }

    /**
     * Clears the busy flag. placementFetched flips only once, on the first finished load that has
     * a placement cached.
     */
    public void onLoadFinished(AdError error) {
        AdPlacement placement = PlacementCacheManager.getInstance().getPlacement(adKey, placementKey);
        if (!placementFetched && placement != null) {
            placementFetched = true;
            System.currentTimeMillis();
        }
        isLoading = false;
    }

    /**
     * Applies only when the global ad config limits third-party ads. Units whose provider is
     * neither WEMEDIA nor OWN are removed from the placement's own list in place, so the change is
     * visible to everyone holding that placement.
     */
    public void filterThirdPartyUnits(AdPlacement mediationInfo) {
        if (!JalnoRenAd.getInstance().getAdConfig().isLimitThirdAd()) {
            return;
        }

        if (mediationInfo == null || mediationInfo.getAdUnitList() == null) {
            return;
        }

        List<AdPlacement.AdUnit> unitList = mediationInfo.getAdUnitList();
        Iterator<AdPlacement.AdUnit> iterator = unitList.iterator();
        // Units to drop are collected first and removed after the loop, since removing through the
        // list while iterating over it would throw ConcurrentModificationException.
        List<AdPlacement.AdUnit> removeUnits = new ArrayList<>();
        while (iterator.hasNext()) {
            AdPlacement.AdUnit unit = iterator.next();
            // Null units and units without a provider are kept here; checkUnitCaps later blocks a
            // null provider with error 300.
            if (unit == null || unit.getAdProviderType() == null) {
                continue;
            }
            if (!AdProviderType.WEMEDIA.equals(unit.getAdProviderType()) && !AdProviderType.OWN.equals(unit.getAdProviderType())) {
                removeUnits.add(unit);
            }
        }
        if (!removeUnits.isEmpty()) {
            mediationInfo.getAdUnitList().removeAll(removeUnits);
        }
    }

    /**
     * Returns true when a cached ad must not be shown, and false when there is no usable cache or
     * the placement caps allow it. The interval check is forced on by ignoreInterval, so it
     * applies even to preloaded ads.
     */
    public boolean tryShowFromCache(AdCacheBean adCache) {
        if (adCache == null
                || adCache.getBaseHelper() == null
                || adCache.getBaseHelper().getTrackingInfo() == null) {
            return false;
        }

        AdTrackInfo trackingInfo = adCache.getBaseHelper().getTrackingInfo();
        try {
            AdPlacement placement = PlacementCacheManager.getInstance().getPlacement(adKey, placementKey);

            // The cached impression and failure counts are used here, whereas doLoadAd reads the
            // non-cached versions.
            PlacementImpressionBean impressionBean = AdLimitManager.getInstance(context).getPlacementImpressionInfoFromCache(adKey);
            FailBean failBean = FailRecordManager.getInstance(context).getPlacementFailInfoFromCache(adKey);
            checkPlacementCaps(adKey, placement, impressionBean, failBean, trackingInfo, true);
        } catch (AdLoadException e) {
            AdError error = e.error;
            AdTrackReporter.reportError(trackingInfo, error);
            // An interval block (304) keeps the cached ad for a later attempt; any other cap error
            // discards it. For example, hitting the daily cap removes the cache, while being
            // inside the show interval does not.
            if (!"304".equals(error.getCode())) {
                AdCacheManager.getInstance().removeCache(adKey, placementKey);
            }
            return true;
        } catch (Throwable e) {
            return true;
        }
        return false;
    }

    /**
     * Returns false when there is no manager or the cached ad is blocked. Otherwise the manager
     * decides from its own cache.
     */
    public boolean tryShow(boolean showTrack) {
        if (this.mediationManager == null) {
            return false;
        }

        AdCacheBean adCache = AdCacheManager.getInstance().getCache(this.adKey, this.placementKey);
        // When blocked and showTrack is set, event 105 is tracked with error 315. If the cache has
        // no tracking info, null is passed to the tracker.
        if (tryShowFromCache(adCache)) {
            if (showTrack) {
                AdTrackInfo trackingInfo = null;
                if (adCache != null
                        && adCache.getBaseHelper() != null
                        && adCache.getBaseHelper().getTrackingInfo() != null) {
                    trackingInfo = adCache.getBaseHelper().getTrackingInfo();
                    trackingInfo.setAdError(AdErrorFactory.create("315"));
                }
                AdTrackReporter2.getInstance(context)
                        .track(105, trackingInfo);
            }
            return false;
        }
        return mediationManager.hasCache(showTrack);
    }

    /**
     * Null param or null placement leaves the param unchanged.
     */
    private void applyPlacementToParam(final AdParam.Base param, final AdPlacement placement) {
        if (param == null) {
            return;
        }
        if (placement == null) {
            return;
        }
        // An explicit preload-next value set through the API has priority; otherwise the
        // placement's preload flag is used.
        if (!param.isPreLoadNextApiPriority()) {
            param.setPreLoadNext(placement.isPreLoad());
        }
        param.setShowLogo(placement.isShowLogo());
        // Format-specific settings come last, so they are applied on top of the preload and logo
        // values.
        applyFormatConfig(param, placement);
    }

    /**
     * Third-party units are filtered before the request is built, so removed units never reach the
     * caps or the mediation manager.
     */
    public void loadAd(Context context, AdPlacement mediationInfo, T baseParam, AdLoadListener listener, boolean isPreLoad) {
        filterThirdPartyUnits(mediationInfo);
        AdLoadRequest<T> request = new AdLoadRequest<>(context, mediationInfo, baseParam, listener, isPreLoad);
        // A null context falls back to the context stored at construction.
        Context useContext = (context == null) ? this.context : context;
        loadAdInternal(useContext, request);
    }

    /**
     * Parses the placement's config string by format code and copies its values into the matching
     * param subclass. Durations in the config are seconds and are stored as milliseconds. A param
     * of the wrong subclass makes the cast throw; the exception is caught and printed, so the
     * param stays partly or entirely unset.
     */
    private void applyFormatConfig(AdParam.Base base, AdPlacement placement) {
        try {
            switch (placement.getFormat()) {
                case 0: {
                    BannerConfig config = ConfigParser.parseBannerConfig(placement.getConfigValue());
                    if (config == null) {
                        break;
                    }
                    // The refresh flag is true only when the placement's auto-refresh interval is
                    // exactly 0; any other value sets it to false.
                    boolean useBannerRefresh = placement.getAutoRefreshIntervalMs() == 0;
                    ((AdParam.Banner) base).setRefresh(useBannerRefresh);
                    List<AdPlacement.AdUnit> unitList = placement.getAdUnitList();
                    if (unitList != null && !unitList.isEmpty()) {
                        for (AdPlacement.AdUnit unit : unitList) {
                            int highPriceAutoRefresh;
                            int midPriceAutoRefresh;
                            if (unit == null) {
                                continue;
                            }
                            // Only a positive placement interval overrides each unit's own refresh
                            // interval.
                            if (placement.getAutoRefreshIntervalMs() > 0) {
                                unit.setRefreshInterval(placement.getAutoRefreshIntervalMs());
                            }
                            // A config value of 30 becomes 30000 ms. Zero or negative values leave
                            // the unit's existing high-price refresh unchanged, while the price
                            // thresholds below are always copied.
                            if (config.highPriceAutoRefresh * 1000 > 0) {
                                highPriceAutoRefresh = config.highPriceAutoRefresh * 1000;
                                unit.setHighPriceAutoRefresh(highPriceAutoRefresh);
                            }
                            unit.setHighPrice(config.highPrice);
                            if (config.midPriceAutoRefresh * 1000 > 0) {
                                midPriceAutoRefresh = config.midPriceAutoRefresh * 1000;
                                unit.setMidPriceAutoRefresh(midPriceAutoRefresh);
                            }
                            unit.setMidPrice(config.midPrice);
                        }
                    }
                    break;
                }
                case 1: {
                    SplashConfig configObj = ConfigParser.parseSplashConfig(placement.getConfigValue());

                    if (configObj == null) {
                        break;
                    }

                    AdParam.Splash splashParam = (AdParam.Splash) base;
                    // A timeout of 5 in the config becomes 5000 ms on the splash param; zero or
                    // less keeps the param's existing timeout.
                    if (configObj.timeOut * 1000 > 0) {
                        splashParam.setTimeOut(configObj.timeOut * 1000);
                    }
                    // A config flag of 1 means true; any other value, including 2, means false.
                    splashParam.setHuaweiNativeFullScreenClick(configObj.huaweiNativeFullScreenClick == 1);
                    break;
                }
                case 2: {
                    InterstitialConfig interstitialConfig = ConfigParser.parseInterstitialConfig(placement.getConfigValue());
                    if (interstitialConfig == null) {
                        break;
                    }
                    AdParam.Interstitial interstitialParam = (AdParam.Interstitial) base;
                    // The same seconds-to-milliseconds rule as splash: 3 becomes 3000 ms, and zero
                    // or less keeps the current timeout.
                    if (interstitialConfig.timeOut > 0) {
                        interstitialParam.setTimeOut(interstitialConfig.timeOut * 1000);
                    }
                    interstitialParam.setAutoClose(interstitialConfig.autoClose == 1);
                    interstitialParam.setHuaweiNativeFullScreenClick(interstitialConfig.huaweiNativeFullScreenClick == 1);
                    break;
                }
                case 3: {
                    ConfigParser.parseNativeConfig(placement.getConfigValue());
                    break;
                }
                case 4: {
                    ConfigParser.parseSplashIconConfig(placement.getConfigValue());
                    break;
                }
                case 5: {
                    ConfigParser.parseVideoInterstitialConfig(placement.getConfigValue());
                    break;
                }
                case 6: {
                    VideoPatchConfig videoPatchConfig = ConfigParser.parseVideoPatchConfig(placement.getConfigValue());
                    if (videoPatchConfig == null) {
                        break;
                    }
                    AdParam.VideoPatch videoPatchParam = (AdParam.VideoPatch) base;
                    // Picture and video show times are set only when positive; the skip, mute and
                    // full-screen flags are true only when their config value is 1.
                    if (videoPatchConfig.picShowTime > 0) {
                        videoPatchParam.setPicShowTime(videoPatchConfig.picShowTime * 1000);
                    }
                    videoPatchParam.setPicIsSkip(videoPatchConfig.picIsSkip == 1);
                    if (videoPatchConfig.videoShowTime > 0) {
                        videoPatchParam.setVideoShowTime(videoPatchConfig.videoShowTime * 1000);
                    }
                    videoPatchParam.setVideoIsSkip(videoPatchConfig.videoIsSkip == 1);
                    videoPatchParam.setMute(videoPatchConfig.mute == 1);
                    // Unlike the show times, the skip delay is set without a positive check, so 0
                    // in the config sets 0 ms.
                    videoPatchParam.setSkipShowTime(videoPatchConfig.skipShowTime * 1000);
                    videoPatchParam.setHuaweiNativeFullScreenClick(videoPatchConfig.huaweiNativeFullScreenClick == 1);
                    break;
                }
                case 7: {
                    ConfigParser.parseVideoConfig(placement.getConfigValue());
                    break;

                }
                default: {
                }
            }
        } catch (Exception e) {
            // Parse errors and wrong-format casts both end here, leaving the param as it was
            // before the failing step.
            e.printStackTrace();
        }
    }

    /**
     * 发送竞价成功的打点
     */
    private void sendBiddingGetPriceSuccess(final AdPlacement.AdUnit adUnit, AdPlacement placement,
                                            AdLoadRequest loadRequest) {
        // Tracks event 12 (bidding price won) for a unit. Units whose bidding type is not 2 are
        // only logged.
        if (adUnit == null) {
            return;
        }

        if (adUnit.getBiddingType() != 2) {
            LogUtil.iP(adKey, "Bidding", new LogUtil.LogRunnable() {
                @Override
                public String invoke() {
                    return "sendBiddingGetPriceSuccess is not biddingType: " + adUnit;
                }
            });
            return;
        }

        LogUtil.iP(adKey, "Bidding", new LogUtil.LogRunnable() {
            @Override
            public String invoke() {
                return "sendBiddingGetPriceSuccess:adUnit:" + adUnit;
            }
        });
        // The tracking record uses the requestId field, which doLoadAd has already set to the
        // current request before any bidding runs.
        AdTrackInfo trackingInfo = AdTrackInfoFactory.createUnitTrackInfo(requestId, adKey, placement,
                adUnit.getAdProviderType(),
                "", 0,
                false, adUnit.getHybridType(),
                adUnit);
        // The winning price and the from-HB flag mark this record as a bidding result.
        trackingInfo.setPrice(adUnit.getPrice());
        trackingInfo.setFromHB(true);
        AdTrackReporter2.getInstance(JalnoRenAd.getInstance().getContext()).track(12
                , trackingInfo);
    }

    /**
     * 发送竞价失败的打点
     */
    private void sendBiddingGetPriceLoss(final AdPlacement.AdUnit adUnit, AdPlacement placement, AdLoadRequest loadRequest, int lossReason) {
        // Tracks event 13 (bidding lost) for a unit with the given loss reason. Like the success
        // report, it is limited to bidding type 2.
        if (null == adUnit) {
            return;
        }

        if (adUnit.getBiddingType() != 2) {
            LogUtil.iP(adKey, "Bidding", new LogUtil.LogRunnable() {
                @Override
                public String invoke() {
                    return "sendBiddingGetPriceLoss is not biddingType: " + adUnit;
                }
            });
            return;
        }
        LogUtil.iP(adKey, "Bidding", new LogUtil.LogRunnable() {
            @Override
            public String invoke() {
                return "sendBiddingGetPriceLoss:adUnit:" + adUnit + ",lossReason:" +
                        AdBiddingResult.getLossReson(lossReason);
            }
        });

        AdTrackInfo trackingInfo =
                AdTrackInfoFactory.createUnitTrackInfo(requestId, adKey, placement, adUnit.getAdProviderType(), "", 0, false, adUnit.getHybridType(),
                        adUnit);
        trackingInfo.setLossReason(lossReason);
        // Error 317 carries the unit's own bidding error message, for example the floor-price text
        // set in onSuccess.
        trackingInfo.setAdError(AdErrorFactory.create("317",
                adUnit.getBiddingErrorMsg()));
        AdTrackReporter2.getInstance(JalnoRenAd.getInstance().getContext()).track(13
                , trackingInfo);
    }

    /**
     * 发送竞价的请求打点
     */
    private void sendBiddingGetPrice(final AdPlacement.AdUnit adUnit, AdPlacement placement,
                                     AdLoadRequest request) {
        // Tracks event 11 (bidding request) for a unit of bidding type 2, one event per unit
        // before the strategy starts.
        if (adUnit == null) {
            return;
        }

        if (adUnit.getBiddingType() != 2) {
            LogUtil.iP(adKey, "Bidding", new LogUtil.LogRunnable() {
                @Override
                public String invoke() {
                    return "sendBiddingGetPrice is not biddingType: " + adUnit;
                }
            });
            return;
        }

        LogUtil.iP(adKey, "Bidding", new LogUtil.LogRunnable() {
            @Override
            public String invoke() {
                return "sendBiddingGetPrice:adUnit" + adUnit;
            }
        });
        AdTrackInfo trackingInfo = AdTrackInfoFactory.createUnitTrackInfo(requestId, adKey, placement,
                adUnit.getAdProviderType(),
                "", 0,
                false, adUnit.getHybridType(),
                adUnit);

        AdTrackReporter2.getInstance(JalnoRenAd.getInstance().getContext()).track(11
                , trackingInfo);

    }

    /**
     * Runs client-side price bidding for the given units through a TimedStrategy bounded by the
     * placement's total bidding timeout. Winners at or above the floor price are added to the
     * current manager's waterfall; at completion the manager receives the collected winners and
     * losers. Any exception while setting up is printed and ends the bidding silently.
     */
    public void startHeadBidding(AdPlacement placement,
                                 List<AdPlacement.AdUnit> adUnits, AdLoadRequest request) {
        try {
            // The manager's own C2S bidding is turned off, since this method handles the
            // price-mode units itself.
            mediationManager.disableC2sBidding();
            System.currentTimeMillis();

            StrategyParam strategyParam = new StrategyParam();
            strategyParam.context = this.context;
            // The strategy receives the request id in placementName and the ad key in placementId,
            // as named there.
            strategyParam.placementName = this.requestId;
            strategyParam.placementId = this.adKey;
            strategyParam.timeoutMs = placement.getBiddingTotalTimeoutMs();
            // The units are copied, so the strategy's list is separate from doLoadAd's list.
            List<AdPlacement.AdUnit> tempUnits = new ArrayList<>();
            if (adUnits != null) {
                tempUnits.addAll(adUnits);
            }
            strategyParam.adUnits = tempUnits;
            strategyParam.paramProvider = request;

            TimedStrategy timedStg = new TimedStrategy(strategyParam);
            LogUtil.iP(adKey, "SDK", new LogUtil.LogRunnable() {
                @Override
                public String invoke() {
                    return "C2S startHeadBiddingRequest";
                }
            });
            if (strategyParam.adUnits != null && !strategyParam.adUnits.isEmpty()) {
                for (AdPlacement.AdUnit adUnit : strategyParam.adUnits) {
                    if (null != adUnit)
                        sendBiddingGetPrice(adUnit, placement, request);
                }
            }
            timedStg.start(new StrategyCallback() {
                // Winners and losers gather here across onSuccess and onFailure calls and are
                // handed over together when the strategy completes.
                private final List<AdPlacement.AdUnit> successUnits = new ArrayList<>();
                private final List<AdPlacement.AdUnit> failedUnits = new ArrayList<>();

                @Override
                public void onComplete(String sessionId) {
                    LogUtil.iP(BaseAdManager.this.adKey, "SDK", new LogUtil.LogRunnable() {
                        @Override
                        public String invoke() {
                            return "C2S HeadBidding onFinished";
                        }
                    });
                    // The lists are cleared after the hand-off, so a later completion on this
                    // callback does not report the same units again.
                    mediationManager.checkAllLoaded(successUnits, failedUnits);
                    successUnits.clear();
                    failedUnits.clear();
                }

                @Override
                public void onSuccess(String sessionId, final List<AdPlacement.AdUnit> bestUnitList) {
                    LogUtil.iP(BaseAdManager.this.adKey, "SDK", new LogUtil.LogRunnable() {
                        @Override
                        public String invoke() {
                            return "C2S HeadBidding onSuccess: "
                                    + StringUtil.objectToString(bestUnitList);
                        }
                    });
                    if (bestUnitList != null && !bestUnitList.isEmpty()) {
                        // Higher priority first, then higher price
                        Collections.sort(bestUnitList, new Comparator<AdPlacement.AdUnit>() {
                            @Override
                            public int compare(AdPlacement.AdUnit leftUnit, AdPlacement.AdUnit rightUnit) {
                                if (leftUnit == null || rightUnit == null) {
                                    return 0;
                                }
                                // A price gap is scaled by 100000 and truncated to an int, and a
                                // priority gap is scaled by 1000000, so a priority difference of 1
                                // outweighs any price difference below 10. For example, equal
                                // priorities with prices 1.5 and 1.2 give 30000, which puts the
                                // 1.5 unit first.
                                int priceDiffInt = (int) ((rightUnit.getPrice() - leftUnit.getPrice()) * 100000.0F);
                                return priceDiffInt + (rightUnit.getPriority() - leftUnit.getPriority()) * 1000000;
                            }
                        });

                        // Units priced below the placement's floor are dropped from the winners.
                        // Each one gets a floor-price error message and a loss report with reason
                        // 6, while every other unit gets a success report.
                        List<AdPlacement.AdUnit> floorPriceLimitedUnits = new ArrayList<>();
                        for (int i = 0; i < bestUnitList.size(); i++) {
                            final AdPlacement.AdUnit au = bestUnitList.get(i);
                            if (null == au) {
                                continue;
                            }
                            boolean belowFloorPrice = placement != null && au.getPrice() < placement.getBiddingFloorPrice();
                            if (belowFloorPrice) {
                                LogUtil.iP(BaseAdManager.this.adKey, "Bidding", new LogUtil.LogRunnable() {
                                    @Override
                                    public String invoke() {
                                        return "startHeadBiddingRequest " + "onSuccess biddingFloorPriceLimit adUnit：" +
                                                au +
                                                ", biddingFloorPrice:" + placement.getBiddingFloorPrice();
                                    }
                                });
                                floorPriceLimitedUnits.add(au);
                                au.setBiddingErrorMsg("biddingFloorPriceLimit:" + placement.getBiddingFloorPrice());
                                sendBiddingGetPriceLoss(au, placement, request, 6);
                            } else {
                                sendBiddingGetPriceSuccess(au, placement, request);
                            }
                        }

                        // Removal happens after the loop, so the index-based pass above sees the
                        // full sorted list.
                        if (!floorPriceLimitedUnits.isEmpty()) {
                            bestUnitList.removeAll(floorPriceLimitedUnits);
                        }

                        if (!bestUnitList.isEmpty()) {
                            if (mediationManager != null) {
                                // The winners are added to the waterfall only if any remain after
                                // the floor filter and a manager exists.
                                mediationManager.addBiddingToWaterfall(bestUnitList);
                            }
                        }

                        // Only units that passed the floor price are counted as winners for the
                        // completion check.
                        successUnits.addAll(bestUnitList);
                    }
                }

                @Override
                public void onFailure(String sessionId, List<AdPlacement.AdUnit> errorUnitList) {
                    LogUtil.iP(BaseAdManager.this.adKey, "SDK", new LogUtil.LogRunnable() {
                        @Override
                        public String invoke() {
                            return "C2S HeadBidding onFailed";
                        }
                    });
                    if (errorUnitList != null && !errorUnitList.isEmpty()) {
                        for (final AdPlacement.AdUnit unit : errorUnitList) {
                            if (null == unit) {
                                continue;
                            }
                            LogUtil.iP(BaseAdManager.this.adKey, "SDK", new LogUtil.LogRunnable() {
                                @Override
                                public String invoke() {
                                    return "C2S HeadBidding onFailed AdProviderType:" +
                                            unit.getAdProviderType() + ",error:" + unit.getBiddingErrorMsg();
                                }
                            });
                            // The exact message "biddingResult timeout" is reported as loss reason
                            // 2; any other failure uses reason 5.
                            if ("biddingResult timeout".equals(unit.getBiddingErrorMsg())) {
                                sendBiddingGetPriceLoss(unit, placement, request, 2);
                            } else {
                                sendBiddingGetPriceLoss(unit, placement, request, 5);
                            }
                        }
                        // All failed units, including null entries skipped in the loop, are added
                        // to the losers.
                        failedUnits.addAll(errorUnitList);
                    }
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the worker thread after the busy check. It validates the unit list, applies
     * placement caps and per-unit caps, and fails the load if nothing is left. Otherwise it sorts
     * units by bidding type, installs a new mediation manager under the new request id, and starts
     * header bidding, the waterfall and price bidding in that order.
     */
    private void doLoadAd(Context context, final String adKey, final String requestId,
                          final AdPlacement placement,
                          final AdTrackInfo trackingInfo,
                          final AdLoadRequest request) {
        List<AdPlacement.AdUnit> totalUseCacheUnits;
        PlacementImpressionBean impressionBean = null;
        FailBean failBean = null;
        //收集未达其他条件的adUnit，后续用于瀑布流
        List<AdPlacement.AdUnit> displayAdUnits;
        List<AdPlacement.AdUnit> showIntervalLimitUnits;
        List<AdPlacement.AdUnit> availableAdUnits = new ArrayList<>();
        List<AdPlacement.AdUnit> headBiddingAdUnits = new ArrayList<>();
        List<AdPlacement.AdUnit> ortbAdUnits = new ArrayList<>();
        try {
            // An empty or null unit list fails with error 504 and reason 15 through the exception
            // handler below.
            totalUseCacheUnits = placement.getAdUnitList();
            checkUnitListNotEmpty(totalUseCacheUnits, trackingInfo);
            // Non-cached impression and failure counts are read here, unlike the cached reads in
            // tryShowFromCache.
            impressionBean = AdLimitManager.getInstance(context).getPlacementImpressionInfo(adKey);
            failBean = FailRecordManager.getInstance(context).getPlacementFailInfo(adKey);
            // ignoreInterval is false, so a preload skips the placement show-interval check while
            // a normal load is blocked by it.
            checkPlacementCaps(adKey, placement, impressionBean, failBean, trackingInfo, false);
            displayAdUnits = new ArrayList<>();
            showIntervalLimitUnits = new ArrayList<>();
            // Each unit is checked against its own caps; blocked units go to the interval-limit
            // list and are not requested.
            splitUnitsByLimit(placement, totalUseCacheUnits, displayAdUnits, showIntervalLimitUnits,
                    impressionBean, trackingInfo);

        } catch (AdLoadException e) {
            // Counts missing at the point of failure are logged as 0; for example, a failure
            // before the impression read logs 0 shows.
            int hourShow = impressionBean != null ? impressionBean.hourShowCount : 0;
            int dayShow = impressionBean != null ? impressionBean.dayShowCount : 0;
            int hourRequestFailure = failBean != null ? failBean.hourPlacementRequestCount : 0;
            LimitLogger.logPlacementLimit(adKey, trackingInfo, e.errorMessage, placement, hourShow, dayShow,
                    hourRequestFailure);
            onLoadException(trackingInfo, e, request);
            return;
        } catch (Throwable e) {
            onLoadException(trackingInfo, e, request);
            return;
        }

        // When every unit is blocked by its caps, the load fails with error 505 and reason 16.
        if (displayAdUnits.size() == 0) {
            AdError error = AdErrorFactory.create("505");
            trackingInfo.setReason(16);
            onLoadFailed(trackingInfo, error, request);
            return;
        }
        // Event 101 marks the start of a real load, tracked only after the caps have passed.
        trackingInfo.setLoad(true);
        AdTrackReporter2.getInstance(this.context).track(101
                , trackingInfo);
        // 0 and 1 go straight to the waterfall, 2 is C2S bidding
        for (AdPlacement.AdUnit unit : displayAdUnits) {
            if (unit == null) {
                continue;
            }
            // Bidding types 0 and 1 go to the waterfall. Type 2 is split by price mode: price-mode
            // units go to startHeadBidding, and the rest go to the manager's header-bidding
            // request. Units with any other type are not requested.
            switch (unit.getBiddingType()) {
                case 0:
                    unit.setBiddingWin(false);
                    availableAdUnits.add(unit);
                    break;
                case 1:
                    unit.setBiddingWin(false);
                    availableAdUnits.add(unit);
                    break;
                case 2:
                    unit.setHasSendBiddingResult(false);
                    unit.setBiddingWin(false);
                    if (AdParam.isPriceC2SMode(request.getParam().getClass(), unit.getAdProviderType(),
                            unit.getHybridType())) {
                        ortbAdUnits.add(unit);
                    } else {
                        headBiddingAdUnits.add(unit);
                    }
                    break;
            }
        }
        // Each load gets a new manager; the previous one stays referenced only through the history
        // map until the map is cleared just below.
        mediationManager = createMediationManager(request);
        mediationManager.setAdListener(request.getListener());

        // The id is stored before the bidding calls, so the bidding report methods and isLoading
        // use this request's id.
        this.requestId = requestId;
        historyManagers.clear();
        historyManagers.put(requestId, mediationManager);
        LogUtil.iP(BaseAdManager.this.adKey, "SDK", new LogUtil.LogRunnable() {
            @Override
            public String invoke() {
                return "BaseAdManager requestId:" + requestId +
                        ",BaseMediationManager:" + System.identityHashCode(mediationManager);
            }
        });
        // Records a waterfall request for the placement id before any unit request starts.
        WaterfallManagerHolder.getInstance().getWaterfallRecorder().waterFallRequest(placement.getPlacementId());

        mediationManager.setPlacementInfo(adKey, requestId, placement, request.isPreLoad(), this.placementKey);
        // The placement and each of its units are stamped with the request id, including units
        // that were blocked by caps.
        placement.setRequestId(requestId);
        if (placement.getAdUnitList() != null) {
            for (AdPlacement.AdUnit adUnit : placement.getAdUnitList()) {
                if (adUnit != null) {
                    adUnit.setRequestId(requestId);
                }
            }
        }

        // Header bidding starts first and also receives the waterfall units, even when only
        // price-mode units exist.
        if (!headBiddingAdUnits.isEmpty() || !ortbAdUnits.isEmpty()) {
            mediationManager.startHbRequest(placement, headBiddingAdUnits, availableAdUnits);
        }
        // The busy flag is set only when waterfall units are requested; a load made only of
        // bidding units leaves it false.
        if (!availableAdUnits.isEmpty()) {
            isLoading = true;
            mediationManager.startRequest(adKey, placement, availableAdUnits);
        }
        // Client-side price bidding starts last, after the manager already holds the placement
        // info.
        if (!ortbAdUnits.isEmpty()) {
            startHeadBidding(placement, ortbAdUnits, request);
        }
    }

    /**
     * Throws error 504 with reason 15 for a null or empty list, which doLoadAd turns into a load
     * failure.
     */
    private void checkUnitListNotEmpty(List<AdPlacement.AdUnit> adUnitList,
                                       AdTrackInfo trackingInfo) {
        if (adUnitList == null || adUnitList.size() == 0) {
            LogUtil.iP(adKey, "SDK", new LogUtil.LogRunnable() {
                @Override
                public String invoke() {
                    return "unit list is null";
                }
            });
            trackingInfo.setReason(15);
            throw new AdLoadException(AdErrorFactory.create("504"));
        }
    }

    /**
     * Each unit ends up in exactly one of the two output lists. checkUnitCaps is called with the
     * tracking info's placement id, and has side effects: it fills unit info into the shared
     * tracking record and reports limits.
     */
    private void splitUnitsByLimit(AdPlacement placement, List<AdPlacement.AdUnit> adUnitList,
                                   List<AdPlacement.AdUnit> displayAdUnits,
                                   List<AdPlacement.AdUnit> showIntervalLimitUnits,
                                   PlacementImpressionBean impressionBean, AdTrackInfo trackingInfo) {

        for (AdPlacement.AdUnit unit : adUnitList) {
            boolean isLimited = checkUnitCaps(placement, trackingInfo.getPlacementId(), trackingInfo,
                    impressionBean, unit);
            if (isLimited) {
                showIntervalLimitUnits.add(unit);
                continue;
            }
            displayAdUnits.add(unit);
        }
    }

    /**
     * Prints the stack for the ad key and posts the listener callback to the UI thread, then marks
     * the tracking record as not loaded and reports the error. The report can therefore happen
     * before the listener is called.
     */
    private void onLoadFailed(final AdTrackInfo trackingInfo, final AdError error, final AdLoadRequest request) {
        StackTraceUtil.printStack(adKey);
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                notifyLoadFail(request, error);
            }
        });
        trackingInfo.setLoad(false);
        AdTrackReporter.reportError(trackingInfo, error);
    }

    /**
     * An AdLoadException carries its own error; any other throwable becomes error 100 with the
     * stack trace text as its message.
     */
    private void onLoadException(AdTrackInfo trackingInfo, Throwable e, AdLoadRequest request) {
        AdError error;
        if (e instanceof AdLoadException) {
            error = ((AdLoadException) e).error;
        } else {
            error = AdErrorFactory.create("100",
                    "100", StackTraceUtil.getString(e));
        }
        onLoadFailed(trackingInfo, error, request);
    }

    /**
     * Checks the daily show cap, the hourly show cap, the hourly request-failure cap and then the
     * show interval, throwing for the first one hit. A cap of zero or less is off. For example,
     * capsByDay 10 with 10 shows today throws 303 with reason 11.
     */
    private void checkPlacementCaps(final String adKey, final AdPlacement placement,
                                    final PlacementImpressionBean impressionBean,
                                    final FailBean failBean, AdTrackInfo trackingInfo,
                                    boolean ignoreInterval) {
        int capsByDay = placement.getCapsByDay();
        int capsByHour = placement.getCapsByHour();
        int requestFailureLimitHour = placement.getRequestFailureLimitHour();
        int hourShow = impressionBean != null ? impressionBean.hourShowCount : 0;
        int dayShow = impressionBean != null ? impressionBean.dayShowCount : 0;
        int hourRequestFailure = failBean != null ? failBean.hourPlacementRequestCount : 0;

        if (capsByDay > 0 && dayShow >= capsByDay) {
            LogUtil.e(new LogUtil.LogRunnable() {
                @Override
                public String invoke() {
                    return "placement show day cap error";
                }
            });
            trackingInfo.setReason(11);
            throw new AdLoadException(AdErrorFactory.create("303",
                    "placement show day cap error"));
        }
        if (capsByHour > 0 && hourShow >= capsByHour) {
            LogUtil.e(new LogUtil.LogRunnable() {
                @Override
                public String invoke() {
                    return "placement show hour cap error";
                }
            });
            trackingInfo.setReason(12);
            throw new AdLoadException(AdErrorFactory.create("303",
                    "placement show hour cap error"));
        }
        // Error 303 with reason 19 when the hourly count of placement request failures reaches its
        // limit.
        if (requestFailureLimitHour > 0 && hourRequestFailure >= requestFailureLimitHour) {
            LogUtil.e(new LogUtil.LogRunnable() {
                @Override
                public String invoke() {
                    return "placement requestFail hour cap error";
                }
            });
            trackingInfo.setReason(19);
            throw new AdLoadException(AdErrorFactory.create("303",
                    "placement requestFail hour cap error"));
        }
        // The interval applies when ignoreInterval is set or the load is not a preload; a blocked
        // placement throws 304 with reason 13, the code that tryShowFromCache treats as keeping
        // the cache.
        boolean showIntervalLimit = (ignoreInterval || !trackingInfo.isPreLoad()) &&
                ShowIntervalManager.getInstance().isPlacementInInterval(context, adKey, placement.getShowIntervalLimitMs());
        if (showIntervalLimit) {
            LogUtil.e(new LogUtil.LogRunnable() {
                @Override
                public String invoke() {
                    return "placement showInterval error";
                }
            });
            trackingInfo.setReason(13);
            throw new AdLoadException(AdErrorFactory.create("304",
                    "placement showInterval error"));
        }
    }

    /**
     * Returns true when the unit must be skipped. Checks run in a fixed order and only the first
     * hit counts: bad provider or unit id (300, reason 1), day cap (2), hour cap (3), hourly
     * request failures (7), hourly show failures (8), unit show interval for non-preloads (304,
     * reason 4), and then three own-ad limits (reason 6).
     */
    private boolean checkUnitCaps(final AdPlacement placement, String placementKey,
                                  AdTrackInfo trackingInfo,
                                  PlacementImpressionBean impressionBean,
                                  AdPlacement.AdUnit unit) {
        // Unit details are written into the shared tracking record before the checks, so the limit
        // report below describes this unit.
        AdTrackInfoFactory.fillUnitInfo(placement, trackingInfo, unit);
        FailBean failBean = FailRecordManager.getInstance(JalnoRenAd.getInstance()
                .getContext()).getUnitFailInfo(placementKey, unit.getUnitId());
        // Show counts come from the placement's impression info keyed by unit id; a unit without
        // an entry counts 0 shows.
        PlacementImpressionBean.AdSourceImpressionInfo sourceInfo = impressionBean != null ?
                impressionBean.getAdSourceImpressInfo(unit.unitId) : null;
        int hourShow = sourceInfo != null ? sourceInfo.hourShowCount : 0;
        int dayShow = sourceInfo != null ? sourceInfo.dayShowCount : 0;
        int hourRequest = failBean != null ? failBean.hourSourceRequestCount : 0;
        int hourAutoClose = failBean != null ? failBean.hourSourceShowCount : 0;
        boolean limit = false;
        AdError error = null;
        int reason = 0;
        AdProviderType providerType = unit.getAdProviderType();

        // Blocks a unit with no provider, and a unit whose provider is neither OWN nor WEMEDIA
        // when its unit id is empty. OWN and WEMEDIA units pass this check even without an id.
        if (providerType == null || !((unit.getAdProviderType() == AdProviderType.OWN
                || unit.getAdProviderType() == AdProviderType.WEMEDIA)
                || !TextUtils.isEmpty(unit.getUnitId()))) {
            LimitLogger.logUnitLimit(placementKey, trackingInfo, "adProviderType or unitId is null", unit, hourShow,
                    dayShow, hourRequest, hourAutoClose);
            error = AdErrorFactory.create("300");
            reason = 1;
            limit = true;
        } else {

            // Each cap is off when zero or less; for example, capsByHour 2 with 2 shows this hour
            // blocks the unit with reason 3.
            if (unit.capsByDay > 0 && dayShow >= unit.capsByDay) {
                LimitLogger.logUnitLimit(placementKey, trackingInfo,
                        "AdUnit Out of capsByDay",
                        unit, hourShow, dayShow, hourRequest, hourAutoClose);
                error = AdErrorFactory.create("303",
                        "adUnit Out of capsByDay");
                reason = 2;
                limit = true;
            } else if (unit.capsByHour > 0 && hourShow >= unit.capsByHour) {
                LimitLogger.logUnitLimit(placementKey, trackingInfo, "AdUnit Out of capsByHour",
                        unit, hourShow, dayShow, hourRequest, hourAutoClose);
                error = AdErrorFactory.create("303",
                        "adUnit Out of capsByHour");
                reason = 3;
                limit = true;
            } else if (unit.requestFailureLimitHour > 0 && hourRequest >=
                    unit.requestFailureLimitHour) {
                LimitLogger.logUnitLimit(placementKey, trackingInfo,
                        "AdUnit Out of capsByHour RequestFailure",
                        unit, hourShow, dayShow, hourRequest, hourAutoClose);
                error = AdErrorFactory.create("303",
                        "adUnit Out of capsByHour RequestFailure");
                reason = 7;
                limit = true;
            } else if (unit.showFailureLimitHour > 0 && hourAutoClose >=
                    unit.showFailureLimitHour) {
                LimitLogger.logUnitLimit(placementKey, trackingInfo,
                        "AdUnit Out of capsByHour ShowFailure",
                        unit, hourShow, dayShow, hourRequest, hourAutoClose);
                error = AdErrorFactory.create("303",
                        "adUnit Out of capsByHour ShowFailure");
                reason = 8;
                limit = true;
            } else if (!trackingInfo.isPreLoad() && ShowIntervalManager.getInstance().isUnitInInterval(context, placementKey, unit)) {
                LimitLogger.logUnitLimit(placementKey, trackingInfo,
                        "AdUnit In ShowInterval",
                        unit, hourShow, dayShow, hourRequest, hourAutoClose);
                error = AdErrorFactory.create("304",
                        "AdUnit In ShowInterval");
                reason = 4;
                limit = true;
            } else if (AdProviderType.OWN.equals(unit.getAdProviderType()) &&
                    OwnAdLimitManager.getInstance().isOwnAdInShowLimit(context, placementKey, unit)) {
                // The three own-ad checks run only for OWN units and share reason 6, with the
                // error text naming which limit was hit.
                LimitLogger.logUnitLimit(placementKey, trackingInfo,
                        "OwnAdLimitManager Out of ShowInLimit",
                        unit, hourShow, dayShow, hourRequest, hourAutoClose);
                error = AdErrorFactory.create("303",
                        "OwnAdLimitManager Out of ShowInLimit");
                reason = 6;
                limit = true;
            } else if (AdProviderType.OWN.equals(unit.getAdProviderType()) &&
                    OwnAdLimitManager.getInstance().isOwnAdShowDailyInLimit(context, placementKey, unit)) {
                LimitLogger.logUnitLimit(placementKey, trackingInfo,
                        "OwnAdLimitManager Out of ShowDailyInLimit",
                        unit, hourShow, dayShow, hourRequest, hourAutoClose);
                error = AdErrorFactory.create("303",
                        "OwnAdLimitManager Out of ShowDailyInLimit");
                reason = 6;
                limit = true;
            } else if (AdProviderType.OWN.equals(unit.getAdProviderType()) &&
                    OwnAdLimitManager.getInstance().isOwnAdInClickLimit(context, placementKey, unit)) {
                LimitLogger.logUnitLimit(placementKey, trackingInfo,
                        "OwnAdLimitManager Out of ClickInLimit",
                        unit, hourShow, dayShow, hourRequest, hourAutoClose);
                error = AdErrorFactory.create("303",
                        "OwnAdLimitManager Out of ClickInLimit");
                reason = 6;
                limit = true;
            }
        }

        // An OWN unit that passed every check is handed to the own-ad limit manager's
        // recommendation choice.
        if (AdProviderType.OWN.equals(unit.getAdProviderType()) && !limit) {
            OwnAdLimitManager.getInstance().chooseOwnAdInRecommend(context, placementKey, unit);
        }
        // Each blocked unit gets one limit report carrying its reason and error; -1 and 0 are
        // fixed values passed on each call.
        if (limit) {
            AdTrackReporter.reportUnitLimit(trackingInfo, unit, -1, reason, error, 0L);
        }
        return limit;
    }

    /**
     * Stores the manager whose ad was shown, for the close methods to use.
     */
    public void setAfterShowManager(BaseMediationManager mediationManager) {
        afterShowManager = mediationManager;
    }

    /**
     * Clears the busy flag and the fetched flag without touching managers, caches or the request
     * id.
     */
    public void resetLoadState() {
        placementFetched = false;
        isLoading = false;
    }

}
