/*
 * Runs one ad load for a placement: ad units move in batches from waitingPool to requestingPool,
 * each is served from AdCacheManager or loaded through a provider BaseHelper, and the first fill,
 * the overall timeout or an exhausted waterfall reaches the AdLoadListener once, guarded by
 * hasReturnResult. Head-bidding units load in parallel through startHbRequest; callbackHBResult
 * hands their outcomes to an HbCallback, and handleHeadBidding, show and onWaterfallEnd weigh the
 * best bid against the waterfall to send win and loss results. setPlacementInfo is expected before
 * startRequest or startHbRequest. tryFinishBidding closes the request in BaseAdManager once
 * bidding is done and the result is out and, on success, shown.
 */
package com.ralbetec.jalnoren.ad.strategy.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.strategy.cache.AdCacheBean;
import com.ralbetec.jalnoren.ad.strategy.load.AdErrorFactory;
import com.ralbetec.jalnoren.ad.strategy.load.AdLoadListener;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdLimitManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.FailRecordManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.LimitTimeManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.ShowIntervalManager;
import com.ralbetec.jalnoren.ad.strategy.track.AdCacheManager;
import com.ralbetec.jalnoren.ad.strategy.track.AdTrackReporter;
import com.ralbetec.jalnoren.ad.strategy.track.AdTrackReporter2;
import com.ralbetec.jalnoren.ad.strategy.track.PlacementCacheManager;
import com.ralbetec.jalnoren.ad.strategy.util.AdTrackInfoFactory;
import com.ralbetec.jalnoren.ad.strategy.util.LimitLogger;
import com.ralbetec.jalnoren.ad.strategy.waterfall.WaterfallManagerHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Waterfall 的抽象
 */
public abstract class BaseMediationManager<T extends AdParam.Base> {
    /**
     * Set by setPlacementInfo. checkAllLoaded reads it without a null check; elsewhere a null
     * placement falls back to defaults, such as a hierarchy limit of 0 and a 2000 ms interval when
     * the next batch is started.
     */
    protected AdPlacement placement;
    /**
     * requestId identifies this load in track records and in BaseAdManager.removeHistoryManager;
     * placementId and scene key every AdCacheManager and PlacementCacheManager lookup.
     */
    protected String requestId;
    protected String placementId;
    protected String scene;
    /**
     * Only passed through to AdTrackInfoFactory.create in this class.
     */
    @Deprecated
    protected boolean autoRefresh;
    /**
     * Comma-joined provider names of the units given to startRequest, built there and attached to
     * each track record.
     */
    protected String providerNames;
    /**
     * Set when startRequest begins; onLoadedCallback reports the time from here to the first fill.
     */
    protected long startTime;
    protected AdLoadListener adListener;
    /**
     * True when the placement request mode is 2; addToRequestPool then sizes batches from
     * segmentSizes.
     */
    protected boolean isSegmented;
    /**
     * HbCallback built by startHbRequest; callbackHBResult feeds it once the bidding round ends.
     */
    private HbCallback hbCallback;
    private boolean hbWaiting;
    /**
     * Number of head-bidding units in the current round; once successes plus failures reach it,
     * callbackHBResult runs early instead of waiting for biddingTimeoutMs.
     */
    private int hbTotalCount;
    /**
     * Set by the first callbackHBResult so later triggers (the bidding timeout, the last result,
     * checkAllLoaded) do nothing.
     */
    private boolean callbackDone;
    /**
     * Set by onErrorOrFinish when the waterfall ran out while bidding was still open;
     * HbCallback.onFinished clears it and then delivers a bid or the error itself.
     */
    private volatile boolean waterfallErrorWaiting;
    /**
     * Set when handleHeadBidding returns 3, meaning the bid could not be judged yet;
     * onWaterfallEnd, the show path and onErrorOrFinish settle and clear it.
     */
    private volatile boolean needCompareWithBidding;
    /**
     * Head-bidding units that loaded, with the param and ads needed to deliver them later through
     * onLoadedCallback.
     */
    private Map<AdPlacement.AdUnit, Pair<AdParam.Base, List<AdNativeBean>>> hbSuccessMap = new ConcurrentHashMap<>();
    /**
     * Head-bidding units that failed; together with hbSuccessMap it counts toward hbTotalCount.
     */
    private List<AdPlacement.AdUnit> hbFailedList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Track records of head-bidding and C2S-mode units, read when bidding results are reported so
     * loss reasons and second prices land on the right record.
     */
    private Map<AdPlacement.AdUnit, AdTrackInfo> trackInfoMap = new ConcurrentHashMap<>();
    /**
     * Units that loaded in C2S price mode; when bidding is settled they lose with reason 1 instead
     * of 3.
     */
    protected List<AdPlacement.AdUnit> c2sUnits = new ArrayList<>();
    /**
     * Delay before callbackHBResult is forced; replaced by the placement value in
     * setPlacementInfo.
     */
    protected int biddingTimeoutMs = 3000;
    /**
     * True once a fill or an error has been handed on; it is the gate that keeps a second fill or
     * error from reaching the listener, while resultSuccess tells which one it was.
     */
    protected volatile boolean hasReturnResult = false;
    protected volatile boolean resultSuccess = false;
    protected volatile boolean overtimeFlag = false;
    /**
     * Set by show; tryFinishBidding waits for it after a successful load, and handleHeadBidding
     * sends an immediate loss once it is set.
     */
    protected volatile boolean hasShow = false;
    /**
     * Batch counter: addToRequestPool increments it before each batch, so the first batch is 1; it
     * keys hierarchyTasks and is stamped on track records.
     */
    protected int hierarchyIndex = 0;
    /**
     * Param per unit load key. failUnfinishedTracks builds the key by hand as provider type,
     * underscore, unit id, so it relies on getKeyForLoad producing that same form.
     */
    protected Map<String/*adProviderType_unitId*/, AdParam.Base> paramCache = new HashMap<>();
    /**
     * Params handed to showAfterHelperLoad; destroy calls destroyAd on each before clearing the
     * list.
     */
    protected CopyOnWriteArrayList<AdParam.Base> paramList = new CopyOnWriteArrayList<>();
    /**
     * Time each param was added, used by onAdLoaded to report fill duration to the waterfall
     * manager.
     */
    protected Map<AdParam.Base, Long> paramLoadTime = new HashMap<>();
    /**
     * Lengths of the price runs found by computeSegments; filled only in segmented mode.
     */
    protected List<Integer> segmentSizes = new ArrayList<>();
    // 总超时
    protected Runnable totalOvertimeTask = new Runnable() {
        @Override
        public void run() {
            // Overall deadline posted by startRequest. Setting overtimeFlag first makes unit
            // timers, batch timers and addToRequestPool stop; then open tracks are failed with the
            // timeout code and, if nothing was returned yet, the error path runs with isError
            // true, which skips the bidding comparison.
            synchronized (BaseMediationManager.this) {
                LogUtil.iP(placementId, "SDK", () -> "mTotalOverTimeRunnable");
                overtimeFlag = true;
                failUnfinishedTracks(true);
                if (!hasReturnResult) {
                    hasReturnResult = true;
                    onErrorOrFinish(true, false);
                }
            }
        }
    };
    /**
     * Set by notifyCancelReturnResult; load and error bookkeeping still runs, but onLoad2 and
     * onError are skipped.
     */
    boolean cancelReturnResult = false;
    /**
     * Ad param class of the subclass, used in onRequestFail2 to ask whether the unit's provider
     * works in C2S price mode.
     */
    final Class<T> adClass;
    /**
     * Only the weak context gates loading: once it has been collected, showAfterLoad fails the
     * unit with error "404" without loading it. appContext is used for reports and provider
     * lookups.
     */
    protected WeakReference<Context> contextRef;
    protected Context appContext;
    /**
     * waitingPool holds units not yet started, requestingPool units loading now, and
     * biddingWallPool the C2S units merged in by addBiddingToWaterfall; all three are synchronized
     * lists.
     */
    protected List<AdPlacement.AdUnit> waitingPool;
    protected List<AdPlacement.AdUnit> requestingPool;
    protected List<AdPlacement.AdUnit> biddingWallPool;
    /**
     * loadStartTimes feeds fill and fail durations; overtimeTasks holds the pending per-unit
     * timer, and whether one is found decides loadStatus in onAdLoaded and onRequestFail2;
     * hierarchyTasks holds batch timers by index.
     */
    protected HashMap<String/*unitId*/, Long> loadStartTimes;
    protected HashMap<String/*unitId*/, Runnable> overtimeTasks;
    protected HashMap<Integer/*hierarchyIndex*/, Runnable> hierarchyTasks;
    /**
     * Per-unit TrackState; a finished entry makes later loads or errors for that unit take the
     * late-result path.
     */
    protected Map<String/*unitId*/, TrackState> trackStateMap;
    /**
     * Error passed to the listener on failure. It starts as "501" and several error paths copy
     * their error into it, so the listener sees the last one copied.
     */
    protected AdError defaultError;
    /**
     * Highest head-bidding unit from the latest handleHeadBidding, kept for comparison against the
     * waterfall at show or waterfall end; cleared when it fails the floor price.
     */
    private AdPlacement.AdUnit bidWinUnit;
    /**
     * Head-bidding units of the current round; cleanBiddingCache removes their cached ads and
     * HbCallback.onFinished derives the units that never answered from it.
     */
    private List<AdPlacement.AdUnit> allUnits;
    /**
     * Param of the ad last shown, used by pause, resume and close.
     */
    private T showParam;
    /**
     * hbFinished and c2sFinished start true so a load without bidding is not held back;
     * startHbRequest and disableC2sBidding lower them, and the round's end or checkAllLoaded
     * raises them again. c2sCompared limits the show-time price update to one send.
     */
    private volatile boolean hbFinished;
    private volatile boolean c2sFinished;
    private volatile boolean c2sCompared;

    public BaseMediationManager(Class<T> adClass, Context context) {
        this.adClass = adClass;
        contextRef = new WeakReference<>(context);
        appContext = context.getApplicationContext();
        waitingPool = Collections.synchronizedList(new ArrayList<>());
        requestingPool = Collections.synchronizedList(new ArrayList<>());
        biddingWallPool = Collections.synchronizedList(new ArrayList<>());
        loadStartTimes = new HashMap<>();
        overtimeTasks = new HashMap<>();
        hierarchyTasks = new HashMap<>();
        trackStateMap = new ConcurrentHashMap<>();
        defaultError = AdErrorFactory.create("501");
        bidWinUnit = null;
        allUnits = null;
        hasShow = false;
        showParam = null;
        hbFinished = true;
        c2sFinished = true;
        c2sCompared = false;
    }

