/*
 * Runs client-side price bidding for each ad unit in the strategy configuration and reports the
 * outcomes through a BidCallback. startBidding builds a separate parameter copy for each unit and
 * posts one price request per unit to the UI thread. Each result arrives at onBidResult, which
 * records the price on the unit, moves the unit out of the pending list and reports it on its own.
 * When the pending list empties, onAllDone is called. onTimeout holds the same object lock as
 * onBidResult; it fails every unit still pending in one batch, reports completion, and after it
 * later results only update the unit's price.
 */
package com.ralbetec.jalnoren.ad.strategy.bidding;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BiddingResult;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IC2sGetPriceParam;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 竞价逻辑
 *
 */
public class C2sBidder extends AdStrategyBase {
    /**
     * Set only by onTimeout; once true, onBidResult still writes prices but reports nothing more.
     */
    private AtomicBoolean finished = new AtomicBoolean(false);
    // 待竞价广告位
    private List<AdPlacement.AdUnit> pendingUnits = Collections.synchronizedList(new ArrayList<AdPlacement.AdUnit>(config.adUnits));
    // 已完成竞价广告位
    private List<AdPlacement.AdUnit> completedUnits = Collections.synchronizedList(new ArrayList<AdPlacement.AdUnit>(3));
    /**
     * Set by startBidding and cleared by onTimeout; reports go out only while it is non-null.
     */
    private BidCallback callback;
    /**
     * Elapsed-realtime mark taken when bidding starts; the elapsed time passed to applyBidResult
     * is measured from it.
     */
    private long startTime;

    /**
     * The field initializers copy config.adUnits into pendingUnits right after this super call
     * assigns config, so adUnits must be non-null here or the copy throws a NullPointerException.
     */
    public C2sBidder(StrategyParam config) {
        super(config);
    }

    /**
     * 竞价结束回调处理
     *
     * @param result    竞价结果
     * @param adUnit    当前竞价广告位
     */
    private synchronized void onBidResult(boolean success, BiddingResult result, AdPlacement.AdUnit adUnit) {
        // The price is written before the finished check, so a result arriving after a timeout
        // still overwrites the zero price the timeout set.
        applyBidResult(adUnit, result, SystemClock.elapsedRealtime() - startTime);

        if (finished.get()) return;
        // 保存当前竞价结果,从待竞价队列中移除当前广告位
        completedUnits.add(adUnit);
        // Removal is by equality and drops one occurrence, so a unit listed twice needs two
        // results before the pending list can empty.
        pendingUnits.remove(adUnit);

        // completedUnits is emptied after every report, so each callback gets a list holding just
        // this unit; the list is live and cleared right afterwards, so receivers must copy it.
        if (callback != null) {
            if (success)
                callback.onBidUnitsReady(completedUnits);
            else callback.onBidUnitsFailed(completedUnits);
        }
        // 从缓存列表移除当前广告位
        completedUnits.remove(adUnit);

        // Reaching zero here means every unit reported its own result before any timeout.
        if (pendingUnits.size() == 0) {// 所有广告位竞价结束
            if (callback != null) callback.onAllDone();
        }
    }

    /**
     * 构建竞价参数
     *
     * @param param         输入参数
     * @param unit          广告位
     * @param config        策略配置
     * @return 竞价参数,失败时返回null
     */
    private AdParam.Base buildBidParam(AdParam.Base param, AdPlacement.AdUnit unit, StrategyParam config) {
        // A null input gives null, and so does any exception while cloning or filling the copy;
        // startBidding passes that null to the price request unchanged.
        if (param == null) return null;
        AdParam.Base unitParam = null;
        try {
            // Each unit works on its own clone, so per-unit provider, app and unit ids stay
            // separate across the concurrent requests.
            unitParam = (AdParam.Base) param.clone();
            unitParam.setAdProviderType(unit.getAdProviderType());
            unitParam.setAppId(unit.getAppId());
            unitParam.setAdUnitId(unit.getUnitId());
            if (config != null) unitParam.setPlacementId(config.placementId);
            unitParam.setAppKey(unit.getAppKey());
            unitParam.setHybridType(unit.getHybridType());
            unitParam.setOwnData(new Gson().toJson(unit));

            AdParam.copyParamForReferenceType(param, unitParam);
            // Each clone gets a new, empty synchronized destination list of its own.
            unitParam.setDestParamList(Collections.synchronizedList(new ArrayList<AdParam.Base>()));
            // c2s独立竞价
            if (unit.getBiddingType() == 2 && unitParam.isPriceC2SMode())
                unitParam.setIndependentC2S(true);
        } catch (Exception e) {
            LogUtil.eP(config != null ? config.placementId : "", () -> "getParamFromAdUnit:" + e.getMessage());
            return null;
        }
        return unitParam;
    }

