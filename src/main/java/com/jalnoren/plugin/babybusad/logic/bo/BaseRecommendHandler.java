/*
 * Drives one recommended app at an ad placement through its lifecycle. fetchData asks
 * WMRCoreManager for recommendations for placeConfig, keeps the first as the current
 * recommendsData, and hands simplified WeMediaData copies to the caller. notifyShow and
 * performClick then report display and clicks on that current item through its own callback
 * object. The click callback answers with a state, and each state ends in next(), cancel() or no
 * report at all, either directly or after a network check, flow verification or market tip
 * decision. Subclasses hook onDataLoaded to see the whole list before the current item is picked.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.bean.WeMediaData;
import com.jalnoren.interfaces.IWeMediaGetDataCallback;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.managers.FlowVerifyLogic;
import com.jalnoren.plugins.pao.MarketTipPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseRecommendHandler {

    /**
     * Item that the show, click, next and cancel reports act on; fetchData sets it to the first
     * returned entry and subclasses may replace it. While it is null those methods do nothing.
     */
    public RecommendsData recommendsData;
    /**
     * Placement whose page code tags the logs and whose placeId, as a string, goes to verification
     * and market tips; it must be set before fetchData or any click handling, since both
     * dereference it.
     */
    PlaceConfig placeConfig;

    private String getPageCode() {
        return placeConfig.getPageCodeStr();
    }

    public void notifyShow() {
        if (recommendsData != null) {
            recommendsData.getIRecommendsAppCallback().onShow(recommendsData.getRecommendsBean());
        }
    }

    private void notifyNext() {
        if (recommendsData != null) {
            recommendsData.getIRecommendsAppCallback().next();
        }
    }

    private void notifyCancel() {
        if (recommendsData != null) {
            recommendsData.getIRecommendsAppCallback().cancel();
        }
    }

    /**
     * Runs for click state 4. With no active network only a toast is shown, and neither next nor
     * cancel is reported. Off mobile data, or when FlowVerifyLogic needs no verification, it goes
     * on at once with next. Otherwise the verification dialog decides: success records the passed
     * check and goes on, failure cancels.
     */
    private void startDownload() {
        if (!NetUtil.isNetActive()) {
            ToastUtil.toastShort("网络不给力，请检查网络设置");
            return;
        }

        // 使用流量时需先通过验证才能继续
        if (!NetUtil.isUseTraffic() || !FlowVerifyLogic.INSTANCE.isShowVerify()) {
            notifyNext();
            return;
        }

        VerifyPao.showVerify(
                6, 8413,
                String.valueOf(placeConfig.placeId),
                new VerifyListener() {
                    @Override
                    public void verifySuccessful() {
                        FlowVerifyLogic.INSTANCE.flowVerifySucceed();
                        notifyNext();
                    }

                    @Override
                    public void verifyFailure(boolean isShowError) {
                        notifyCancel();
                    }
                });
    }

    private void showDownloadingToast() {
        ToastUtil.showToastShort("下载中...");
    }

    /**
     * Reports a click on the current item, and the callback replies with a state code that picks
     * the follow-up. States 2 and 3 go straight on with next, 1 goes through the market tip check,
     * 4 through the download checks, and 5 only shows a toast. Any other value is ignored.
     */
    public void performClick() {
        if (recommendsData != null) {
            recommendsData.getIRecommendsAppCallback()
                    .onClick(recommendsData.getRecommendsBean(), new IClickActionCallback() {
                        @Override
                        public void actionState(int state, Map<String, String> marketParmMap) {
                            switch (state) {
                                case 1:
                                    LogUtil.e(getPageCode(), "跳转市场");
                                    handleMarketTip(marketParmMap);
                                    break;
                                case 2:
                                    LogUtil.e(getPageCode(), "安装app");
                                    notifyNext();
                                    break;
                                case 3:
                                    LogUtil.e(getPageCode(), "打开app");
                                    notifyNext();
                                    break;
                                case 4:
                                    LogUtil.e(getPageCode(), "下载");
                                    startDownload();
                                    break;
                                case 5:
                                    LogUtil.e(getPageCode(), "下载中");
                                    // 提示正在下载中
                                    showDownloadingToast();
                                    break;
                            }
                        }

                        @Override
                        public boolean filterCallback() {
                            return false;
                        }
                    });
        }

    }

    /**
     * Every branch but one goes on with next: no market parameters, isSupportSilentDownload equal
     * to "1", a marketTag that maps to no channel, or MarketTipPao declining. When the tip is
     * shown, nothing is reported here. For example, {"isSupportSilentDownload":"1"} goes on at
     * once without looking at marketTag.
     */
    private void handleMarketTip(Map<String, String> marketParmMap) {
        if (marketParmMap == null || marketParmMap.isEmpty()) {
            notifyNext();
        } else {
            String silentDownload = marketParmMap.get("isSupportSilentDownload");
            if ("1".equals(silentDownload)) {
                notifyNext();
                return;
            }

            String channel = BusinessAdUtil.getChannelWithMarketTag(marketParmMap.get("marketTag"));
            if (TextUtils.isEmpty(channel)) {
                notifyNext();
                return;
            }

            if (MarketTipPao.INSTANCE.isShowForNewWeMediaLogic(channel, String.valueOf(placeConfig.placeId))) {
                MarketTipPao.INSTANCE.show(
                        marketParmMap.get("appKey"),
                        marketParmMap.get("appName"),
                        channel,
                        String.valueOf(placeConfig.placeId));
            } else {
                notifyNext();
            }
        }
    }

    /**
     * Failures are only logged and the caller's callback is not called. The same holds for an
     * empty result or a null callback, checked in that order. On success each entry is copied into
     * a WeMediaData in list order, so index 0 of the callback list matches recommendsData.
     */
    public void fetchData(final IWeMediaGetDataCallback callback) {
        WMRCoreManager.getInstance()
                .getData(placeConfig, new IGetDataCallback() {
                    @Override
                    public void fail(int code, String msg) {
                        WMRLog.i("WMR_在线数据", "fail");
                        WMRLog.i("WMR_在线数据", "code:" + code);
                        WMRLog.i("WMR_在线数据", "msg:" + msg);
                    }

                    @Override
                    public void success(List<RecommendsData> recommendsDatas) {
                        // Any exception while mapping is printed and swallowed, so the callback
                        // may then never be called even though recommendsData was already
                        // replaced.
                        try {
                            if (WMRCollectionUtil.isEmpty(recommendsDatas)) {
                                WMRLog.i(getPageCode(), "无数据");
                                return;
                            }

                            if (callback == null) {
                                WMRLog.i(getPageCode(), "IWeMediaGetDataCallback == null");
                                return;
                            }

                            // Runs before recommendsData is replaced, so an override sees the new
                            // list while the previous item is still current.
                            onDataLoaded(recommendsDatas);

                            recommendsData = recommendsDatas.get(0);
                            List<WeMediaData> weMediaDatas = new ArrayList<>();
                            for (RecommendsData recommend : recommendsDatas) {
                                WeMediaData weMediaData = new WeMediaData();
                                weMediaData.setAppKey(recommend.getRecommendsBean().getPackageNameKey());
                                weMediaData.setLocalImagePath(recommend.getRecommendsBean().getLocalImagePath());
                                weMediaData.setAppName(recommend.getRecommendsBean().getAppName());
                                weMediaData.setJumpMarketPackageName(recommend.getRecommendsBean()
                                                                             .getCurJumpMarketPackageName());

                                weMediaDatas.add(weMediaData);
                            }

                            callback.success(weMediaDatas);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Empty by default; called once for each successful non-empty fetch that has a callback, with
     * the list the core returned.
     */
    public void onDataLoaded(List<RecommendsData> list) {

    }
}
