/*
 * Handles the user's actions on a shown recommendation. A click records a click stat and checks
 * whether the app is installed, downloadable or should go to a market. It saves that choice as a
 * click state on the bean, then either acts at once or hands the state to the front end's
 * callback. The bean and callback from the latest click stay in two fields, so a later next() runs
 * the stored action and cancel() reports against that bean. onShow plays the bean's local sound
 * and records a view, and onClose stops the sound.
 */
package com.ralbetec.jalnoren.wmrecommend.core.impl;

import app.recommend.sdk.internal.core.logic.ContextHolder;
import app.recommend.core.RecommendActionManager;
import app.recommend.core.RecommendConfig;
import app.recommend.core.SoundPlayer;
import app.recommend.sdk.internal.core.logic.StatsReportTask;
import app.recommend.core.StatsReporter;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRApkUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.StatsBean;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRecommendsAppCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import java.util.HashMap;

/**
 * Description : 推荐游戏回调
 */
public class RecommendsCallbackImpl implements IRecommendsAppCallback {

    /**
     * Set on every onClick, even for a null bean, and read by next() and cancel(); each new click
     * replaces the previous pair.
     */
    public IClickActionCallback curIClickActionCallback;
    public RecommendsBean curRecommendsBean;

    /**
     * 在前端点击后,会调这个方法
     * 每个点击后的状态,未下载/已下载/已打开/已打开后的下一个,是什么状态是由此类内部维护
     */
    @Override
    public void onClick(RecommendsBean recommendsBean, IClickActionCallback iClickActionCallback) {
        // State number passed to callbackActionState at the end: it stays 2 on the downloadable
        // path and becomes 3 when the app is installed.
        int clickAction = 2;
        // The fields are stored before the null check, so a null bean clears them and makes next()
        // and cancel() return early.
        curRecommendsBean = recommendsBean;
        curIClickActionCallback = iClickActionCallback;
        RecommendActionManager actionManager = RecommendActionManager.getInstance();
        WMRLog.i("WMR_点击", "onClick");
        if (recommendsBean == null) {
            WMRLog.i("WMR_点击", "clickAction recommendsBean == null");
        } else {
            StatsReporter statsReporter = StatsReporter.getInstance();
            StatsBean statsBean = new StatsBean();
            statsBean.setClick(1);
            // The click stat goes to a worker thread, while cancel() and onShow() report on the
            // calling thread.
            WMRThreadUtil.postWorkThread(new StatsReportTask(statsReporter, recommendsBean, statsBean, true));
            HashMap<String, String> map;
            // An installed app gets state 3, which next() turns into a launch.
            if (WMRApkUtil.isInstalled(ContextHolder.getContext(), recommendsBean.getPackageNameKey())) {
                clickAction = 3;
                recommendsBean.setClickState(3);
                if (iClickActionCallback == null) {
                    return;
                }
                // When filterCallback() is true, the action runs at once and no state is passed to
                // the front end.
                if (iClickActionCallback.filterCallback()) {
                    actionManager.launch(recommendsBean);
                    return;
                }
                map = new HashMap<>();
            } else {
                if (!actionManager.canDownload(recommendsBean)) {
                    // The market checks are skipped only in download-app mode with marketMode 0;
                    // for example, download-app mode on with marketMode 0 goes straight to
                    // handleDefaultClick.
                    if (!WMRCoreImpl.getInstance().isDownloadAppMode() || RecommendConfig.getInstance().marketMode != 0) {
                        WMRLog.i("WMR_点击", "isDisableDownloadApk:" + RecommendConfig.getInstance().isDownloadDisabled());
                        WMRLog.i("WMR_点击", "recommendsBean.isExistMarketTag():" + recommendsBean.isExistMarketTag());
                        WMRLog.i("WMR_点击", "recommendsBean.isExecuteOpenMarket():" + recommendsBean.isExecuteOpenMarket());
                        // The market path is taken only when downloads are disabled or the bean
                        // asks for a market jump; state 1 makes next() open the market.
                        if (RecommendConfig.getInstance().isDownloadDisabled() || recommendsBean.isJumpMarketAction()) {
                            recommendsBean.setClickState(1);
                            if (iClickActionCallback != null) {
                                if (iClickActionCallback.filterCallback()) {
                                    actionManager.jumpMarket(recommendsBean);
                                    return;
                                }
                                HashMap<String, String> marketMap = new HashMap<>();
                                marketMap.put("marketTag", recommendsBean.getMarketTag());
                                marketMap.put("appName", recommendsBean.getAppName());
                                marketMap.put("appKey", recommendsBean.getPackageNameKey());
                                // The silent-download flag is added only when marketMode is 0. It
                                // is "1" only for one of the two recognized market tags, with bean
                                // support and that market's config switch on. For example: first
                                // tag, bean supports it, switch off gives "0".
                                if (RecommendConfig.getInstance().marketMode == 0) {
                                    boolean supportSilentDownload;
                                    if ("com.huawei.appmarket".equals(recommendsBean.getMarketTag())) {
                                        supportSilentDownload = recommendsBean.isSupportSilentDownload()
                                                && RecommendConfig.getInstance().isHuaweiSilentEnabled;
                                    } else {
                                        supportSilentDownload = "com.oppo.market".equals(recommendsBean.getMarketTag())
                                                && recommendsBean.isSupportSilentDownload()
                                                && RecommendConfig.getInstance().isOppoSilentEnabled;
                                    }
                                    marketMap.put("isSupportSilentDownload", supportSilentDownload ? "1" : "0");
                                }
                                actionManager.callbackActionState(1, iClickActionCallback, marketMap);
                            }
                            // Returns even without a callback; state 1 is still stored on the bean
                            // for next().
                            return;
                        }
                    }
                    // Reached when the market conditions fail or the mode check skips them.
                    actionManager.handleDefaultClick(recommendsBean, iClickActionCallback);
                    return;
                }
                // Downloadable app: state 2. The immediate download below passes a null callback,
                // while next() passes the stored one.
                recommendsBean.setClickState(2);
                if (iClickActionCallback == null) {
                    return;
                }
                if (iClickActionCallback.filterCallback()) {
                    actionManager.download(recommendsBean, null);
                    return;
                }
                map = new HashMap<>();
            }
            // Both the installed and downloadable paths report only appKey in their map.
            map.put("appKey", recommendsBean.getPackageNameKey());
            actionManager.callbackActionState(clickAction, iClickActionCallback, map);
        }
    }