    /**
     * 比较头部竞价最高价与瀑布流：1 竞价胜出，2 竞价失败，3 待瀑布流结束后再比较
     */
    private int handleHeadBidding(AdPlacement.AdUnit adUnit, float secondBiggestPrice) {
        // Records the bid as bidWinUnit before anything else, so even when this call settles
        // nothing the show and waterfall-end paths can compare it later. Once an ad has been shown
        // the bid loses at once with reason 2 and its caches are dropped; 0 is returned, which
        // HbCallback.onFinished treats like any result other than 1.
        bidWinUnit = adUnit;
        float currentPrice = 0.0F;
        if (hasShow) {
            LogUtil.iP(placementId, "Bidding", () -> "handleHeadBiddingAdSource mHasShow\uff1a" + hasShow);
            sendBiddingLossResult(adUnit, null, 0.0F, 2);
            cleanBiddingCache();
            return 0;
        }
        LogUtil.iP(placementId, "Bidding", () -> "handleHeadBiddingAdSource mHasReturnResult\uff1a" + hasReturnResult);
        int compareResult;
        AdPlacement.AdUnit subAdUnit;
        // A result is already out, so the bid is judged against the top cached ad: no cache gives
        // 2, a different unit on top makes the bid lose to that unit's price, and the bid unit
        // itself on top wins only if nothing is still loading, otherwise 3.
        if (hasReturnResult) {
            AdCacheBean currentCache = AdCacheManager.getInstance().getCache(placementId, scene);
            if (currentCache == null || currentCache.getHelper() == null || currentCache.getHelper().getAdUnit() == null) {
                LogUtil.iP(placementId, "Bidding", () -> "handleHeadBiddingAdSource mHasReturnResult true do not has adcache compareResult 2");
                subAdUnit = null;
                compareResult = 2;
            } else if (!adUnit.equals(currentCache.getHelper().getAdUnit())) {
                subAdUnit = currentCache.getHelper().getAdUnit();
                currentPrice = currentCache.getHelper().getAdUnit().getPrice();
                LogUtil.iP(placementId, "Bidding", () -> "handleHeadBiddingAdSource mHasReturnResult true has adcache compareResult 2");
                compareResult = 2;
            } else {
                currentPrice = adUnit.getPrice();
                secondBiggestPrice = currentCache.getSecondPrice();
                if (requestingPool.isEmpty()) {
                    LogUtil.iP(placementId, "Bidding", () -> "handleHeadBiddingAdSource mHasReturnResult true has adcache hasFinishAllRequest is true compareResult 1");
                    subAdUnit = null;
                    compareResult = 1;
                } else {
                    LogUtil.iP(placementId, "Bidding", () -> "handleHeadBiddingAdSource mHasReturnResult true has adcache hasFinishAllRequest is false compareResult 3");
                    subAdUnit = null;
                    compareResult = 3;
                }
            }
        } else {
            // Nothing returned yet: the bid is compared with the dearest unit still loading.
            // Example: loading units at 5.0 and 3.0; a bid of 6.0 gives result 1 with second price
            // 5.0, a bid of 4.0 gives 3 and waits; with nothing loading the bid wins with the
            // passed second price.
            AdPlacement.AdUnit highestAdUnitInWallterfall = null;
            if (requestingPool.size() > 0) {
                // Copying under the list lock keeps the scan clear of concurrent adds and removes.
                List<AdPlacement.AdUnit> requestingPoolClone = new ArrayList<>();
                synchronized (requestingPool) {
                    requestingPoolClone.addAll(requestingPool);
                }
                for (AdPlacement.AdUnit unit : requestingPoolClone) {
                    if (highestAdUnitInWallterfall == null || highestAdUnitInWallterfall.getPrice() < unit.getPrice()) {
                        highestAdUnitInWallterfall = unit;
                    }
                }
            }
            if (highestAdUnitInWallterfall != null) {
                final AdPlacement.AdUnit highestUnit = highestAdUnitInWallterfall;
                LogUtil.iP(placementId, "Bidding", () -> "handleHeadBiddingAdSource highestAdUnitInWallterfall:" + highestUnit);
            }
            // The bid wins ties, since >= is used.
            if (highestAdUnitInWallterfall == null || adUnit.getPrice() >= highestAdUnitInWallterfall.getPrice()) {
                currentPrice = adUnit.getPrice();
                if (highestAdUnitInWallterfall != null) {
                    secondBiggestPrice = highestAdUnitInWallterfall.getPrice();
                }
                LogUtil.iP(placementId, "Bidding", () -> "handleHeadBiddingAdSource mHasReturnResult false > highestAdUnit Price compareResult 1");
                subAdUnit = null;
                compareResult = 1;
            } else {
                currentPrice = highestAdUnitInWallterfall.getPrice();
                LogUtil.iP(placementId, "Bidding", () -> "handleHeadBiddingAdSource mHasReturnResult false < highestAdUnit Price adcache compareResult 3");
                subAdUnit = null;
                compareResult = 3;
            }
        }
        // A winning bid still has to clear the placement floor: with floor 2.0 and price 1.5 it
        // loses with reason 4 quoting the floor, its cache is dropped and 2 is returned. In both
        // cases the flagged cached waterfall ad gets a waterfall loss with reason 1.
        if (compareResult == 1) {
            LogUtil.iP(placementId, "Bidding", () -> "handleHeadBiddingAdSource success");
            boolean biddingFloorPriceLimit = placement != null && currentPrice < placement.getBiddingFloorPrice();
            final float price = currentPrice;
            if (biddingFloorPriceLimit) {
                LogUtil.iP(placementId, "Bidding", () -> "sendBiddingSuccessResultWithOutCompareFloor fail,price:" + price + ",biddingFloorPrice:" + placement.getBiddingFloorPrice());
                sendBiddingLossResult(adUnit, AdProviderType.OWN, placement.getBiddingFloorPrice(), 4);
            } else {
                LogUtil.iP(placementId, "Bidding", () -> "sendBiddingSuccessResultWithOutCompareFloor success,price:" + price + ",biddingFloorPrice:" + placement.getBiddingFloorPrice());
                sendBiddingSuccess(adUnit, currentPrice, secondBiggestPrice);
            }
            AdCacheBean currentCache = AdCacheManager.getInstance().getCacheWithFlag(placementId, true, scene);
            if (currentCache != null && currentCache.getHelper() != null && currentCache.getHelper().getAdUnit() != null && currentCache.getHelper().getTrackingInfo() != null) {
                sendWaterfallLossResult(currentCache.getHelper().getAdUnit(), 1, currentCache.getHelper().getTrackingInfo());
            }
            if (biddingFloorPriceLimit) {
                cleanBiddingCache();
                bidWinUnit = null;
                return 2;
            }
        } else if (compareResult == 2) {
            LogUtil.iP(placementId, "Bidding", () -> "handleHeadBiddingAdSource fail");
            sendBiddingLossResult(adUnit, subAdUnit != null ? subAdUnit.getAdProviderType() : null, currentPrice, 1);
        } else if (compareResult == 3) {
            LogUtil.iP(placementId, "Bidding", () -> "handleHeadBiddingAdSource unkown current adUnit:" + adUnit);
            // The comparison is deferred; onWaterfallEnd, show or onErrorOrFinish completes it.
            needCompareWithBidding = true;
        }
        return compareResult;
    }

    /**
     * Builds a load param for one unit by cloning the placement's default param and overwriting
     * provider, app, unit, templates, placement, key, hybrid type and reserve price, with the unit
     * serialized as JSON in ownData and a fresh synchronized dest list. A null default or a
     * failing clone gives null, which startAdSourceRequest turns into error "503".
     */
    private AdParam.Base buildParamFromUnit(AdParam.Base param, AdPlacement.AdUnit unit) {
        if (param == null) {
            return null;
        }
        try {
            AdParam.Base newParam = (AdParam.Base) param.clone();
            newParam.setAdProviderType(unit.getAdProviderType());
            newParam.setAppId(unit.getAppId());
            newParam.setAdUnitId(unit.getUnitId());
            // Template ids come from the comma-separated adTemplateIDs, e.g. "a,b" gives [a, b];
            // an empty value gives an empty list.
            List<String> templateIdList = new ArrayList<>();
            if (!TextUtils.isEmpty(unit.adTemplateIDs)) {
                String[] templateIds = unit.adTemplateIDs.split(",");
                if (templateIds != null && templateIds.length > 0) {
                    for (String id : templateIds) {
                        templateIdList.add(id);
                    }
                }
            }
            newParam.setTemplateIdList(templateIdList);
            newParam.setPlacementId(placementId);
            newParam.setAppKey(unit.getAppKey());
            newParam.setHybridType(unit.getHybridType());
            newParam.setOwnData(new Gson().toJson(unit));
            AdParam.copyParamForReferenceType(param, newParam);
            newParam.setDestParamList(Collections.synchronizedList(new ArrayList<>()));
            newParam.setParentParam(param.getParentParam());
            newParam.setReservePrice(unit.getPrice());
            return newParam;
        } catch (Exception e) {
            LogUtil.eP(placementId, () -> "getParamFromAdUnit:" + e.getMessage());
            return null;
        }
    }