    private BiddingResult failBidding(String error) {
        return BiddingResult.fail(error);
    }
    /**
     * Success stores the bid price narrowed to float; failure sets the price to zero and stores
     * the error message, or "bid error" when the message is null or empty.
     */
    public void applyBidResult(AdPlacement.AdUnit adUnit, BiddingResult r, long net) {
        if (r.isSuccess) {
            adUnit.setPrice((float) r.price);
        } else {
            adUnit.setPrice(0);
            adUnit.setBiddingErrorMsg(TextUtils.isEmpty(r.errorMsg) ? "bid error" : r.errorMsg);
        }
    }
    /**
     * 开始竞价
     *
     * @param callback  回调
     */
    public void startBidding(BidCallback callback) {
        // Stored before any request is posted so that early results can already be reported.
        this.callback = callback;
        List<AdPlacement.AdUnit> units = config.adUnits;
        int unitCount = units.size();
        startTime = SystemClock.elapsedRealtime();
        int i = 0;
        while (i < unitCount) {
            // 请求竞价
            AdPlacement.AdUnit currentUnit = units.get(i);
            // Cleared so that a message left from an earlier round is not read as this round's
            // error.
            currentUnit.biddingErrorMsg = "";

            // 当前广告位监听
            IAdListener.IBiddingListener bidListener = new IAdListener.IBiddingListener() {
                // 竞价结果回调
                @Override
                public void onC2SBidResult(BiddingResult result) {
                    onBidResult(result.isSuccess, result, currentUnit);
                }

                // The remaining listener callbacks are empty, so only a C2S bid result moves a
                // unit out of pending.
                @Override
                public void onRequest(AdProviderType providerType) {

                }

                @Override
                public void onRequestFail(AdProviderType type, int code, String message) {
                }

                @Override
                public void onFail(AdProviderType providerType, int code, String message) {
                }

                @Override
                public void onFailAll(int code, String message) {
                }

                @Override
                public void onRenderFail(AdProviderType type, BAdInfo bAdInfo, int code, String msg) {
                }
            };

            // 构建参数
            final AdParam.Base base = buildBidParam(config.paramProvider.getParam(), currentUnit, config);

            // Parameters are built on the calling thread, but each price request is posted to the
            // UI thread, so this loop does not wait for results.
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any throwable from the request becomes a failed result, so the unit still
                    // leaves the pending list and the round can end.
                    try {
                        JalnoRenAd.getInstance().getBiddingPrice(new IC2sGetPriceParam() {
                            @Override
                            public Context getContext() {
                                return config.context;
                            }

                            @Override
                            public Context getLoadContext() {
                                return config.paramProvider.getLoadContext();
                            }

                            @Override
                            public AdParam.Base getParam() {
                                return base;
                            }

                            @Override
                            public IAdListener.IBiddingListener getListener() {
                                return bidListener;
                            }
                        });
                    } catch (Throwable e) {
                        if (bidListener != null)
                            bidListener.onC2SBidResult(BiddingResult.fail("biddingResult error"));
                    }
                }
            });
            i++;
        }
    }

    // 竞价超时处理
    public synchronized void onTimeout() {
        // Under the shared lock, this check-and-set makes the timeout run at most once and blocks
        // later reports from onBidResult.
        if (finished.get()) return;
        finished.set(true);

        LogUtil.iP(config.placementId,() -> "c2s bid request timeout");
        // Every unit still pending is marked failed with zero price and the timeout message, then
        // all are reported in one onBidUnitsFailed batch.
        for (AdPlacement.AdUnit pending : pendingUnits) {
            completedUnits.add(pending);
            applyBidResult(pending, failBidding("biddingResult timeout"), SystemClock.elapsedRealtime() - startTime);
        }

        pendingUnits.clear();
        if (callback != null)
            callback.onBidUnitsFailed(completedUnits);
        completedUnits.clear();

        // 所有广告位竞价结束
        if (callback != null) callback.onAllDone();
        // With finished set and the callback dropped, this bidder sends nothing more to the
        // strategy.
        this.callback = null;
    }
}
