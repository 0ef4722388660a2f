/*
 * Singleton that carries out user actions on a recommended item: jumping to a store, launching,
 * installing and downloading. Each of jumpMarket, launch, install and download first reports a
 * StatsBean with the matching after-click flag, then acts. downloadApp and handleDefaultClick set
 * the bean's click state. When the callback's filterCallback() is true they act at once; otherwise
 * they only send an action state and a small map to the callback and leave the next step to the
 * caller. Callbacks are remembered per bean by recordCallback, keyed by the bean's toString().
 */
package app.recommend.core;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRApkUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMarketUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRToastUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.bean.DownloadBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsApkData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsMarketData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.StatsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;

import app.recommend.data.db.RecommendDbHelper;
import app.recommend.download.InstallHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendActionManager {

    private static final String TAG_CLICK = "WMR_点击";
    private static final String TAG_DOWNLOAD = "WMR_下载App";
    private static final String TAG_JUMP_MARKET = "WMR_跳转市场";

    private static volatile RecommendActionManager instance;

    /**
     * Beans seen by install/download, kept without duplicates by recordCallback using equals().
     */
    public List<RecommendsBean> recommendBeans = new ArrayList<>();
    /**
     * Callback per bean, keyed by RecommendsBean.toString(); only the first callback stored for a
     * key is kept.
     */
    public Map<String, IClickActionCallback> callbacks = new HashMap<>();

    public static RecommendActionManager getInstance() {
        if (instance == null) {
            synchronized (RecommendActionManager.class) {
                if (instance == null) {
                    instance = new RecommendActionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 跳转应用市场
     */
    public void jumpMarket(RecommendsBean recommendsBean) {
        WMRLog.i(TAG_CLICK, "market");
        StatsReporter statsReporter = StatsReporter.getInstance();
        StatsBean statsBean = new StatsBean();
        StatsBean.AfterClick afterClick = new StatsBean.AfterClick();
        afterClick.setMarket(1);
        statsBean.setAfterClick(afterClick);
        statsReporter.report(recommendsBean, statsBean);
        jumpMarketAction(recommendsBean);
    }

    /**
     * Dispatches on the bean's marketTag. jumpMarketPackageName comes from the configured market
     * list, or else the host package. curJumpMarketpPN is the package the store should show.
     */
    private void jumpMarketAction(RecommendsBean recommendsBean) {
        if (recommendsBean == null) {
            WMRLog.i(TAG_JUMP_MARKET, "jumpMarketAction params error");
            return;
        }
        if(TextUtils.isEmpty(recommendsBean.getMarketTag())){
            WMRToastUtil.showToast("未找到合适的应用市场！");
            return;
        }
        String curJumpMarketpPN = recommendsBean.getCurJumpMarketPackageName();
        String jumpMarketPackageName;
        jumpMarketPackageName = getMarketPackageName(RecommendConfig.getInstance(), recommendsBean.getMarketTag());
        WMRLog.i(TAG_JUMP_MARKET, "jumpMarketPackageName:" + curJumpMarketpPN);
        try {
            // Any tag not listed here shows the same "no suitable market" toast as an empty tag.
            switch (recommendsBean.getMarketTag()) {
                case "com.xiaomi.market":
                    WMRMarketUtil.openMarket(MarketUtils.getAppContext(), jumpMarketPackageName, curJumpMarketpPN, "com.xiaomi.market");
                    break;
                case "com.huawei.appmarket":
                    // Silent download needs both the item's own flag and the Huawei switch in
                    // RecommendConfig; if either is false, the normal store flow is used.
                    boolean canSilentDownload = recommendsBean.isSupportSilentDownload() && RecommendConfig.getInstance().isHuaweiSilentEnabled;
                    WMRLog.i(TAG_JUMP_MARKET, "是否支持华为分发:" + canSilentDownload);
                    MarketUtils.huaweiMarketDownload(canSilentDownload, jumpMarketPackageName, recommendsBean, curJumpMarketpPN);
                    break;
                case "com.oppo.market":
                    // Same rule as Huawei, gated by the OPPO switch instead.
                    boolean canSilentDownload2 = recommendsBean.isSupportSilentDownload() && RecommendConfig.getInstance().isOppoSilentEnabled;
                    WMRLog.i(TAG_JUMP_MARKET, "是否支持oppo分发:" + canSilentDownload2);
                    MarketUtils.oppoMarketDownload(canSilentDownload2, jumpMarketPackageName, recommendsBean, curJumpMarketpPN);
                    break;
                case "com.bbk.appstore":
                    WMRMarketUtil.openVivoMarket(MarketUtils.getAppContext(), jumpMarketPackageName, curJumpMarketpPN);
                    break;
                case "com.hihonor.appmarket":
                    WMRMarketUtil.openMarket(MarketUtils.getAppContext(), jumpMarketPackageName, curJumpMarketpPN, "com.hihonor.appmarket");
                    break;
                case "com.meizu.mstore":
                    WMRMarketUtil.openMarket(MarketUtils.getAppContext(), jumpMarketPackageName, curJumpMarketpPN, "com.meizu.mstore");
                    break;
                case "com.tencent.android.qqdownloader":
                    WMRMarketUtil.openMarket(MarketUtils.getAppContext(), jumpMarketPackageName, curJumpMarketpPN, "com.tencent.android.qqdownloader");
                    break;
                case "com.baidu.appsearch":
                    WMRMarketUtil.openMarket(MarketUtils.getAppContext(), jumpMarketPackageName, curJumpMarketpPN, "com.baidu.appsearch");
                    break;
                case "com.qihoo.appstore":
                    WMRMarketUtil.openMarket(MarketUtils.getAppContext(), jumpMarketPackageName, curJumpMarketpPN, "com.qihoo.appstore");
                    break;
                case "com.wandoujia.phoenix2":
                    WMRMarketUtil.openMarket(MarketUtils.getAppContext(), jumpMarketPackageName, curJumpMarketpPN, "com.wandoujia.phoenix2");
                    break;
                case "com.pp.assistant":
                    WMRMarketUtil.openMarket(MarketUtils.getAppContext(), jumpMarketPackageName, curJumpMarketpPN, "com.pp.assistant");
                    break;
                case "cn.dream.android.appstore":
                    WMRMarketUtil.openReadBoyMarket(MarketUtils.getAppContext(), curJumpMarketpPN);
                    break;
                case "com.sec.android.app.samsungapps":
                    WMRMarketUtil.openSamsungMarket(MarketUtils.getAppContext(), curJumpMarketpPN);
                    break;
                case "com.noahedu.appdetail.curtainapp":
                    WMRMarketUtil.opeYouXuePai(MarketUtils.getAppContext(), curJumpMarketpPN);
                    break;
                case "com.eebbk.bbkmiddlemarket":
                    WMRMarketUtil.openBBGMarket(MarketUtils.getAppContext(), jumpMarketPackageName, curJumpMarketpPN);
                    break;
                case "com.lenovo.leos.appstore":
                    // Unlike Huawei and OPPO, Lenovo silent download depends only on the item's
                    // flag, with no config switch.
                    boolean isCanSilentDownload = recommendsBean.isSupportSilentDownload();
                    WMRLog.i(TAG_JUMP_MARKET, "是否支持联想分发:" + isCanSilentDownload);
                    WMRMarketUtil.jumpToLenovoMarket(MarketUtils.getAppContext(), isCanSilentDownload, jumpMarketPackageName, curJumpMarketpPN);
                    break;
                case "com.android.vending":
                    MarketUtils.openMarketWithUtm(jumpMarketPackageName, recommendsBean, curJumpMarketpPN);
                    break;
                default:
                    WMRToastUtil.showToast("未找到合适的应用市场！");
                    break;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            WMRToastUtil.showToast("未找到合适的应用市场！");
        }
    }

    /**
     * 根据市场标识在配置的市场列表中查找包名，找不到时使用本应用包名
     */
    private static String getMarketPackageName(RecommendConfig config, String marketTag) {
        if (TextUtils.isEmpty(marketTag)) {
            return "";
        }
        if (!TextUtils.isEmpty(config.marketListJson)) {
            try {
                List list = (List) WMRGsonUtil.getGson().fromJson(config.marketListJson, new MarketListType(config).getType());
                if (!WMRCollectionUtil.isEmpty(list)) {
                    for (Object item : list) {
                        RecommendsMarketData marketData = (RecommendsMarketData) item;
                        if (marketData.getMarketCode().equals(marketTag)) {
                            return marketData.getPkName();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return MarketUtils.getAppContext().getPackageName();
    }

    /**
     * 启动应用
     */
    public void launch(RecommendsBean recommendsBean) {
        WMRLog.i(TAG_CLICK, "launch");
        StatsReporter statsReporter = StatsReporter.getInstance();
        StatsBean statsBean = new StatsBean();
        statsBean.setLaunch(1);
        StatsBean.AfterClick afterClick = new StatsBean.AfterClick();
        afterClick.setLaunch(1);
        statsBean.setAfterClick(afterClick);
        statsReporter.report(recommendsBean, statsBean);
        WMRApkUtil.launchApp(MarketUtils.getAppContext(), recommendsBean.getPackageNameKey());
    }

    /**
     * 直接安装
     */
    public void install(RecommendsBean recommendsBean, IClickActionCallback callback) {
        WMRLog.i(TAG_CLICK, "install");
        StatsReporter statsReporter = StatsReporter.getInstance();
        StatsBean statsBean = new StatsBean();
        StatsBean.AfterClick afterClick = new StatsBean.AfterClick();
        afterClick.setInstall(1);
        statsBean.setAfterClick(afterClick);
        statsReporter.report(recommendsBean, statsBean);
        // The checks come after the stats report, so an invalid bean is still reported. A null
        // bean at this point depends on StatsReporter accepting null.
        if (recommendsBean == null || recommendsBean.getRecommendsApkData() == null || TextUtils.isEmpty(recommendsBean.getRecommendsApkData().getDownloadUrl())) {
            WMRLog.i(TAG_DOWNLOAD, "无法下载，可能是recommendsBean == null");
            WMRLog.i(TAG_DOWNLOAD, "无法下载，可能是recommendsBean.getRecommendsApkData() == null");
            WMRLog.i(TAG_DOWNLOAD, "无法下载，可能是DownloadUrl == null");
            return;
        }
        // 下载信息
        SystemDownloadBean downloadBean = new SystemDownloadBean();
        downloadBean.setUniqueId(recommendsBean.getPackageNameKey());
        downloadBean.setName(recommendsBean.getAppName());
        downloadBean.setUrl(recommendsBean.getRecommendsApkData().getDownloadUrl());
        downloadBean.setShowNotification(true);
        // 记录回调
        recordCallback(recommendsBean, callback);
        Context context = WMRCoreImpl.getInstance().getConfig().getContext();
        if (!InstallHelper.canDownload(context, downloadBean)) {
            WMRLog.i(TAG_DOWNLOAD, "无法下载");
            return;
        }
        // The earlier task is looked up by type, unique id (the package key) and URL together. A
        // changed URL for the same app therefore finds no earlier task.
        DownloadBean oldTask = RecommendDbHelper.getInstance().findDownload(downloadBean.getType(), downloadBean.getUniqueId(), downloadBean.getUrl());
        if (oldTask != null) {
            int status = InstallHelper.getDownloadStatus(context, oldTask.downloadId);
            // Status 8 is the only case that proceeds to install.
            if (status == 8) {
                // 安装包存在且可解析时直接安装
                File file = new File(oldTask.path);
                // getPackageArchiveInfo returning non-null shows the file parses as a package; a
                // partial or corrupt file is skipped.
                if (file.exists() && MarketUtils.getAppContext().getPackageManager().getPackageArchiveInfo(oldTask.path, 1) != null) {
                    InstallHelper.installApk(context, oldTask.path);
                }
            }
        }
    }

    /**
     * 下载app
     */
    public void download(RecommendsBean recommendsBean, IClickActionCallback callback) {
        WMRLog.i(TAG_CLICK, "download");
        StatsReporter statsReporter = StatsReporter.getInstance();
        StatsBean statsBean = new StatsBean();
        StatsBean.AfterClick afterClick = new StatsBean.AfterClick();
        afterClick.setDownload(1);
        statsBean.setAfterClick(afterClick);
        statsReporter.report(recommendsBean, statsBean);
        if (recommendsBean == null || recommendsBean.getRecommendsApkData() == null || TextUtils.isEmpty(recommendsBean.getRecommendsApkData().getDownloadUrl())) {
            WMRLog.i(TAG_DOWNLOAD, "无法下载，可能是recommendsBean == null");
            WMRLog.i(TAG_DOWNLOAD, "无法下载，可能是recommendsBean.getRecommendsApkData() == null");
            WMRLog.i(TAG_DOWNLOAD, "无法下载，可能是DownloadUrl == null");
            return;
        }
        // 下载信息
        SystemDownloadBean downloadBean = new SystemDownloadBean();
        downloadBean.setUniqueId(recommendsBean.getPackageNameKey());
        downloadBean.setName(recommendsBean.getAppName());
        downloadBean.setUrl(recommendsBean.getRecommendsApkData().getDownloadUrl());
        downloadBean.setShowNotification(true);
        // 记录回调
        recordCallback(recommendsBean, callback);
        Context context = WMRCoreImpl.getInstance().getConfig().getContext();
        // One DownloadCallback is used both to confirm an existing task and to follow a new
        // download.
        DownloadCallback downloadCallback = new DownloadCallback(this);
        if (!InstallHelper.canDownload(context, downloadBean)) {
            WMRLog.i(TAG_DOWNLOAD, "无法下载");
            return;
        }
        DownloadBean oldTask = RecommendDbHelper.getInstance().findDownload(downloadBean.getType(), downloadBean.getUniqueId(), downloadBean.getUrl());
        if (oldTask != null) {
            int status = InstallHelper.getDownloadStatus(context, oldTask.downloadId);
            if (status == 1 || status == 2) {
                // 已有下载任务，提示下载中
                WMRToastUtil.showToast(context, "下载中...");
                // Confirms right away, so the caller's flow continues as if the download had
                // started.
                downloadCallback.onConfirm();
                return;
            } else if (status == 8) {
                File file = new File(oldTask.path);
                if (file.exists() && MarketUtils.getAppContext().getPackageManager().getPackageArchiveInfo(oldTask.path, 1) != null) {
                    InstallHelper.installApk(context, oldTask.path);
                    return;
                }
            }
        }
        // 开始下载
        InstallHelper.startDownload(context, downloadBean, downloadCallback, false);
    }

    /**
     * A click may download the package itself: download mode on, downloads not switched off, and
     * the item has an Android package URL.
     */
    public boolean canDownload(RecommendsBean recommendsBean) {
        // Global gates come first: download mode must be on and RecommendConfig must not report
        // downloads disabled. A null bean then yields false.
        if (!WMRCoreImpl.getInstance().isDownloadAppMode() || RecommendConfig.getInstance().isDownloadDisabled()) {
            return false;
        }
        RecommendsApkData apkData = recommendsBean == null ? null : recommendsBean.getRecommendsApkData();
        return apkData != null && !TextUtils.isEmpty(apkData.getDownloadUrl());
    }

    /**
     * Neither a download nor the item's own market: any installed market is tried, as in market
     * clicks (state 1); with none the user is told.
     */
    public void handleDefaultClick(RecommendsBean recommendsBean, IClickActionCallback callback) {
        // The bean's default-market check runs first, and an empty marketTag afterwards means no
        // store can be opened.
        recommendsBean.checkIsJumpMarketWithDefault();
        if (TextUtils.isEmpty(recommendsBean.getMarketTag())) {
            WMRToastUtil.showToast("未找到合适的应用市场！");
            return;
        }
        // The click state is set before the null-callback check, so it stays 1 even when there is
        // no callback to notify.
        recommendsBean.setClickState(1);
        if (callback == null) {
            return;
        }
        // When filterCallback() is true the store opens at once; otherwise the caller receives
        // state 1 with marketTag, appName and appKey and decides.
        if (callback.filterCallback()) {
            jumpMarket(recommendsBean);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("marketTag", recommendsBean.getMarketTag());
        map.put("appName", recommendsBean.getAppName());
        map.put("appKey", recommendsBean.getPackageNameKey());
        callbackActionState(1, callback, map);
    }

    /* ------------------------------------------------- 回调逻辑  -------------------------------------------------*/

    public final void recordCallback(RecommendsBean recommendsBean, IClickActionCallback callback) {
        // An empty list is replaced with a fresh one rather than appended to.
        if (WMRCollectionUtil.isEmpty(recommendBeans)) {
            recommendBeans = new ArrayList<>();
            recommendBeans.add(recommendsBean);
        } else if (!recommendBeans.contains(recommendsBean)) {
            recommendBeans.add(recommendsBean);
        }

        if (callbacks == null) {
            callbacks = new HashMap<>();
        }
        // Keying by toString() means two beans with the same string share one slot. For example,
        // if the first stored callback is C1, a later C2 for the same key is ignored.
        if (!callbacks.containsKey(recommendsBean.toString())) {
            callbacks.put(recommendsBean.toString(), callback);
        }
    }

    /**
     * 下载app
     */
    public final void downloadApp(RecommendsBean recommendsBean, IClickActionCallback callback) {
        RecommendsApkData apkData = recommendsBean == null ? null : recommendsBean.getRecommendsApkData();
        if (recommendsBean == null || apkData == null || TextUtils.isEmpty(recommendsBean.getRecommendsApkData().getDownloadUrl())) {
            WMRLog.i(TAG_DOWNLOAD, "无法下载，可能是recommendsBean == null");
            WMRLog.i(TAG_DOWNLOAD, "无法下载，可能是recommendsBean.getRecommendsApkData() == null");
            WMRLog.i(TAG_DOWNLOAD, "无法下载，可能是DownloadUrl == null");
            return;
        }

        // A null callback returns before the click state is set, so state 4 is only recorded when
        // someone can be told.
        if (callback == null) {
            return;
        }

        // Stays false when canDownload refuses. Such a case then goes through the "no task" branch
        // below, and download() meets the same refusal there.
        boolean isDownloadExist = false;

        recommendsBean.setClickState(4);

        // 下载信息
        SystemDownloadBean downloadBean = new SystemDownloadBean();
        downloadBean.setUniqueId(recommendsBean.getPackageNameKey());
        downloadBean.setName(recommendsBean.getAppName());
        downloadBean.setUrl(recommendsBean.getRecommendsApkData().getDownloadUrl());
        downloadBean.setShowNotification(true);
        Context context = MarketUtils.getAppContext();
        if (!InstallHelper.canDownload(context, downloadBean)) {
            WMRLog.i(TAG_DOWNLOAD, "无法下载");
        } else {
            DownloadBean oldTask = RecommendDbHelper.getInstance().findDownload(downloadBean.getType(), downloadBean.getUniqueId(), downloadBean.getUrl());
            if (oldTask != null) {
                int status = InstallHelper.getDownloadStatus(context, oldTask.downloadId);
                // Only statuses 1 and 2 count as an existing task here; a finished task (8) is
                // treated like no task and may download again.
                if (status == 1 || status == 2) {
                    // 已有下载任务
                    isDownloadExist = true;
                }
            }
        }

        if (isDownloadExist) {
            if (!callback.filterCallback()) {
                Map<String, String> map = new HashMap<>();
                map.put("appKey", recommendsBean.getPackageNameKey());
                callbackActionState(5, callback, map);
            }
        } else {
            if (callback.filterCallback()) {
                download(recommendsBean, callback);
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("appKey", recommendsBean.getPackageNameKey());
                callbackActionState(4, callback, map);
            }
        }
    }

    /**
     * 回调动作状态
     */
    public final void callbackActionState(int actionState, IClickActionCallback callback, Map<String, String> map) {
        WMRLog.i(TAG_CLICK, "callbackActionState，state:" + actionState);
        WMRLog.i(TAG_CLICK, "callbackActionState，map:" + map);
        callback.actionState(actionState, map);
    }

    /**
     * 判断是否已经下载完成
     */
    public final boolean isDownloadReady(RecommendsBean recommendsBean) {
        boolean success = false;
        RecommendsApkData apkData = recommendsBean == null ? null : recommendsBean.getRecommendsApkData();
        if (recommendsBean == null || apkData == null || TextUtils.isEmpty(recommendsBean.getRecommendsApkData().getDownloadUrl())) {
            WMRLog.i(TAG_DOWNLOAD, "无法下载，可能是recommendsBean == null");
            WMRLog.i(TAG_DOWNLOAD, "无法下载，可能是recommendsBean.getRecommendsApkData() == null");
            WMRLog.i(TAG_DOWNLOAD, "无法下载，可能是DownloadUrl == null");
            return false;
        }
        // 下载信息
        SystemDownloadBean downloadBean = new SystemDownloadBean();
        downloadBean.setUniqueId(recommendsBean.getPackageNameKey());
        downloadBean.setName(recommendsBean.getAppName());
        downloadBean.setUrl(recommendsBean.getRecommendsApkData().getDownloadUrl());
        downloadBean.setShowNotification(true);
        Context context = MarketUtils.getAppContext();
        if (!InstallHelper.canDownload(context, downloadBean)) {
            WMRLog.i(TAG_DOWNLOAD, "无法下载");
            return false;
        }
        DownloadBean oldTask = RecommendDbHelper.getInstance().findDownload(downloadBean.getType(), downloadBean.getUniqueId(), downloadBean.getUrl());
        if (oldTask != null) {
            int status = InstallHelper.getDownloadStatus(context, oldTask.downloadId);
            if (status == 8) {
                File file = new File(oldTask.path);
                if (file.exists()) {
                    success = true;
                }
            }
        }
        return success;
    }

}