    @Override
    public void next() {
        WMRLog.i("WMR_点击", "next");
        if (curRecommendsBean == null) {
            return;
        }
        // States 1 to 4 trigger an action, and 6 and 7 only log; any other value, including 5,
        // falls to default.
        switch (curRecommendsBean.getClickState()) {
            case 1:
                RecommendActionManager.getInstance().jumpMarket(curRecommendsBean);
                break;
            case 2:
                RecommendActionManager.getInstance().download(curRecommendsBean, curIClickActionCallback);
                break;
            case 3:
                RecommendActionManager.getInstance().launch(curRecommendsBean);
                break;
            case 4:
                RecommendActionManager.getInstance().install(curRecommendsBean, curIClickActionCallback);
                break;
            case 6:
                WMRLog.i("WMR_点击", "下载完成");
                break;
            case 7:
                WMRLog.i("WMR_点击", "安装完成");
                break;
            default:
                WMRLog.i("WMR_点击", "状态不明");
                break;
        }
    }

    @Override
    public void cancel() {
        // A cancel with no recorded click is ignored and nothing is reported.
        if (curRecommendsBean == null) {
            return;
        }
        WMRLog.i("WMR_点击", "cancel");
        StatsReporter statsReporter = StatsReporter.getInstance();
        StatsBean statsBean = new StatsBean();
        // The cancel is sent as an AfterClick entry with cancel set to 1, nested inside the stats
        // bean.
        StatsBean.AfterClick afterClick = new StatsBean.AfterClick();
        afterClick.setCancel(1);
        statsBean.setAfterClick(afterClick);
        statsReporter.report(curRecommendsBean, statsBean);
    }

    /**
     * 上报在线数据,并播放音频
     */
    @Override
    public void onShow(RecommendsBean recommendsBean) {
        WMRLog.i("WMR_在线数据", "onShow");
        SoundPlayer soundPlayer = SoundPlayer.getInstance();
        if (recommendsBean != null && !TextUtils.isEmpty(recommendsBean.getLocalSoundPath())) {
            try {
                // Current playback is stopped, then a fresh MediaPlayer replaces the shared one.
                // prepare() blocks until the file is ready, and any failure is only logged.
                soundPlayer.stop();
                soundPlayer.mediaPlayer = new MediaPlayer();
                soundPlayer.mediaPlayer.setDataSource(recommendsBean.getLocalSoundPath());
                soundPlayer.mediaPlayer.prepare();
                soundPlayer.mediaPlayer.start();
                WMRLog.i("WMR_音频播放", "播放音频");
            } catch (Exception e) {
                e.printStackTrace();
                WMRLog.i("WMR_音频播放", "音频播放异常");
            }
        } else {
            WMRLog.i("WMR_音频播放", "音频地址为空");
        }
        // The view stat and blacklist update run even when the bean is null or playback failed.
        StatsReporter statsReporter = StatsReporter.getInstance();
        StatsBean statsBean = new StatsBean();
        statsBean.setView(1);
        statsReporter.report(recommendsBean, statsBean);
        WMRCoreManager.getInstance().updateBlackList(recommendsBean);
    }

    /**
     * 停止音频播放
     */
    @Override
    public void onClose(RecommendsBean recommendsBean) {
        WMRLog.i("WMR_在线数据", "onClose");
        // Stops whatever the shared SoundPlayer is playing, whatever bean is passed.
        SoundPlayer.getInstance().stop();
    }

}