    /**
     * 追加单元overtime任务
     */
    private Runnable scheduleOvertime(AdPlacement.AdUnit unit, long timeMs) {
        // Per-unit load deadline; zero or negative means no timer. When it fires, unless the
        // overall timeout already hit, the unit leaves requestingPool and, if that pool is now
        // empty, the next batch starts. The unit's TrackState is not marked finished here, so a
        // later load of it is still handled as a normal load.
        if (timeMs <= 0L) {
            return null;
        }
        Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                synchronized (BaseMediationManager.this) {
                    if (overtimeFlag) {
                        return;
                    }
                    Runnable task = overtimeTasks.get(unit.unitId);
                    if (task != null) {
                        ThreadHelper.removeWorkHandleThread(task);
                    }
                    overtimeTasks.remove(unit.unitId);
                    removeFromRequesting(unit);
                    if (requestingPool.isEmpty()) {
                        LogUtil.iP(placementId, "SDK", () -> "addAdSourceToRequestingPool from networkAdOvertimeLoad");
                        addToRequestPool(placement != null ? placement.getHierarchyLimit() : 0,
                                placement != null ? placement.getHierarchyIntervalMs() : 2000);
                    }
                }
            }
        };
        ThreadHelper.postWorkHandleThread(timeoutTask, timeMs);
        return timeoutTask;
    }

    /**
     * 追加轮次overtime任务
     */
    private Runnable scheduleHierarchyOvertime(Integer hierarchyIndex, long timeMs, int hierarchyLimit) {
        // Batch interval timer: after timeMs, unless the overall timeout hit or a result is out,
        // the next batch starts with the same limit and interval. The hierarchyIndex parameter
        // shadows the field, so the timer cancels the entry of the batch it was created for.
        if (timeMs <= 0L) {
            return null;
        }
        Runnable hierarchyOverTimeRunnable = new Runnable() {
            @Override
            public void run() {
                synchronized (BaseMediationManager.this) {
                    if (overtimeFlag) {
                        return;
                    }
                    cancelHierarchyTask(hierarchyIndex.intValue());
                    if (hasReturnResult) {
                        return;
                    }
                    LogUtil.iP(placementId, "SDK", () -> "addAdSourceToRequestingPool from hierarchyOvertimeLoad");
                    addToRequestPool(hierarchyLimit, timeMs);
                }
            }
        };
        ThreadHelper.postWorkHandleThread(hierarchyOverTimeRunnable, timeMs);
        return hierarchyOverTimeRunnable;
    }

    /**
     * Builds the log line for requestWithCache, listing the provider type and ad count of each
     * cached entry; an exception while formatting is swallowed so it cannot interrupt the request.
     */
    private String buildCacheLog(List<AdPlacement.AdUnit> cacheList, List<AdPlacement.AdUnit> noCacheList, List<AdCacheBean> cacheBeansList) {
        String logString = "PlacementId:" + placementId + " " + JalnoRenAd.getInstance().getAdConfig().getPlacementDesc(placementId) + ",startAdRequestWithCache cacheList:" + cacheList.size() + ",noCacheList:" + noCacheList.size();
        try {
            if (!cacheList.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                sb.append("    cacheList:");
                for (AdCacheBean cacheAdSource : cacheBeansList) {
                    sb.append(cacheAdSource.getParam().getAdProviderType());
                    if (cacheAdSource.getAdList() != null) {
                        sb.append(",list:").append(cacheAdSource.getAdList().size());
                    }
                    sb.append(";");
                }
                logString += sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return logString;
    }

    private void callbackHBResult() {
        // Runs at most once per manager thanks to callbackDone, whichever trigger comes first: all
        // head-bidding units answered, the bidding timeout, or checkAllLoaded. Successes are
        // passed first, then failures, then onFinished; with no answers at all only onFinished is
        // called. Without an HbCallback it returns with callbackDone already set.
        synchronized (this) {
            if (callbackDone) {
                return;
            }
            LogUtil.iP(placementId, "SDK", () -> "callbackHBResult");
            callbackDone = true;
            int successSize = hbSuccessMap.size();
            int failedSize = hbFailedList.size();
            if (successSize <= 0 && failedSize <= 0) {
                if (hbCallback == null) {
                    return;
                }
                hbCallback.onFinished(requestId);
            } else {
                List<AdPlacement.AdUnit> successList = new ArrayList<>();
                List<AdPlacement.AdUnit> failedList = new ArrayList<>();
                synchronized (this) {
                    if (successSize > 0) {
                        successList.addAll(hbSuccessMap.keySet());
                    }
                    if (failedSize > 0) {
                        failedList.addAll(hbFailedList);
                    }
                }
                if (hbCallback == null) {
                    return;
                }
                if (successList.size() > 0) {
                    // The sort uses AdUnit's own ordering; HbCallback.onSuccess treats the first
                    // element as the winning bid and the second as the runner-up.
                    Collections.sort(successList);
                    hbCallback.onSuccess(requestId, successList);
                }
                if (failedList.size() > 0) {
                    hbCallback.onFailed(requestId, failedList);
                }
                hbCallback.onFinished(requestId);
            }
        }
    }

    /**
     * Removes and unregisters the batch timer for one index; a missing entry is ignored.
     */
    private void cancelHierarchyTask(int hierarchyIndex) {
        Runnable task = hierarchyTasks.get(hierarchyIndex);
        if (task != null) {
            ThreadHelper.removeWorkHandleThread(task);
            hierarchyTasks.remove(Integer.valueOf(hierarchyIndex));
        }
    }

    /**
     * Starts the next batch. The old batch timer is cancelled, hierarchyIndex is bumped and the
     * new batch gets its own timer; then on a worker thread up to the batch size of units move
     * from waitingPool to requestingPool and start. If both pools are empty and no result is out,
     * the waterfall has run dry and onErrorOrFinish(false, false) decides between a pending bid
     * and the error.
     */
    private synchronized void addToRequestPool(int hierarchyLimit, long timeMs) {
        if (overtimeFlag) {
            return;
        }
        cancelHierarchyTask(hierarchyIndex);
        int newIndex = ++hierarchyIndex;
        if (isSegmented) {
            // In segmented mode batch n (counting from 1) takes segmentSizes[n - 1], except the
            // first, which keeps the passed limit. Example: segments [2, 3, 1] give batch 2 three
            // units and batch 3 one unit.
            int segmentIndex = newIndex - 1;
            if (segmentSizes.size() > segmentIndex && segmentIndex > 0) {
                hierarchyLimit = segmentSizes.get(segmentIndex).intValue();
            }
        }
        Runnable addToPoolRunnable = scheduleHierarchyOvertime(Integer.valueOf(hierarchyIndex), timeMs, hierarchyLimit);
        if (addToPoolRunnable != null) {
            hierarchyTasks.put(hierarchyIndex, addToPoolRunnable);
        }
        final int fHierarchyLimit = hierarchyLimit;
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                synchronized (BaseMediationManager.this) {
                    if (!hasReturnResult) {
                        if (!hasFinishAllRequest()) {
                            // The subList view is read under the waitingPool lock and copied
                            // before removal, since a subList is invalid once its backing list
                            // changes.
                            List<AdPlacement.AdUnit> subPool = new ArrayList<>();
                            try {
                                synchronized (waitingPool) {
                                    subPool.addAll(waitingPool.subList(0, Math.min(fHierarchyLimit, waitingPool.size())));
                                }
                                waitingPool.removeAll(subPool);
                                requestingPool.addAll(subPool);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LogUtil.iP(placementId, "SDK", () -> "addAdSourceToRequestingPool:start to request: waiting size:" + waitingPool.size() + "; requesting size:" + requestingPool.size());
                            // With caching on, requestWithCache decides which units really start;
                            // otherwise every unit in the batch starts.
                            if (placement != null && placement.isEnableCache()) {
                                requestWithCache(subPool);
                            } else {
                                for (AdPlacement.AdUnit adUnit : subPool) {
                                    requestUnit(adUnit);
                                }
                            }
                        } else {
                            LogUtil.iP(placementId, "SDK", () -> "addAdSourceToRequestingPool onWallterfallErrorCallback");
                            onErrorOrFinish(false, false);
                        }
                    } else {
                        // A result is already out, so only C2S wall units still waiting and priced
                        // above the current top cached ad are started, one per pass. Example:
                        // cache at 3.0 and waiting wall units at 4.0 and 2.5 start only the 4.0
                        // unit in this pass.
                        try {
                            LogUtil.iP(placementId, "SDK", () -> "addAdSourceToRequestingPool(Has been returned):start to request: waiting size:" + waitingPool.size() + "; requesting size:" + requestingPool.size());
                            if (waitingPool != null
                                    && waitingPool.size() > 0
                                    && biddingWallPool != null
                                    && biddingWallPool.size() > 0) {
                                //取当前缓存
                                AdCacheBean currentCache = AdCacheManager.getInstance().getCache(placementId, scene);
                                float currentPrice = currentCache != null && currentCache.getHelper() != null && currentCache.getHelper().getAdUnit() != null
                                        ? currentCache.getHelper().getAdUnit().getPrice() : 0.0F;
                                for (AdPlacement.AdUnit adUnit : biddingWallPool) {
                                    if (adUnit != null && waitingPool.contains(adUnit) && adUnit.getPrice() > currentPrice) {
                                        waitingPool.remove(adUnit);
                                        requestUnit(adUnit);
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (waitingPool.size() > 0 && biddingWallPool.size() > 0) {
                            //取当前缓存
                            float currentPrice = 0.0F;
                            AdCacheBean currentCache = AdCacheManager.getInstance().getCache(placementId, scene);
                            if (currentCache != null && currentCache.getHelper() != null && currentCache.getHelper().getAdUnit() != null) {
                                currentPrice = currentCache.getHelper().getAdUnit().getPrice();
                            }
                            for (AdPlacement.AdUnit adUnit : biddingWallPool) {
                                if (adUnit != null && waitingPool.contains(adUnit) && adUnit.getPrice() > currentPrice) {
                                    waitingPool.remove(adUnit);
                                    requestUnit(adUnit);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Records a show: the unit's limit count, the show history, report 104, and placement-level
     * and unit-level show intervals. Nothing is recorded if the cache has no helper or track
     * record.
     */
    private void saveShowRecord(Context context, AdCacheBean adCache) {
        if (adCache != null && adCache.getHelper() != null && adCache.getHelper().getTrackingInfo() != null) {
            AdTrackInfo trackingInfo = adCache.getHelper().getTrackingInfo();
            AdLimitManager.getInstance(context)
                    .saveForShow(trackingInfo.getFormat(), trackingInfo.getPlacementId(), trackingInfo.getAdUnitId());
            AdTrackInfoFactory.recordShow(appContext, trackingInfo);
            AdTrackReporter2.getInstance(context).track(104, trackingInfo);
            ShowIntervalManager.getInstance().recordShow(context, trackingInfo.getPlacementId());
            ShowIntervalManager.getInstance().recordShow(context, trackingInfo.getPlacementId(), trackingInfo.getAdUnitId());
        }
    }

    /**
     * A valid cached ad stands in for a load: the unit leaves requestingPool, a first fill goes to
     * the listener marked as from cache, and onWaterfallEnd checks whether a pending bid can now
     * be settled. No unit timer exists here, because startAdSourceRequest returns before
     * scheduling one for cache hits.
     */
    private void onCacheAdLoaded(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> adList, int newHierarchyIndex) {
        if (param.isPriceC2SMode()) {
            c2sUnits.add(adUnit);
        }
        removeFromRequesting(adUnit);
        LogUtil.iP(placementId, "SDK", () -> "onCacheAdLoaded: adProviderType:" + adUnit.getAdProviderType() + ",unitId:" + adUnit.getUnitId() + ",adList:" + (adList != null ? (Object) Integer.valueOf(adList.size()) : ""));
        if (!hasReturnResult) {
            onLoadedCallback(param, adUnit, adList, true, newHierarchyIndex);
        }
        onWaterfallEnd();
    }

    /**
     * Delivers a fill: marks the result as success, cancels the overall timeout, and builds a
     * track with the time since startTime, whose records are posted to a worker thread.
     * BaseAdManager is told the load finished before the listener is called, and tryFinishBidding
     * runs last so it sees hasReturnResult set.
     */
    private void onLoadedCallback(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> nativeBeans, boolean isFromCache, int paramHierarchyIndex) {
        if (param == null) {
            LogUtil.iP(placementId, "SDK", () -> "onLoadedCallbackToDeveloper param == null");
            return;
        }
        hasReturnResult = true;
        resultSuccess = true;
        Runnable overtimeTask = totalOvertimeTask;
        if (overtimeTask != null) {
            ThreadHelper.removeWorkHandleThread(overtimeTask);
        }
        long fillTime = System.currentTimeMillis() - startTime;
        AdTrackInfo trackInfo = AdTrackInfoFactory.create(requestId, placementId, placement,
                param.getAdProviderType(), providerNames, paramHierarchyIndex, autoRefresh, param.getHybridType(), adUnit);
        trackInfo.setLoad(true);
        trackInfo.setFillTime(fillTime);
        if (isFromCache) {
            // Reason 17 is set only for fills served from the cache.
            trackInfo.setReason(17);
        }
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                FailRecordManager.getInstance(appContext).clearFailRecord(trackInfo.getPlacementId());
                AdTrackInfoFactory.recordEvent(JalnoRenAd.getInstance().getContext(), trackInfo);
                AdTrackReporter2.getInstance(appContext).track(102, trackInfo);
            }
        });
        BaseAdManager adManager = PlacementCacheManager.getInstance().getManager(placementId, scene);
        if (adManager != null) {
            adManager.onLoadFinished(null);
        }
        LogUtil.iP(placementId, "SDK", () -> "onDevelopLoaded adUnit:" + (adUnit != null ? adUnit.toString() : "")
                + ",hasCancelReturnResult:" + cancelReturnResult + ",baseAdManager:" + this);
        if (!cancelReturnResult) {
            onLoad2(param, adUnit, param.getAdProviderType(), nativeBeans);
        }
        onAfterLoad();
        tryFinishBidding();
    }

    /**
     * 发送竞价成功结果
     */
    private void sendBiddingSuccess(AdPlacement.AdUnit adUnit, float price, float secondPrice) {
        // Reports a win to the provider through JalnoRenAd.setBiddingResult and report 8, with the
        // second price stored on the unit's track. Only bidding type 2 units qualify, at most one
        // result is sent per unit via hasSendBiddingResult, and without a cached param nothing is
        // sent and the flag stays unset, so a later call can still report.
        if (adUnit == null) {
            return;
        }
        if (adUnit.getBiddingType() != 2) {
            LogUtil.iP(placementId, "Bidding", () -> "sendBiddingSuccessResult is not biddingType: " + adUnit);
            return;
        }
        if (adUnit.isHasSendBiddingResult()) {
            LogUtil.iP(placementId, "Bidding", () -> "sendBiddingSuccessResult isHasSendBiddingResult: " + adUnit);
        } else {
            LogUtil.iP(placementId, "Bidding", () -> "sendBiddingSuccessResult:adUnit" + adUnit + " price:" + price);
            AdBiddingResult biddingResult = new AdBiddingResult();
            biddingResult.setWin(true);
            biddingResult.setPrice(price);
            biddingResult.setSecondPrice(secondPrice);
            AdParam.Base param = adUnit != null ? paramCache.get(adUnit.getKeyForLoad()) : null;
            if (param != null) {
                JalnoRenAd.getInstance().setBiddingResult(appContext, param, biddingResult);
                AdTrackInfo trackInfo = trackInfoMap.get(adUnit);
                if (trackInfo != null) {
                    trackInfo.setSecondPrice(secondPrice);
                }
                AdTrackReporter2.getInstance(JalnoRenAd.getInstance().getContext()).track(8, trackInfo);
                adUnit.setHasSendBiddingResult(true);
            } else {
                LogUtil.iP(placementId, "Bidding", () -> "sendBiddingSuccessResult:param is null");
            }
        }
    }

    /**
     * Waterfall counterpart of a loss: it only updates and reports the track, without telling the
     * provider. Report 9 goes out for loss reasons 1, 4, 5, 6 and 7, or 3 when the param is in C2S
     * mode; the unit is flagged as settled even when nothing is reported.
     */
    private void sendWaterfallLossResult(AdPlacement.AdUnit adUnit, int lossReason, AdTrackInfo trackInfo) {
        if (adUnit == null) {
            return;
        }
        if (adUnit.getBiddingType() != 2) {
            LogUtil.iP(placementId, "Bidding", () -> "sendWaterFallLossResult is not biddingType: " + adUnit);
            return;
        }
        if (adUnit.isHasSendBiddingResult()) {
            LogUtil.iP(placementId, "Bidding", () -> "sendWaterFallLossResult isHasSendBiddingResult: " + adUnit);
        } else {
            LogUtil.iP(placementId, "Bidding", () -> "sendWaterFallLossResult:adUnit:" + adUnit + ",lossReason:" + AdBiddingResult.getLossReson(lossReason));
            AdParam.Base param = adUnit != null ? paramCache.get(adUnit.getKeyForLoad()) : null;
            if (param != null) {
                if (trackInfo != null) {
                    trackInfo.setLossReason(lossReason);
                }
                if (lossReason == 1 || lossReason == 4 || lossReason == 5 || lossReason == 6 || lossReason == 7
                        || (lossReason == 3 && param.isPriceC2SMode())) {
                    AdTrackReporter2.getInstance(JalnoRenAd.getInstance().getContext()).track(9, trackInfo);
                }
                adUnit.setHasSendBiddingResult(true);
            } else {
                LogUtil.iP(placementId, "Bidding", () -> "sendWaterFallLossResult:param is null");
            }
        }
    }

    /**
     * Starts one unit. A track record is built, the param is reused from paramCache or built from
     * the placement default, and C2S-mode bidding units get an independent C2S flag. For waterfall
     * loads a valid cached ad short-circuits to onCacheAdLoaded; head-bidding loads skip that
     * check. Otherwise the provider's helper is created, a unit timer and track state are set up,
     * and showAfterLoad hands the param on. A missing param or helper fails the unit through
     * onRequestFail2.
     */
    private void startAdSourceRequest(AdPlacement.AdUnit adUnit, boolean isHB) {
        if (adUnit == null) {
            AdError error = AdErrorFactory.create("300");
            defaultError.copy(error);
            onHelperUnitError(null, adUnit, error);
            LimitLogger.log(placementId, adUnit, "request", "fail", error.printStackTrace());
            return;
        }
        LogUtil.iP(placementId, "SDK", () -> "startAdSourceRequest: adProviderType:" + adUnit.getAdProviderType() + ",getHybridType:" + AdParam.Base.getHybridTypeName(adUnit.getHybridType()) + ",unitId:" + adUnit.getUnitId());

        AdProviderType adProviderType = adUnit.getAdProviderType();
        int hybridType = adUnit.getHybridType();
        AdTrackInfo trackInfo = AdTrackInfoFactory.create(requestId, placementId, placement, adProviderType, providerNames, hierarchyIndex, autoRefresh, hybridType, adUnit);
        AdParam.Base defaultParam = PlacementCacheManager.getInstance().getParam(placementId, scene);
        AdParam.Base param = paramCache.containsKey(adUnit.getKeyForLoad())
                ? paramCache.get(adUnit.getKeyForLoad()) : buildParamFromUnit(defaultParam, adUnit);
        if (param == null) {
            AdError error = AdErrorFactory.create("503", adProviderType.toString());
            onHelperUnitError(null, adUnit, error);
            LimitLogger.log(placementId, adUnit, "request", "fail", error.printStackTrace());
            return;
        }
        if (adUnit.getBiddingType() == 2 && param.isPriceC2SMode()) {
            param.setIndependentC2S(true);
        }
        if (!isHB) {
            AdCacheBean cache = AdCacheManager.getInstance().getCacheForUnit(placementId, adUnit, scene);
            if (cache != null && cache.isValid(placementId)) {
                AdParam.Base cacheParam = cache.getParam();
                if (cacheParam != null && cacheParam.getDestParamList() != null) {
                    // The cached entry keeps its dest params but is rebound to the current param,
                    // so later bidding reports for this unit find the same object in paramCache.
                    param.setDestParamList(cacheParam.getDestParamList());
                }
                cache.setParam(param);
                paramCache.put(adUnit.getKeyForLoad(), param);
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // hierarchyIndex is read when this runs on the UI thread, not when it was
                        // posted, so a batch started in between changes the reported index.
                        onCacheAdLoaded(param, adUnit, cache.getAdList(), hierarchyIndex);
                    }
                });
                return;
            }
        }
        BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(appContext, adProviderType);
        BaseHelper helper;
        if (adProvider != null && param != null) {
            helper = adProvider.getBaseHelper(appContext, param);
        } else {
            helper = null;
        }
        // No provider or no helper: the unit fails with "302", and a failure report is attempted
        // with any throwable swallowed.
        if (helper == null) {
            AdError error = AdErrorFactory.create("302", adProviderType.toString());
            defaultError.copy(error);
            onRequestFail2(helper, adUnit, error, param);
            try {
                AdTrackReporter.report(trackInfo, requestId, placementId, adUnit.getUnitId(), placement.getFormat(), hierarchyIndex, 5, error, 0L);
            } catch (Throwable e) {
            }
            return;
        }
        // Head-bidding loads are tracked under hierarchy 0.
        AdTrackInfoFactory.startLoad(appContext, placement, helper, trackInfo, adUnit, isHB ? 0 : hierarchyIndex, isHB);
        Runnable overtimeTask = scheduleOvertime(adUnit, adUnit.getUnitOverLoadTimeMs());
        if (overtimeTask != null) {
            overtimeTasks.put(adUnit.unitId, overtimeTask);
        }
        // The timer, track state, start time and param are all registered before showAfterLoad,
        // which is where the helper starts and can report back through onAdLoaded or
        // onRequestFail2.
        updateTrackState(adUnit.unitId, trackInfo, false, false);
        loadStartTimes.put(adUnit.unitId, System.currentTimeMillis());
        paramCache.put(adUnit.getKeyForLoad(), param);
        showAfterLoad(helper, adUnit, param, trackInfo);
    }

    /**
     * Splits the price-ordered unit list into runs, starting a new one whenever the price drops.
     * Example: prices 5, 5, 3, 3, 3, 1 give [2, 3, 1]; equal or rising prices stay in the current
     * run, and an empty list gives none.
     */
    private void computeSegments(AdPlacement placement) {
        if (isSegmented) {
            List<AdPlacement.AdUnit> adUnitList = placement.getAdUnitList();
            if (adUnitList == null) {
                return;
            }
            float currentPrice = 0.0F;
            int currentSize = 0;
            for (AdPlacement.AdUnit adUnit : adUnitList) {
                float newPrice = adUnit.getPrice();
                if (newPrice < currentPrice) {
                    segmentSizes.add(Integer.valueOf(currentSize));
                    currentSize = 0;
                }
                currentSize++;
                currentPrice = newPrice;
            }
            if (currentSize != 0) {
                segmentSizes.add(Integer.valueOf(currentSize));
            }
        }
    }

    /**
     * Helper error routed from HelperCallback; the failing unit is taken from the helper.
     */
    private synchronized void onHelperError(BaseHelper helper, AdError error) {
        onRequestFail2(helper, helper.getAdUnit(), error, null);
    }

    private synchronized void onHelperUnitError(BaseHelper helper, AdPlacement.AdUnit adUnit, AdError error) {
        onRequestFail2(helper, adUnit, error, null);
    }

    /**
     * Shared failure path for provider, helper and setup errors. The unit leaves requestingPool
     * and its helper is destroyed on the UI thread. With a helper, a unit that lacks a track
     * record or is already finished stops here, so errors arriving after a success, a recorded
     * failure or a forced failure change nothing. After recording, a head-bidding failure counts
     * toward the round and may close it; a waterfall failure that empties requestingPool starts
     * the next batch.
     */
    private synchronized void onRequestFail2(BaseHelper helper, AdPlacement.AdUnit sAdUnit, AdError error, AdParam.Base sParam) {
        removeFromRequesting(sAdUnit);
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (helper != null) {
                    helper.destroy();
                }
            }
        });
        AdTrackInfo trackInfo;
        boolean isFromHb;
        if (helper != null) {
            trackInfo = helper.getTrackingInfo();
            if (trackInfo == null) {
                return;
            }
            isFromHb = trackInfo.isFromHB();
            String unitId = trackInfo.getAdUnitId();
            if (isLoadFinished(unitId)) {
                return;
            }
            LimitTimeManager.getInstance().saveLoadTime(unitId, System.currentTimeMillis());
            Long currentLoadStartTime = loadStartTimes.get(unitId);
            Runnable timeoutRunnable = overtimeTasks.get(unitId);
            boolean isTimeoutState = false;
            // loadStatus 1 is set only when no pending unit timer is found; a found timer is
            // cancelled instead.
            if (timeoutRunnable != null) {
                ThreadHelper.removeWorkHandleThread(timeoutRunnable);
                overtimeTasks.remove(unitId);
                isTimeoutState = true;
            }
            if (!isTimeoutState) {
                trackInfo.setLoadStatus(1);
            }
            updateTrackState(unitId, trackInfo, true, false);
            LimitLogger.log(trackInfo, "request_result", "fail", error.printStackTrace());
            trackInfo.setAdError(error);
            final AdTrackInfo failedTrackInfo = trackInfo;
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    FailRecordManager.getInstance(appContext).recordFail(failedTrackInfo.getFormat(), failedTrackInfo.getPlacementId(), failedTrackInfo.getAdUnitId());
                    AdTrackInfoFactory.recordResult(JalnoRenAd.getInstance().getContext(), failedTrackInfo);
                    AdTrackReporter2.getInstance(appContext).track(3, failedTrackInfo);
                }
            });
            // The param passed in wins; otherwise it comes from paramCache by the unit's key.
            AdParam.Base param = sParam == null ? paramCache.get(sAdUnit.getKeyForLoad()) : sParam;
            if (param != null) {
                WaterfallManagerHolder.getInstance().getManager().fail(param, helper.getAdUnit(), 0, error.printStackTrace(),
                        currentLoadStartTime != null ? System.currentTimeMillis() - currentLoadStartTime.longValue() : 0L);
            }
        } else {
            // Without a helper there is no track yet, so a minimal one is built from the unit, the
            // placement format and the provider version.
            LimitLogger.log(placementId, sAdUnit, "request_result", "fail", error.printStackTrace());
            trackInfo = new AdTrackInfo();
            trackInfo.setPlacementId(sAdUnit.getPlacementId());
            if (placement != null) {
                trackInfo.setFormat(placement.getFormat());
            }
            trackInfo.setAdUnitId(sAdUnit.getUnitId());
            trackInfo.setAdProviderType(sAdUnit.getAdProviderType() != null ? sAdUnit.getAdProviderType().name() : "");
            BaseAdProvider provider = AdProviderLoader.loadAdProvider(appContext, sAdUnit.getAdProviderType());
            if (provider != null) {
                trackInfo.setAdVersion(provider.getVersion());
            }
            trackInfo.setAdError(error);
            final AdTrackInfo failedTrackInfo = trackInfo;
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    FailRecordManager.getInstance(appContext).recordFail(failedTrackInfo.getFormat(), failedTrackInfo.getPlacementId(), failedTrackInfo.getAdUnitId());
                    AdTrackInfoFactory.recordResult(appContext, failedTrackInfo);
                    AdTrackReporter2.getInstance(appContext).track(3, failedTrackInfo);
                }
            });
            AdParam.Base param = sParam == null ? paramCache.get(sAdUnit.getKeyForLoad()) : sParam;
            if (param != null) {
                WaterfallManagerHolder.getInstance().getManager().fail(param, null, 0, error.printStackTrace(), 0L);
            }
            isFromHb = false;
        }
        // C2S-mode units keep their track so a later bidding loss can be recorded on it.
        if (AdParam.isPriceC2SMode(adClass, sAdUnit.getAdProviderType(), sAdUnit.getHybridType())) {
            trackInfoMap.put(sAdUnit, trackInfo);
        }
        if (isFromHb) {
            hbFailedList.add(sAdUnit);
            trackInfoMap.put(sAdUnit, trackInfo);
            if (hbSuccessMap.size() + hbFailedList.size() >= hbTotalCount) {
                callbackHBResult();
            }
        } else if (requestingPool.isEmpty()) {
            LogUtil.iP(placementId, "SDK", () -> "onAdError addNextHierarchyAdUnitToPool");
            addToRequestPool(placement != null ? placement.getHierarchyLimit() : 0,
                    placement != null ? placement.getHierarchyIntervalMs() : 2000);
        }
    }

    /**
     * Loads only while the weak context is alive: report 1 and a log entry mark the start, then
     * showAfterHelperLoad runs on the UI thread, and any throwable from it fails the unit with
     * "306" and the stack trace. A collected context fails the unit with "404".
     */
    private void showAfterLoad(BaseHelper helper, AdPlacement.AdUnit adUnit, AdParam.Base param, AdTrackInfo trackInfo) {
        WeakReference<Context> ref = contextRef;
        if (ref != null && ref.get() != null) {
            AdTrackReporter2.getInstance(appContext).track(1, trackInfo);
            LimitLogger.log(trackInfo, "request", "start", "");
            Context context = contextRef.get();
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JalnoRenAd.getInstance().getAdConfig().isAdFakeLoad();
                        showAfterHelperLoad(context, param, new HelperCallback(helper));
                    } catch (Throwable e) {
                        onRequestFail2(helper, adUnit, AdErrorFactory.create("306", "306", StackTraceUtil.getString(e)), param);
                    }
                }
            });
            return;
        }
        onRequestFail2(helper, adUnit, AdErrorFactory.create("404"), param);
    }

    /**
     * Settles bidding when an ad is shown, by one of three routes. A pending comparison is
     * finished through sendBiddingResultWhenOver and, once per manager, the bid unit is sent the
     * shown ad's price. Without head-bidding successes only the C2S wall units are settled.
     * Otherwise the top head-bidding success wins if it is the shown ad, or loses reason 1 to it.
     * The win-count report at the end is reached only by the routes that fall through.
     */
    private void onWaterfallShowCallback(AdCacheBean adCache) {
        if (adCache == null) {
            return;
        }
        if (needCompareWithBidding) {
            LogUtil.iP(placementId, "Bidding", () -> "onWallterfallShowCallback mNeedCompareWithBidding ");
            sendBiddingResultWhenOver(adCache);
            needCompareWithBidding = false;
            if (bidWinUnit == null || c2sCompared) {
                return;
            }
            c2sCompared = true;
            if (adCache.getHelper() == null || adCache.getHelper().getAdUnit() == null) {
                return;
            }
            float c2sPrice = adCache.getHelper().getAdUnit().getPrice();
            sendBiddingPrice(bidWinUnit, c2sPrice);
            if (bidWinUnit.equals(adCache.getHelper().getAdUnit())) {
                AdTrackReporter2.getInstance(JalnoRenAd.getInstance().getContext()).track(10, trackInfoMap.get(bidWinUnit));
                return;
            }
        } else {
            if (hbSuccessMap.isEmpty()) {
                LogUtil.iP(placementId, "Bidding", () -> "onWallterfallShowCallback mHBSuccessMap.isEmpty()");
                AdPlacement.AdUnit targetAdUnit = null;
                if (adCache.getHelper() != null && adCache.getHelper().getAdUnit() != null) {
                    targetAdUnit = adCache.getHelper().getAdUnit();
                }
                List<AdPlacement.AdUnit> wallPool = biddingWallPool;
                if (wallPool != null && !wallPool.isEmpty() && targetAdUnit != null) {
                    float currentPrice = targetAdUnit.getPrice();
                    float secondBiggestPrice = adCache.getSecondPrice();
                    // Example: shown ad at 3.0 from wall unit A; A wins with the cache's second
                    // price, a C2S-loaded unit B loses reason 1 at 3.0, and a unit C that did not
                    // load in C2S mode loses reason 3.
                    for (AdPlacement.AdUnit adUnit : biddingWallPool) {
                        if (adUnit == null) {
                            continue;
                        }
                        if (adUnit.equals(targetAdUnit)) {
                            sendBiddingSuccess(adUnit, currentPrice, secondBiggestPrice);
                            continue;
                        }
                        if (c2sUnits.contains(adUnit)) {
                            sendBiddingLossResult(adUnit, adUnit.getAdProviderType(), currentPrice, 1);
                            continue;
                        }
                        sendBiddingLossResult(adUnit, adUnit.getAdProviderType(), currentPrice, 3);
                    }
                }
                return;
            }
            LogUtil.iP(placementId, "Bidding", () -> "onWallterfallShowCallback !mHBSuccessMap.isEmpty()");
            List<AdPlacement.AdUnit> highestAdUnits = new ArrayList<>();
            highestAdUnits.addAll(hbSuccessMap.keySet());
            Collections.sort(highestAdUnits);
            AdPlacement.AdUnit highestAdUnit = highestAdUnits.get(0);
            if (highestAdUnit == null || adCache.getHelper() == null || adCache.getHelper().getAdUnit() == null) {
                return;
            }
            float currentPrice = adCache.getHelper().getAdUnit().getPrice();
            if (adCache.getHelper().getAdUnit().equals(highestAdUnit)) {
                LogUtil.iP(placementId, "Bidding", () -> "onWallterfallShowCallback sendBiddingSuccessResult");
                float secondBiggestPrice = adCache.getSecondPrice();
                sendBiddingSuccess(adCache.getHelper().getAdUnit(), currentPrice, secondBiggestPrice);
                sendBiddingPrice(adCache.getHelper().getAdUnit(), currentPrice);
                AdTrackReporter2.getInstance(JalnoRenAd.getInstance().getContext())
                        .track(10, trackInfoMap.get(adCache.getHelper().getAdUnit()));
                AdCacheBean currentCache = AdCacheManager.getInstance().getCacheWithFlag(placementId, true, scene);
                if (currentCache != null && currentCache.getHelper() != null && currentCache.getHelper().getAdUnit() != null
                        && currentCache.getHelper().getTrackingInfo() != null) {
                    sendWaterfallLossResult(currentCache.getHelper().getAdUnit(), 1, currentCache.getHelper().getTrackingInfo());
                }
                return;
            }
            LogUtil.iP(placementId, "Bidding", () -> "onWallterfallShowCallback sendBiddingLossResult");
            sendBiddingLossResult(highestAdUnit, adCache.getHelper().getAdUnit().getAdProviderType(), currentPrice, 1);
            sendWaterfallSuccess(adCache.getHelper().getAdUnit(), adCache.getHelper().getTrackingInfo());
        }
        sendShowAfterWinCount(adCache.getHelper().getAdUnit(), adCache.getHelper().getTrackingInfo());
    }

    /**
     * Creates or updates a unit's TrackState in place, so failUnfinishedTracks and isLoadFinished
     * see the change; a null unit id is ignored.
     */
    private void updateTrackState(String unitId, AdTrackInfo track, boolean finished, boolean waitingLoad) {
        if (unitId != null) {
            TrackState state = trackStateMap.get(unitId);
            if (state == null) {
                TrackState newState = new TrackState(track, finished, waitingLoad);
                trackStateMap.put(unitId, newState);
            } else {
                state.track = track;
                state.finished = finished;
                state.waitingLoad = waitingLoad;
            }
        }
    }

    /**
     * isError (timeouts and destroy) goes straight to the error callback. Otherwise the waterfall
     * is exhausted: if bidding is done and a bid awaits comparison, the bid is delivered unless
     * under the floor price; if bidding is still open the decision is deferred through
     * waterfallErrorWaiting. Wall units not yet settled then lose with reason 3, and the error is
     * sent only when nothing was delivered or deferred.
     */
    private void onErrorOrFinish(boolean isError, boolean userDestroy) {
        if (isError) {
            onErrorCallback(userDestroy);
        } else {
            boolean handled = false;
            if (hbFinished && c2sFinished) {
                if (needCompareWithBidding && bidWinUnit != null) {
                    needCompareWithBidding = false;
                    LogUtil.iP(placementId, "Bidding", () -> "onWallterfallErrorCallback user bidding:" + bidWinUnit.toString());
                    Pair<AdParam.Base, List<AdNativeBean>> adParamListPair = hbSuccessMap.get(bidWinUnit);
                    if (adParamListPair != null && adParamListPair.first != null && adParamListPair.second != null) {
                        float currentPrice = bidWinUnit.getPrice();
                        // Example: floor 2.0 and bid 1.5 give a reason 4 loss quoting 2.0, the bid
                        // caches are dropped and the error follows; a bid of 2.5 is delivered as a
                        // fill at hierarchy 0.
                        if (placement != null && currentPrice < placement.getBiddingFloorPrice()) {
                            LogUtil.iP(placementId, "Bidding", () -> "sendBiddingSuccessResultWithOutCompareFloor fail,price:" + currentPrice + ",biddingFloorPrice:" + placement.getBiddingFloorPrice());
                            sendBiddingLossResult(bidWinUnit, AdProviderType.OWN, placement.getBiddingFloorPrice(), 4);
                            cleanBiddingCache();
                            bidWinUnit = null;
                        } else {
                            onLoadedCallback(adParamListPair.first, bidWinUnit, adParamListPair.second, false, 0);
                            LogUtil.iP(placementId, "Bidding", () -> "sendBiddingSuccessResultWithOutCompareFloor success,price:" + currentPrice + ",biddingFloorPrice:" + placement.getBiddingFloorPrice());
                            sendBiddingSuccess(bidWinUnit, currentPrice, 0.0F);
                            handled = true;
                        }
                    }
                }
            } else {
                waterfallErrorWaiting = true;
                handled = true;
            }
            List<AdPlacement.AdUnit> wallPool = biddingWallPool;
            if (wallPool != null && !wallPool.isEmpty()) {
                for (AdPlacement.AdUnit adUnit : biddingWallPool) {
                    if (adUnit == null) {
                        continue;
                    }
                    sendBiddingLossResult(adUnit, AdProviderType.OWN, 0.0F, 3);
                }
            }
            if (!handled) {
                notifyErrorDefault();
            }
        }
    }

    /**
     * True only for a unit whose TrackState is finished; units never started count as unfinished.
     */
    private boolean isLoadFinished(String unitId) {
        if (trackStateMap.containsKey(unitId)) {
            TrackState state = trackStateMap.get(unitId);
            if (state != null && state.finished) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops cached ads of every head-bidding unit in allUnits; used before a new bidding round and
     * when a bid is rejected after a show or under the floor.
     */
    private void cleanBiddingCache() {
        LogUtil.iP(placementId, "Bidding", () -> "cleanBiddingCache");
        List<AdPlacement.AdUnit> units = allUnits;
        if (units != null && !units.isEmpty()) {
            for (AdPlacement.AdUnit adUnit : allUnits) {
                if (adUnit != null && !TextUtils.isEmpty(adUnit.getUnitId())) {
                    AdCacheManager.getInstance().removeCache(placementId, scene, adUnit.getUnitId(), adUnit.getHybridType());
                }
            }
        }
    }

    /**
     * 发送竞价失败结果
     */
    private void sendBiddingLossResult(AdPlacement.AdUnit adUnit, AdProviderType winProviderType, float winPrice, int lossReason) {
        // Reports a loss to the provider through JalnoRenAd.setBiddingResult with the winner's
        // provider type and price, then to tracking with report 9 under the same reason filter as
        // sendWaterfallLossResult. The same guards apply: bidding type 2 only, once per unit, and
        // without a param nothing is sent and the unit stays unsettled.
        if (adUnit == null) {
            return;
        }
        if (adUnit.getBiddingType() != 2) {
            LogUtil.iP(placementId, "Bidding", () -> "sendBiddingLossResult is not biddingType: " + adUnit);
            return;
        }
        if (adUnit.isHasSendBiddingResult()) {
            LogUtil.iP(placementId, "Bidding", () -> "sendBiddingLossResult isHasSendBiddingResult: " + adUnit);
            return;
        }
        LogUtil.iP(placementId, "Bidding", () -> "sendBiddingLossResult:adUnit:" + adUnit + " winAdProviderType:" + (winProviderType == null ? "" : winProviderType) + " winPrice:" + winPrice + ",lossReason:" + AdBiddingResult.getLossReson(lossReason));
        AdBiddingResult biddingResult = new AdBiddingResult();
        biddingResult.setWin(false);
        biddingResult.setPrice(winPrice);
        biddingResult.setLossReason(lossReason);
        biddingResult.setWinAdProviderType(winProviderType);
        AdParam.Base param = adUnit != null ? paramCache.get(adUnit.getKeyForLoad()) : null;
        if (param != null) {
            JalnoRenAd.getInstance().setBiddingResult(appContext, param, biddingResult);
            AdTrackInfo trackInfo = trackInfoMap.get(adUnit);
            if (trackInfo != null) {
                trackInfo.setLossReason(lossReason);
            }
            if (lossReason == 1 || lossReason == 4 || lossReason == 5 || lossReason == 6 || lossReason == 7
                    || (lossReason == 3 && param.isPriceC2SMode())) {
                AdTrackReporter2.getInstance(JalnoRenAd.getInstance().getContext()).track(9, trackInfo);
            }
            adUnit.setHasSendBiddingResult(true);
        } else {
            LogUtil.iP(placementId, "Bidding", () -> "sendBiddingLossResult:param is null");
        }
    }

    /**
     * Report 10 is sent only for tracks that sendWaterfallSuccess marked as won.
     */
    private void sendShowAfterWinCount(AdPlacement.AdUnit adUnit, AdTrackInfo trackInfo) {
        if (trackInfo != null && trackInfo.isWin()) {
            LogUtil.iP(placementId, "Bidding", () -> "sendShowAfterWinCountForWaterfall:adUnit:" + adUnit);
            AdTrackReporter2.getInstance(JalnoRenAd.getInstance().getContext()).track(10, trackInfo);
        }
    }

    /**
     * Settles a deferred bid against the given top cached ad. If the cache holds the bid unit
     * itself, it wins with the cache's second price unless under the floor, and the flagged
     * waterfall ad loses with reason 1; otherwise the bid loses reason 1 to the cached unit, which
     * gets a waterfall win. The C2S wall units are then settled against the same cached ad.
     */
    private void sendBiddingResultWhenOver(AdCacheBean adCache) {
        LogUtil.iP(placementId, "Bidding", () -> "sendBiddingResultWhenWallterfallOver");
        if (adCache == null) {
            return;
        }
        AdPlacement.AdUnit targetAdUnit = null;
        if (bidWinUnit != null) {
            float win2ndPrice = 0.0F;
            float currentPrice;
            AdPlacement.AdUnit subAdUnit;
            int sendResultWay;
            if (adCache.getHelper() != null && adCache.getHelper().getAdUnit() != null && bidWinUnit.equals(adCache.getHelper().getAdUnit())) {
                currentPrice = bidWinUnit.getPrice();
                win2ndPrice = adCache.getSecondPrice();
                subAdUnit = null;
                sendResultWay = 1;
            } else {
                if (adCache.getHelper() != null && adCache.getHelper().getAdUnit() != null) {
                    subAdUnit = adCache.getHelper().getAdUnit();
                    currentPrice = adCache.getHelper().getAdUnit().getPrice();
                } else {
                    subAdUnit = null;
                    currentPrice = 0.0F;
                }
                sendResultWay = 2;
            }
            if (sendResultWay == 1) {
                if (!(placement != null && currentPrice < placement.getBiddingFloorPrice())) {
                    LogUtil.iP(placementId, "Bidding", () -> "sendBiddingResultWhenWallterfallOver success");
                    sendBiddingSuccess(bidWinUnit, currentPrice, win2ndPrice);
                    AdCacheBean currentCache = AdCacheManager.getInstance().getCacheWithFlag(placementId, true, scene);
                    if (currentCache != null && currentCache.getHelper() != null && currentCache.getHelper().getAdUnit() != null
                            && currentCache.getHelper().getTrackingInfo() != null) {
                        sendWaterfallLossResult(currentCache.getHelper().getAdUnit(), 1, currentCache.getHelper().getTrackingInfo());
                    }
                } else {
                    LogUtil.iP(placementId, "Bidding", () -> "sendBiddingResultWhenWallterfallOver biddingFloorPriceLimit");
                    sendBiddingLossResult(bidWinUnit, AdProviderType.OWN, placement.getBiddingFloorPrice(), 4);
                    sendWaterfallSuccess(subAdUnit, adCache.getHelper().getTrackingInfo());
                }
            } else if (sendResultWay == 2) {
                LogUtil.iP(placementId, "Bidding", () -> "sendBiddingResultWhenWallterfallOver fail");
                sendBiddingLossResult(bidWinUnit, subAdUnit != null ? subAdUnit.getAdProviderType() : null, currentPrice, 1);
                sendWaterfallSuccess(subAdUnit, adCache.getHelper().getTrackingInfo());
            }
        }
        List<AdPlacement.AdUnit> wallPool = biddingWallPool;
        if (wallPool != null && !wallPool.isEmpty()) {
            if (adCache.getHelper() != null && adCache.getHelper().getAdUnit() != null) {
                targetAdUnit = adCache.getHelper().getAdUnit();
            }
            if (targetAdUnit != null) {
                float currentPrice = targetAdUnit.getPrice();
                float secondBiggestPrice = adCache.getSecondPrice();
                for (AdPlacement.AdUnit adUnit : biddingWallPool) {
                    if (adUnit == null) {
                        continue;
                    }
                    if (adUnit.equals(targetAdUnit)) {
                        sendBiddingSuccess(adUnit, currentPrice, secondBiggestPrice);
                        continue;
                    }
                    if (c2sUnits.contains(adUnit)) {
                        sendBiddingLossResult(adUnit, adUnit.getAdProviderType(), currentPrice, 1);
                        continue;
                    }
                    sendBiddingLossResult(adUnit, adUnit.getAdProviderType(), currentPrice, 3);
                }
            }
        }
    }

    /**
     * Splits a batch by whether a valid cached ad exists. With none cached, all units start. With
     * some cached, those start (and are served from the cache by startAdSourceRequest) and, unless
     * the placement disables it, only the first uncached unit starts as well. Example: [A cached,
     * B, C] starts A and B; C is not started here.
     */
    private void requestWithCache(List<AdPlacement.AdUnit> adUnitList) {
        List<AdPlacement.AdUnit> cacheList = new ArrayList<>();
        List<AdPlacement.AdUnit> noCacheList = new ArrayList<>();
        List<AdCacheBean> cacheBeansList = new ArrayList<>();
        for (AdPlacement.AdUnit adUnit : adUnitList) {
            AdCacheBean adCacheBean = AdCacheManager.getInstance().getCacheForUnit(placementId, adUnit, scene);
            if (adCacheBean != null && adCacheBean.isValid(placementId)) {
                cacheList.add(adUnit);
                cacheBeansList.add(adCacheBean);
                continue;
            }
            noCacheList.add(adUnit);
        }
        LogUtil.iP(placementId, "SDK", () -> buildCacheLog(cacheList, noCacheList, cacheBeansList));
        if (cacheList.isEmpty()) {
            for (AdPlacement.AdUnit adUnit : adUnitList) {
                requestUnit(adUnit);
            }
        } else {
            for (AdPlacement.AdUnit adUnit : cacheList) {
                requestUnit(adUnit);
            }
            if (placement != null && !placement.isDisableRequestWhenHasCache()) {
                Iterator<AdPlacement.AdUnit> iterator = noCacheList.iterator();
                if (iterator.hasNext()) {
                    requestUnit(iterator.next());
                }
            }
        }
    }

    /**
     * True for a unit that loaded successfully; onAdLoaded uses it to tell a repeat load from a
     * late load after a failure.
     */
    private boolean isWaitingLoad(String unitId) {
        if (trackStateMap.containsKey(unitId)) {
            TrackState state = trackStateMap.get(unitId);
            if (state != null && state.waitingLoad) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks the waterfall ad as won on its track, which sendShowAfterWinCount later checks, and
     * sends report 8; the provider is not told. The same type, once-only and param guards as the
     * other result senders apply.
     */
    private void sendWaterfallSuccess(AdPlacement.AdUnit adUnit, AdTrackInfo trackInfo) {
        if (adUnit == null) {
            return;
        }
        if (adUnit.getBiddingType() != 2) {
            LogUtil.iP(placementId, "Bidding", () -> "sendWaterFallSuccessResult is not biddingType: " + adUnit);
            return;
        }
        if (adUnit.isHasSendBiddingResult()) {
            LogUtil.iP(placementId, "Bidding", () -> "sendWaterFallSuccessResult isHasSendBiddingResult: " + adUnit);
            return;
        }
        if (trackInfo != null) {
            trackInfo.setWin(true);
        }
        LogUtil.iP(placementId, "Bidding", () -> "sendWaterFallSuccessResult:adUnit" + adUnit);
        AdParam.Base param = adUnit != null ? paramCache.get(adUnit.getKeyForLoad()) : null;
        if (param != null) {
            AdTrackReporter2.getInstance(JalnoRenAd.getInstance().getContext()).track(8, trackInfo);
            adUnit.setHasSendBiddingResult(true);
        } else {
            LogUtil.iP(placementId, "Bidding", () -> "sendWaterFallSuccessResult:param is null");
        }
    }

    /**
     * 更新价格给接口方
     */
    private void sendBiddingPrice(AdPlacement.AdUnit adUnit, float price) {
        // Tells the provider the price the bid was matched against; needs the unit's param in
        // paramCache and sends nothing otherwise.
        LogUtil.iP(placementId, "Bidding", () -> "sendBiddingPrice:adUnit:" + adUnit + " price:" + price);
        AdParam.Base param = adUnit != null ? paramCache.get(adUnit.getKeyForLoad()) : null;
        if (param != null) {
            JalnoRenAd.getInstance().sendBiddingPrice(appContext, param, price);
        } else {
            LogUtil.iP(placementId, "Bidding", () -> "sendBiddingPrice:param is null");
        }
    }

    /**
     * Failure counterpart of onLoadedCallback: marks the result as failed, cancels the overall
     * timeout, records and reports with defaultError, and calls onError unless cancelled or the
     * user destroyed the manager. onAfterLoad and tryFinishBidding run either way.
     */
    private void onErrorCallback(boolean userDestroy) {
        LogUtil.iP(placementId, "SDK", () -> "onErrorCallbackToDeveloper,BaseMediationManager:" + String.valueOf(this));
        hasReturnResult = true;
        resultSuccess = false;
        Runnable overtimeTask = totalOvertimeTask;
        if (overtimeTask != null) {
            ThreadHelper.removeWorkHandleThread(overtimeTask);
        }
        AdTrackInfo trackInfo = AdTrackInfoFactory.create(requestId, placementId, placement, null,
                providerNames, hierarchyIndex, autoRefresh, 0, null);
        trackInfo.setAdError(defaultError);
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                FailRecordManager.getInstance(appContext).recordFailByPlacement(trackInfo.getFormat(), trackInfo.getPlacementId());
                AdTrackInfoFactory.recordEvent(appContext, trackInfo);
                AdTrackReporter2.getInstance(appContext).track(103, trackInfo);
            }
        });
        if (!cancelReturnResult && !userDestroy) {
            onError(defaultError);
        }
        onAfterLoad();
        tryFinishBidding();
    }

    /**
     * The waterfall is done when no unit is waiting or loading; both sizes are read under the
     * manager lock.
     */
    private synchronized boolean hasFinishAllRequest() {
        boolean hasFinishAllRequest = waitingPool.size() == 0 && requestingPool.size() == 0;
        LogUtil.iP(placementId, "SDK", () -> "hasFinishAllRequest:hierarchyLimit: " + (placement != null ? placement.getHierarchyLimit() : 0) + ",requestWaitingPool: " + waitingPool.size() + ",requestingPool: " + requestingPool.size() + ",hasFinishAllRequest: " + hasFinishAllRequest);
        return hasFinishAllRequest;
    }

    private void notifyErrorDefault() {
        onErrorCallback(false);
    }

    /**
     * Runs after each waterfall fill; once nothing is loading and a bid awaits comparison, it is
     * settled against the top cached ad. The flag is cleared even when there is no cache.
     */
    private void onWaterfallEnd() {
        if (needCompareWithBidding && requestingPool.isEmpty() && bidWinUnit != null) {
            LogUtil.iP(placementId, "Bidding", () -> "onWallterfallEndCallback");
            AdCacheBean currentCache = AdCacheManager.getInstance().getCache(placementId, scene);
            if (currentCache != null) {
                sendBiddingResultWhenOver(currentCache);
            }
            needCompareWithBidding = false;
        }
    }

    /**
     * The request is closed only when head-bidding and C2S rounds are both done, a result is out,
     * and either it failed or the ad has been shown. Example: a fill not yet shown waits until
     * show calls this again. BaseAdManager then gets the outcome and drops this manager by
     * requestId.
     */
    private void tryFinishBidding() {
        LogUtil.iP(placementId, "SDK", () -> "isFinishBidding:" + hbFinished + ",isFinishC2sBidding:" + c2sFinished + ",mHasReturnResult:" + hasReturnResult + ",mIsResultSuccess:" + resultSuccess + ",mHasShow:" + hasShow + ",baseAdManager:" + PlacementCacheManager.getInstance().getManager(placementId, scene) + ",BaseMediationManager:" + String.valueOf(this));
        if (hbFinished && c2sFinished && hasReturnResult && ((resultSuccess && hasShow) || !resultSuccess)) {
            BaseAdManager adManager = PlacementCacheManager.getInstance().getManager(placementId, scene);
            if (adManager != null) {
                adManager.onLoadFinished(resultSuccess ? null : defaultError);
                adManager.removeHistoryManager(requestId);
            }
        }
    }

    private synchronized void removeFromRequesting(AdPlacement.AdUnit adUnit) {
        requestingPool.remove(adUnit);
    }

    private void requestUnit(AdPlacement.AdUnit adUnit) {
        startAdSourceRequest(adUnit, false);
    }

    /**
     * Pause and resume are forwarded only for an ad that has been shown.
     */
    public void onPause(Activity activity) {
        if (showParam != null) {
            JalnoRenAd.getInstance().pause(activity, showParam);
        }
    }

    /**
     * Closing needs a shown ad; otherwise only an error is logged.
     */
    public void close(Context context) {
        if (showParam != null) {
            LogUtil.iP(placementId, "SDK", () -> "close mShowParam is not null");
            closeShow(context, showParam);
        } else {
            LogUtil.eP(placementId, "SDK", () -> "close mShowParam is null");
        }
    }

    public abstract void closeShow(Context context, T param);

    /**
     * Empty hook.
     */
    public void closeNativeShow(Context context, T param, AdNativeBean adNativeBean) {
    }

    /**
     * On a worker thread, stamps this request's id on the cached ad's track and records the show;
     * nothing happens without a helper.
     */
    public void onAdShow(Context context, AdParam.Base param, AdCacheBean adCache) {
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                if (adCache.getHelper() == null) {
                    return;
                }
                AdTrackInfo trackingInfo = adCache.getHelper().getTrackingInfo();
                if (trackingInfo != null) {
                    trackingInfo.setRequestId(requestId);
                }
                saveShowRecord(context, adCache);
            }
        });
    }

    /**
     * In this class it only registers the param for timing and destroy. The HelperCallback it
     * receives routes the helper's outcome to onAdLoaded or onHelperError.
     */
    public void showAfterHelperLoad(Context context, AdParam.Base param, HelperCallback helperCallback) {
        addParam(param);
    }

    public void closeNative(Context context, AdNativeBean adNativeBean) {
        if (showParam != null && adNativeBean != null) {
            LogUtil.iP(placementId, "SDK", () -> "close mShowParam is not null");
            closeNativeShow(context, showParam, adNativeBean);
        } else {
            LogUtil.eP(placementId, "SDK", () -> "close adNativeBean mShowParam is null");
        }
    }

    /**
     * The listener is read before posting, so a later setAdListener does not redirect this
     * delivery; the call itself lands on the UI thread.
     */
    public void onError(AdError adError) {
        final AdLoadListener listener = adListener;
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFail(adError);
                }
            }
        });
    }

    /**
     * The stored time is what onAdLoaded subtracts to report fill duration.
     */
    public void addParam(AdParam.Base param) {
        paramList.add(param);
        paramLoadTime.put(param, System.currentTimeMillis());
    }

    /**
     * UI-thread delivery to the listener captured at call time.
     */
    public void onLoad2(AdParam.Base param, AdPlacement.AdUnit adUnit, AdProviderType type, List<AdNativeBean> adList) {
        final AdLoadListener listener = adListener;
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoad(param, adUnit, adList);
                }
            }
        });
    }

    /**
     * Handles a helper's successful load under the manager lock. A unit already finished takes a
     * short path with reporting only. Otherwise the fill time is set, the unit leaves
     * requestingPool, its batch and unit timers are cancelled, its state is marked finished and
     * loaded, and the ad is saved to the cache. Head-bidding loads are held in hbSuccessMap for
     * the round; waterfall loads go to the listener if nothing was returned yet, then
     * onWaterfallEnd runs.
     */
    public synchronized void onAdLoaded(AdParam.Base param, BaseHelper helper, List<AdNativeBean> adList) {
        AdTrackInfo trackInfo = helper.getTrackingInfo();
        if (trackInfo == null) {
            return;
        }
        String unitId = helper.getTrackingInfo().getAdUnitId();
        if (isLoadFinished(unitId)) {
            Runnable reportTask;
            // A repeat load of a unit that already loaded notifies onAutoRefreshLoad; a late load
            // after a failure or forced failure clears the unit's fail record. Both only report,
            // with no cache or pool change.
            if (isWaitingLoad(unitId)) {
                AdLoadListener listener = adListener;
                if (listener != null) {
                    listener.onAutoRefreshLoad();
                }
                reportTask = new Runnable() {
                    @Override
                    public void run() {
                        AdTrackReporter2.getInstance(appContext).track(2, trackInfo);
                    }
                };
            } else {
                reportTask = new Runnable() {
                    @Override
                    public void run() {
                        FailRecordManager.getInstance(appContext).clearFailRecord2(trackInfo.getPlacementId(), trackInfo.getAdUnitId());
                        AdTrackInfoFactory.recordResult(JalnoRenAd.getInstance().getContext(), trackInfo);
                        AdTrackReporter2.getInstance(appContext).track(2, trackInfo);
                    }
                };
            }
            ThreadHelper.postWorkThread(reportTask);
            return;
        }
        Long requestTime = loadStartTimes.get(unitId);
        if (requestTime != null) {
            trackInfo.setFillTime(System.currentTimeMillis() - requestTime);
        }
        AdPlacement.AdUnit adUnit = helper.getAdUnit();
        removeFromRequesting(adUnit);
        if (param.isPriceC2SMode()) {
            c2sUnits.add(adUnit);
        }
        // Cancelling this batch's timer keeps it from launching another batch after the fill.
        cancelHierarchyTask(trackInfo.getCurrentHierarchy());
        if (helper.getAdUnit().getUnitOverLoadTimeMs() > 0) {
            trackInfo.getFillTime();
        }
        Runnable timeoutTask = overtimeTasks.get(unitId);
        boolean hasSetState = false;
        if (timeoutTask != null) {
            ThreadHelper.removeWorkHandleThread(timeoutTask);
            overtimeTasks.remove(unitId);
            hasSetState = true;
        }
        if (!hasSetState) {
            trackInfo.setLoadStatus(1);
        }
        updateTrackState(unitId, trackInfo, true, true);
        int cacheTimeMs = adUnit.getCacheTimeMs();
        // Saved before the listener is called, so a show started from onLoad finds this ad in the
        // cache.
        AdCacheManager.getInstance().saveCache(placementId, scene, helper, param, cacheTimeMs, adList);
        // 更新track中的缺失字段
        AdTrackInfoFactory.fillUnit(trackInfo, adUnit);
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                FailRecordManager.getInstance(appContext).clearFailRecord2(trackInfo.getPlacementId(), trackInfo.getAdUnitId());
                AdTrackInfoFactory.recordResult(JalnoRenAd.getInstance().getContext(), trackInfo);
                AdTrackReporter2.getInstance(appContext).track(2, trackInfo);
            }
        });
        LimitLogger.log(trackInfo, "request_result", "success", "");
        Long paramLoadTimeValue = paramLoadTime.get(param);
        if (paramLoadTimeValue != null) {
            WaterfallManagerHolder.getInstance().getManager().fill(param, helper.getAdUnit(), System.currentTimeMillis() - paramLoadTimeValue);
        }
        if (param.isPriceC2SMode()) {
            trackInfoMap.put(adUnit, trackInfo);
        }
        LogUtil.iP(placementId, "SDK", () -> "onAdLoaded adUnit\uff1a" + (adUnit != null ? adUnit.toString() : "") + ",isFromHB:" + trackInfo.isFromHB() + ",mHasReturnResult\uff1a" + hasReturnResult);
        if (trackInfo.isFromHB()) {
            // Head-bidding fills wait for callbackHBResult; the round closes early once every unit
            // has answered.
            hbSuccessMap.put(adUnit, new Pair<>(param, adList));
            trackInfoMap.put(adUnit, trackInfo);
            if (hbSuccessMap.size() + hbFailedList.size() >= hbTotalCount) {
                callbackHBResult();
            }
        } else {
            if (!hasReturnResult) {
                onLoadedCallback(param, adUnit, adList, false, trackInfo.getCurrentHierarchy());
            }
            onWaterfallEnd();
        }
    }

    /**
     * 开始头部竞价
     */
    public void startHbRequest(AdPlacement placement, List<AdPlacement.AdUnit> normalList, List<AdPlacement.AdUnit> c2sBiddingList) {
        // Starts a head-bidding round. hbFinished stays true for an empty list, so nothing waits
        // on bidding; the units' caches are dropped, the round's state is reset and an HbCallback
        // installed. When there are units, a timer forces callbackHBResult after biddingTimeoutMs
        // and every unit starts loading on a worker thread under the manager lock.
        hbFinished = normalList.isEmpty();
        cleanBiddingCache();
        hbSuccessMap.clear();
        hbFailedList.clear();
        allUnits = normalList;
        hbTotalCount = normalList.size();

        hbCallback = new HbCallback() {

            // successList and failedList record what callbackHBResult reported, so onFinished can
            // tell which units never answered; compareResult keeps the last handleHeadBidding
            // verdict.
            List<AdPlacement.AdUnit> successList = new ArrayList<>();
            List<AdPlacement.AdUnit> failedList = new ArrayList<>();
            int compareResult = 0; // handleHeadBidding 的比较结果

            @Override
            public void onFinished(String requestId) {
                LogUtil.iP(placementId, "Bidding", () -> "startToRequestHBAd onFinished begin");
                List<AdPlacement.AdUnit> timeoutAdUnits = new ArrayList<>();
                timeoutAdUnits.addAll(allUnits);
                timeoutAdUnits.removeAll(successList);
                timeoutAdUnits.removeAll(failedList);
                for (int i = 0; i < timeoutAdUnits.size(); i++) {
                    AdPlacement.AdUnit adUnit = timeoutAdUnits.get(i);
                    sendBiddingLossResult(adUnit, null, 0.0F, 2);
                }
                hbFinished = true;
                if (compareResult != 1) {
                    if (c2sBiddingList.isEmpty() || waterfallErrorWaiting) {
                        LogUtil.iP(placementId, "SDK", () -> "startToRequestHBAd onFinished isWaterfallErrorWaitBiddding:" + waterfallErrorWaiting);
                        if (waterfallErrorWaiting) {
                            waterfallErrorWaiting = false;
                        }
                        if (!successList.isEmpty()) {
                            AdPlacement.AdUnit adUnit = successList.get(0);
                            Pair<AdParam.Base, List<AdNativeBean>> adParamListPair = hbSuccessMap.get(adUnit);
                            if (adParamListPair != null) {
                                LogUtil.iP(placementId, "SDK", () -> "startToRequestHBAd normalList.isEmpty onLoadedCallbackToDeveloper");
                                if (!hasReturnResult) {
                                    onLoadedCallback(adParamListPair.first, adUnit, adParamListPair.second, false, 0);
                                }
                            } else {
                                LogUtil.iP(placementId, "SDK", () -> "startToRequestHBAd normalList.isEmpty onErrorCallbackToDeveloper");
                                notifyErrorDefault();
                            }
                        } else {
                            LogUtil.iP(placementId, "SDK", () -> "startToRequestHBAd normalList.isEmpty onErrorCallbackToDeveloper");
                            notifyErrorDefault();
                        }
                    }
                } else {
                    AdPlacement.AdUnit adUnit = successList.get(0);
                    Pair<AdParam.Base, List<AdNativeBean>> adParamListPair = hbSuccessMap.get(adUnit);
                    if (adParamListPair != null) {
                        LogUtil.iP(placementId, "SDK", () -> "startToRequestHBAd mCompareResult == 1 onLoadedCallbackToDeveloper");
                        if (!hasReturnResult) {
                            onLoadedCallback(adParamListPair.first, adUnit, adParamListPair.second, false, 0);
                        }
                    }
                }
                tryFinishBidding();
                LogUtil.iP(placementId, "Bidding", () -> "startToRequestHBAd onFinished end");
            }

            @Override
            public void onSuccess(String requestId, List<AdPlacement.AdUnit> fAdUnits) {
                LogUtil.iP(placementId, "Bidding", () -> "startToRequestHBAd onSuccess begin");
                if (fAdUnits != null && !fAdUnits.isEmpty()) {
                    successList.addAll(fAdUnits);
                    AdPlacement.AdUnit highPriceAdUnit = fAdUnits.get(0);
                    float secondPrice = 0.0F;
                    if (fAdUnits.size() > 1) {
                        secondPrice = fAdUnits.get(1).getPrice();
                        for (int i = 1; i < fAdUnits.size(); i++) {
                            AdPlacement.AdUnit fAdUnit = fAdUnits.get(i);
                            LogUtil.iP(placementId, "Bidding", () -> "startToRequestHBAd onSuccess sendBiddingLossResult adUnit\uff1a" + fAdUnit);
                            sendBiddingLossResult(fAdUnit, highPriceAdUnit.getAdProviderType(), highPriceAdUnit.getPrice(), 1);
                        }
                    }
                    LogUtil.iP(placementId, "Bidding", () -> "startToRequestHBAd onSuccess handleHeadBiddingAdSource highPriceAdUnit :" + highPriceAdUnit);
                    compareResult = handleHeadBidding(highPriceAdUnit, secondPrice);
                }
                LogUtil.iP(placementId, "Bidding", () -> "startToRequestHBAd onSuccess end");
            }

            @Override
            public void onFailed(String requestId, List<AdPlacement.AdUnit> fAdUnits) {
                LogUtil.iP(placementId, "Bidding", () -> "startToRequestHBAd onFailed begin");
                if (fAdUnits != null && !fAdUnits.isEmpty()) {
                    failedList.addAll(fAdUnits);
                    for (int i = 0; i < fAdUnits.size(); i++) {
                        AdPlacement.AdUnit adUnit = fAdUnits.get(i);
                        sendBiddingLossResult(adUnit, null, 0.0F, 3);
                    }
                }
                LogUtil.iP(placementId, "Bidding", () -> "startToRequestHBAd onFailed end");
            }
        };
        if (hbTotalCount != 0) {
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (BaseMediationManager.this) {
                        LogUtil.iP(placementId, "Bidding", () -> "startToRequestHBAd mHBWaitingToReqeustTime begin");
                        hbWaiting = true;
                        callbackHBResult();
                    }
                }
            }, biddingTimeoutMs);
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.iP(placementId, "Bidding", () -> "startToRequestHBAd startAdRequest begin");
                    synchronized (BaseMediationManager.this) {
                        for (AdPlacement.AdUnit adUnit : normalList) {
                            startAdSourceRequest(adUnit, true);
                        }
                    }
                    LogUtil.iP(placementId, "Bidding", () -> "startToRequestHBAd startAdRequest end");
                }
            });
        }
    }

    /**
     * Empty hook.
     */
    public void onCacheUpdate(BaseAdManager parent) {
    }

    public void setAdListener(AdLoadListener listener) {
        adListener = listener;
    }

    /**
     * 开始加载
     */
    public void startRequest(String placementId, AdPlacement placement, List<AdPlacement.AdUnit> joinedList) {
        // Starts the waterfall. Units are appended to waitingPool, which is not cleared, while
        // timers, requestingPool and the batch index are reset. The placement argument must be
        // non-null since it is read before any null check. providerNames joins provider names,
        // e.g. [A, B] gives "A,B", with "" for a missing type. The overall timeout is posted
        // before the first batch starts.
        waitingPool.addAll(joinedList);
        requestingPool.clear();
        providerNames = "";
        if (!placement.isEnableCache()) {
            // With caching off, old cached ads for this placement and scene are cleared.
            AdCacheManager.getInstance().clearCache(placementId, scene);
        }
        hierarchyIndex = 0;
        overtimeTasks.clear();
        hierarchyTasks.clear();
        waterfallErrorWaiting = false;
        for (int i = 0; i < joinedList.size(); i++) {
            if (i > 0) {
                providerNames += ",";
            }
            String providerType = joinedList.get(i).getAdProviderType() != null
                    ? joinedList.get(i).getAdProviderType().name() : "";
            providerNames += providerType;
        }
        isSegmented = placement != null && placement.getRequestMode() == 2;
        computeSegments(placement);
        startTime = System.currentTimeMillis();
        ThreadHelper.postWorkHandleThread(totalOvertimeTask, placement.getTotalOverLoadTimeMs());
        addToRequestPool(placement.getHierarchyLimit(), placement.getHierarchyIntervalMs());
    }

    /**
     * Must run first: placementId keys every cache lookup and biddingTimeoutMs is read from the
     * placement, which must be non-null.
     */
    public void setPlacementInfo(String placementId, String requestId, AdPlacement placement, boolean autoRefresh, String scene) {
        this.requestId = requestId;
        this.placementId = placementId;
        this.scene = scene;
        this.placement = placement;
        biddingTimeoutMs = placement.getBiddingTotalTimeoutMs();
    }

    /**
     * 增加头部竞价 到 瀑布流
     */
    public void addBiddingToWaterfall(List<AdPlacement.AdUnit> normalList) {
        // Merges C2S units into the waterfall. If the waterfall has finished, the first unit is
        // compared with the top cached ad and all units start only if it beats it on priority,
        // price, or a cent-level price tie won by a MANGGUO unit over a non-MANGGUO cache;
        // otherwise each loses reason 1 to the cache. If the waterfall is running, they join
        // waitingPool sorted by price.
        if (normalList == null || normalList.isEmpty()) {
            LogUtil.iP(placementId, "SDK", () -> "addBiddingToWallterFall normalList is null or empty");
            return;
        }
        if (biddingWallPool == null) {
            biddingWallPool = Collections.synchronizedList(new ArrayList<>());
        }
        biddingWallPool.clear();
        biddingWallPool.addAll(normalList);
        if (hasFinishAllRequest()) {
            LogUtil.iP(placementId, "SDK", () -> "addBiddingToWallterFall hasFinishAllRequest");
            boolean needRequest = false;
            AdCacheBean c2sCacheChooseBean = AdCacheManager.getInstance().getCache(placementId, scene);
            if (c2sCacheChooseBean != null && c2sCacheChooseBean.getHelper() != null && c2sCacheChooseBean.getHelper().getAdUnit() != null) {
                AdPlacement.AdUnit cacheAdUnit = c2sCacheChooseBean.getHelper().getAdUnit();
                float cachePrice = cacheAdUnit.getPrice();
                AdPlacement.AdUnit c2sAdUnit = normalList.get(0);
                // Ties compare prices truncated to cents: cache 2.50 and unit 2.504 both give 250.
                if (c2sAdUnit.getPriority() > cacheAdUnit.getPriority()
                        || c2sAdUnit.getPrice() > cachePrice
                        || ((int) (c2sAdUnit.getPrice() * 100.0F) == (int) (100.0F * cachePrice)
                        && c2sAdUnit.getAdProviderType() == AdProviderType.MANGGUO
                        && cacheAdUnit.getAdProviderType() != AdProviderType.MANGGUO)) {
                    needRequest = true;
                    LogUtil.iP(placementId, "SDK", () -> "addBiddingToWallterFall c2s high price > cache price or priority > cache priority, needRequest:true");
                } else {
                    LogUtil.iP(placementId, "SDK", () -> "addBiddingToWallterFall needRequest is false, AdCache top price:" + cachePrice + ",:C2sBiddingList  top price:" + c2sAdUnit.getPrice());
                    LogUtil.iP(placementId, "SDK", () -> "addBiddingToWallterFall c2s high price < cache price, needRequest:false");
                }
            } else {
                needRequest = true;
                LogUtil.iP(placementId, "SDK", () -> "addBiddingToWallterFall cache is empty, needRequest:true");
            }
            if (needRequest) {
                try {
                    LogUtil.iP(placementId, "SDK", () -> "addBiddingToWallterFall startAdRequest");
                    // These units bypass batching and the waiting pool and start at once.
                    requestingPool.addAll(normalList);
                    for (AdPlacement.AdUnit adUnit : normalList) {
                        requestUnit(adUnit);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                for (AdPlacement.AdUnit adUnit : normalList) {
                    LogUtil.iP(placementId, "SDK", () -> "addBiddingToWallterFall sendBiddingLossResult for C2S bidding, no need request load");
                    AdPlacement.AdUnit cacheAdUnit = c2sCacheChooseBean.getHelper().getAdUnit();
                    sendBiddingLossResult(adUnit, cacheAdUnit != null ? cacheAdUnit.getAdProviderType() : null,
                            cacheAdUnit != null ? cacheAdUnit.getPrice() : 0.0F, 1);
                }
            }
        } else {
            waitingPool.addAll(normalList);
            // Sorts by descending price; the difference is scaled by 100000 and truncated, so
            // prices less than about 0.00001 apart compare equal, e.g. a gap of 0.000005 gives
            // 0.5, which truncates to 0.
            Collections.sort(waitingPool, new Comparator<AdPlacement.AdUnit>() {
                @Override
                public int compare(AdPlacement.AdUnit left, AdPlacement.AdUnit right) {
                    if (left != null && right != null) {
                        return (int) ((right.getPrice() - left.getPrice()) * 100000.0F);
                    }
                    return 0;
                }
            });
        }
    }

    /**
     * Marks C2S bidding done. If there were no C2S units and every placement unit is a
     * head-bidding unit, it closes the bidding round at once; placement must be set.
     */
    public void checkAllLoaded(List<AdPlacement.AdUnit> c2sAdUnits, List<AdPlacement.AdUnit> hbAdUnits) {
        c2sFinished = true;
        if (!c2sAdUnits.isEmpty()) {
            return;
        }
        for (AdPlacement.AdUnit adUnit : placement.getAdUnitList()) {
            if (!hbAdUnits.contains(adUnit)) {
                return;
            }
        }
        callbackHBResult();
    }

    public abstract boolean showAd(Activity activity, T param, BaseAdEventListener listener, AdNativeBean adNativeBean);

    public boolean show(Activity activity, BaseAdEventListener listener) {
        return show(activity, listener, null);
    }

    /**
     * Shows the top cached ad. It marks the show, settles bidding, picks the native ad, updates
     * the show cache and records, sends report 4, calls the subclass showAd, consumes the cache
     * entry and tries to close the request. hasShow is set before showAd and stays set even if
     * showAd returns false. No cache, or any exception, returns false.
     */
    public boolean show(Activity activity, BaseAdEventListener listener, AdNativeBean adNativeBean) {
        AdNativeBean finalNativeBean = adNativeBean;
        try {
            LogUtil.iP(placementId, "SDK", () -> "show request");
            Pair<T, AdCacheBean> pair = getParamFromCache();
            if (pair != null && pair.first != null && pair.second != null) {
                T param = pair.first;
                showParam = param;
                hasShow = true;
                AdCacheBean adCache = pair.second;
                onWaterfallShowCallback(adCache);
                // A native ad not in the cached list, or none given, is replaced by the first
                // cached ad; a given ad in the list is kept.
                if (adNativeBean != null && adCache != null && adCache.getAdList() != null && !adCache.getAdList().contains(adNativeBean)) {
                    finalNativeBean = adCache.getAdList().get(0);
                } else if (adNativeBean == null && adCache != null && adCache.getAdList() != null && !adCache.getAdList().isEmpty()) {
                    finalNativeBean = adCache.getAdList().get(0);
                }
                boolean shouldCache = true;
                if (adCache == null || adCache.getHelper() == null || adCache.getHelper().getAdUnit() == null) {
                    shouldCache = false;
                }
                if (shouldCache) {
                    AdCacheManager.getInstance().updateShowCache(placementId, scene, adCache.getHelper().getAdUnit().getUnitId(), adCache.getHelper().getAdUnit().getHybridType(), finalNativeBean, adCache);
                }
                onAdShow(appContext, param, adCache);
                WaterfallManagerHolder.getInstance().getManager().requestShow(param, shouldCache ? adCache.getHelper().getAdUnit() : null);
                if (adCache.getHelper() != null && adCache.getHelper().getTrackingInfo() != null) {
                    // A non-zero material id from the chosen native ad is copied onto the track
                    // before the report.
                    if (finalNativeBean != null && finalNativeBean.getContent() != null && finalNativeBean.getContent().getMaterialId() != 0) {
                        adCache.getHelper().getTrackingInfo().materialID = finalNativeBean.getContent().getMaterialId();
                    }
                    AdTrackReporter2.getInstance(appContext).track(4, adCache.getHelper().getTrackingInfo());
                }
                LogUtil.iP(placementId, () -> "show");
                boolean showResult = showAd(activity, param, listener, finalNativeBean);
                if (!showResult) {
                    LogUtil.eP(placementId, () -> "show result is false");
                }
                if (adCache.getHelper() != null) {
                    AdTrackInfo trackInfo = adCache.getHelper().getTrackingInfo();
                    AdCacheManager.getInstance().consumeCache(placementId, scene, trackInfo.getAdUnitId(), trackInfo.getHybridType());
                }
                tryFinishBidding();
                return showResult;
            }
            LogUtil.eP(placementId, () -> "show param is null, mPlacementId:" + placementId + ",param:" + (pair != null && pair.first != null ? pair.first.toString() : "") + ",adCacheInfo:" + (pair != null && pair.second != null ? pair.second.toString() : ""));
            return false;
        } catch (Exception e) {
            LogUtil.e(() -> "show Exception:", e);
            return false;
        }
    }

    /**
     * With tryShow and no usable cache, report 105 goes out on the top cache's track stamped with
     * error "314", or with a null track when there is none.
     */
    public boolean hasCache(boolean tryShow) {
        Pair<T, AdCacheBean> pair = getParamFromCache();
        if (pair != null && pair.first != null && pair.second != null) {
            return true;
        }
        if (tryShow) {
            AdTrackInfo fakeTrackInfo = null;
            AdCacheBean adCacheBean = AdCacheManager.getInstance().getCache(placementId, scene);
            if (adCacheBean != null && adCacheBean.getHelper() != null && adCacheBean.getHelper().getTrackingInfo() != null) {
                fakeTrackInfo = adCacheBean.getHelper().getTrackingInfo();
                fakeTrackInfo.setAdError(AdErrorFactory.create("314"));
            }
            AdTrackReporter2.getInstance(appContext).track(105, fakeTrackInfo);
        }
        return false;
    }

    public void onResume(Activity activity) {
        if (showParam != null) {
            JalnoRenAd.getInstance().resume(activity, showParam);
        }
    }

    /**
     * Tears the request down. Open tracks are failed with the non-timeout code before paramCache
     * is cleared, since that step looks params up there; an unreturned request gets the error path
     * with userDestroy set, so the listener is not called. Each registered param then goes to
     * destroyAd, and all batch and unit timers are removed.
     */
    public void destroy(Context context) {
        cancelOvertime();
        failUnfinishedTracks(false);
        if (!hasReturnResult) {
            hasReturnResult = true;
            onErrorOrFinish(true, true);
        }
        trackInfoMap.clear();
        List<AdParam.Base> list = getParamList();
        if (list != null && !list.isEmpty()) {
            for (AdParam.Base param : list) {
                destroyAd(context, (T) param);
            }
        }
        paramList.clear();
        paramLoadTime.clear();
        paramCache.clear();
        HashMap<Integer, Runnable> hierarchyTaskMap = hierarchyTasks;
        if (hierarchyTaskMap != null) {
            for (Runnable task : hierarchyTaskMap.values()) {
                if (task != null) {
                    ThreadHelper.removeWorkHandleThread(task);
                }
            }
            hierarchyTasks.clear();
        }
        HashMap<String, Runnable> overtimeTaskMap = overtimeTasks;
        if (overtimeTaskMap != null) {
            for (Runnable task : overtimeTaskMap.values()) {
                if (task != null) {
                    ThreadHelper.removeWorkHandleThread(task);
                }
            }
            overtimeTasks.clear();
        }
    }

    public abstract void destroyAd(Context context, T param);

    /**
     * Info on the top cached ad, or null when there is none.
     */
    public BAdInfo getAdInfo() {
        Pair<T, AdCacheBean> adCacheBeanPair = getParamFromCache();
        if (adCacheBeanPair != null && adCacheBeanPair.second != null && adCacheBeanPair.second.getHelper() != null
                && adCacheBeanPair.second.getHelper().getAdUnit() != null) {
            return new BAdInfo(adCacheBeanPair.second.getHelper().getAdUnit(), adCacheBeanPair.second.getAdList());
        }
        return null;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<AdParam.Base> getParamList() {
        return paramList;
    }

    /**
     * Applies the MANGGUO priority setting to the cache before reading its top entry. The
     * placement's default param then copies its reference-type fields onto the cached param,
     * changing it in place, before it is cast to T.
     */
    public Pair<T, AdCacheBean> getParamFromCache() {
        setMangguoPriority();
        AdCacheBean adCacheBean = AdCacheManager.getInstance().getCache(placementId, scene);
        if (adCacheBean != null) {
            AdParam.Base param = adCacheBean.getParam();
            if (param != null) {
                AdParam.copyParamForReferenceType(PlacementCacheManager.getInstance().getParam(placementId, scene), param);
                return new Pair<>((T) param, adCacheBean);
            }
            StackTraceUtil.printStack(placementId);
            LogUtil.eP(placementId, () -> "getParamFromCache AdParam is null");
            return null;
        }
        StackTraceUtil.printStack(placementId);
        LogUtil.eP(placementId, () -> "getParamFromCache adCacheInfo is null");
        return null;
    }

    /**
     * Forces every unfinished track to a failed, finished state: loadStatus 2, error "301" for the
     * overall timeout or "311" otherwise, copied into defaultError, and a waterfall fail with code
     * 1 or 2 and the time since the unit started. Being finished, those units' later loads or
     * errors take the late path.
     */
    public void failUnfinishedTracks(boolean timeout) {
        for (String unitId : trackStateMap.keySet()) {
            TrackState trackState = trackStateMap.get(unitId);
            Long requestTime = loadStartTimes.get(unitId);
            if (!trackState.finished) {
                AdTrackInfo track = trackState.track;
                track.setLoadStatus(2);
                AdError error = AdErrorFactory.create(timeout ? "301" : "311");
                defaultError.copy(error);
                trackState.finished = true;
                LimitLogger.log(trackState.track, "request_result", "fail", error.printStackTrace());
                track.setAdError(error);
                ThreadHelper.postWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        FailRecordManager.getInstance(appContext).recordFailByPlacement(track.getFormat(), track.getPlacementId());
                    }
                });
                AdParam.Base param = paramCache.get(track.getAdProviderType() + "_" + track.getAdUnitId());
                if (param != null) {
                    WaterfallManagerHolder.getInstance().getManager().fail(param, null, timeout ? 1 : 2, error.printStackTrace(),
                            requestTime != null ? System.currentTimeMillis() - requestTime.longValue() : 0L);
                }
            }
        }
    }

    /**
     * From here on loads and errors are still recorded but not passed to the listener.
     */
    public void notifyCancelReturnResult() {
        LogUtil.iP(placementId, "SDK", () -> "notifyCancelReturnResult");
        cancelReturnResult = true;
    }

    /**
     * True once a result is out, or when no unit is waiting and no unit timer is pending.
     */
    public boolean isReturned() {
        return hasReturnResult || (waitingPool.size() == 0 && overtimeTasks.size() == 0);
    }

    public void cancelOvertime() {
        Runnable overtimeTask = totalOvertimeTask;
        if (overtimeTask != null) {
            ThreadHelper.removeWorkHandleThread(overtimeTask);
        }
    }

    /**
     * Empty hook run after each delivered fill or error.
     */
    public void onAfterLoad() {
    }

    /**
     * State 0 (no config or callback) leaves the cache as is; states 1 and 2 pass
     * isMangguoCopyright as true or false to AdCacheManager.
     */
    public void setMangguoPriority() {
        int mangguoCallBackState;
        if (JalnoRenAd.getInstance().getAdConfig() != null && JalnoRenAd.getInstance().getAdConfig().getMangguoCallBack() != null) {
            if (JalnoRenAd.getInstance().getAdConfig().getMangguoCallBack().isMangguoCopyright()) {
                mangguoCallBackState = 1;
            } else {
                mangguoCallBackState = 2;
            }
        } else {
            mangguoCallBackState = 0;
        }
        if (mangguoCallBackState != 0) {
            boolean isCP = mangguoCallBackState == 1;
            LogUtil.iP(placementId, () -> "setMangguoPriority " + isCP);
            AdCacheManager.getInstance().setMangguoPriority(placementId, scene, isCP);
        }
    }

    /**
     * Marks C2S bidding as open: tryFinishBidding and onErrorOrFinish wait until checkAllLoaded
     * sets c2sFinished again.
     */
    public void disableC2sBidding() {
        c2sFinished = false;
    }

    /**
     * Per-unit load state: finished means an outcome was recorded or forced, waitingLoad that the
     * unit loaded successfully.
     */
    class TrackState {
        AdTrackInfo track;
        boolean finished;
        boolean waitingLoad;

        TrackState(AdTrackInfo track, boolean finished, boolean waitingLoad) {
            this.track = track;
            this.finished = finished;
            this.waitingLoad = waitingLoad;
        }
    }

    /**
     * Handed to showAfterHelperLoad to route a helper's load result and errors back to this
     * manager; only showAfterLoad creates it.
     */
    public class HelperCallback {
        BaseHelper helper;

        private HelperCallback(BaseHelper helper) {
            this.helper = helper;
        }

        public void onError(AdError adError) {
            onHelperError(helper, adError);
        }

        public void onLoaded(AdParam.Base param, List<AdNativeBean> nativeBeans) {
            onAdLoaded(param, helper, nativeBeans);
        }
    }

    /**
     * callbackHBResult calls onSuccess, then onFailed, then onFinished, skipping either of the
     * first two when its list is empty.
     */
    public interface HbCallback {
        void onFinished(String requestId);

        void onSuccess(String requestId, List<AdPlacement.AdUnit> adUnits);

        void onFailed(String requestId, List<AdPlacement.AdUnit> adUnits);
    }
}
