/*
 * Manages one game native ad slot. It walks a configured list of ad entries in order and asks each
 * entry's plugin to load, until one succeeds. Callers can then show the first loaded entry at a
 * given screen rectangle. Failures from the plugins come back through the callback's loadFailure,
 * and failures in the config come through onLoadFailure; both move currentIndex forward and try
 * the next entry. Closing a shown ad resets the index and restarts loading from the first entry.
 * Nothing loads or shows for purchasing users, when the list is empty, or when the network is
 * down.
 */
package com.jalnoren.plugin.admanager.manager;

import android.text.TextUtils;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.plugin.admanager.analysis.AdEventRecorder;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;

import java.util.List;

/**
 * Description：高级原生广告管理器<br>
 */
public class GameNativeAdManager {

    /**
     * Created lazily by getInstance and shared by all callers.
     */
    private static GameNativeAdManager instance;
    private static final int STATE_IDLE = 0;
    private static final int STATE_RUNNING = 1;
    /**
     * STATE_IDLE is set while a load request is in flight. STATE_RUNNING is set when no chain is
     * active, and checkLoadedAd restarts loading only in this state.
     */
    private int loadState = STATE_RUNNING;
    /**
     * Index into adList of the entry being tried. -1 means the next loadNextAd starts from entry
     * 0, and showAd only scans entries 0 through this index.
     */
    private int currentIndex = 0;
    private List<AdConfigItemBean> adList;
    private boolean hasLoadedAd = false;
    /**
     * One callback instance is passed to every plugin's initAd and showGameNativeAd, so all ad
     * events arrive here.
     */
    private IAdvertising.Callback adCallback = new IAdvertising.Callback() {

        @Override
        public void initAdList() {
            hasLoadedAd = false;
            currentIndex = -1;
            // Restarts the chain from the first entry, so higher-priority entries are tried first.
            loadNextAd();
        }

        @Override
        public void loadSuccess(AdConfigItemBean adConfigItemBean) {
            BBLogUtil.ad("广告加载成功 " + adToJson(adConfigItemBean), "game_native");
            AdEventRecorder.recordAdLoadEvent(adConfigItemBean);
            checkLoadedAd();
            // The load chain stops here, and loadState returns to RUNNING so a later checkLoadedAd
            // can start a new chain.
            loadState = STATE_RUNNING;
        }

        @Override
        public void loadFailure(AdConfigItemBean adConfigItemBean, String adLog) {
            BBLogUtil.ad("广告加载失败 " + adToJson(adConfigItemBean), "game_native");
            AdEventRecorder.recordAdFailEvent(adConfigItemBean);
            // Advances to the next entry instead of retrying the same one.
            onLoadFailure(adLog);
        }

        @Override
        public void sendShowIn(AdConfigItemBean adConfigItemBean) {
        }

        @Override
        public void sendCloseIn(AdConfigItemBean adConfigItemBean) {
        }

        @Override
        public void sendShowUn(AdConfigItemBean adConfigItemBean) {
            BBLogUtil.ad("高级原生广告显示 " + adToJson(adConfigItemBean), "game_native");
            AdEventRecorder.recordAdShowEvent(adConfigItemBean);
        }

        @Override
        public void sendClickIn(AdConfigItemBean adConfigItemBean) {
        }

        @Override
        public void sendClickUn(AdConfigItemBean adConfigItemBean) {
            BBLogUtil.ad("高级原生广告被点击 " + adToJson(adConfigItemBean), "game_native");
            AdEventRecorder.recordAdTapEvent(adConfigItemBean);
        }

        @Override
        public void sendCloseUn(AdConfigItemBean adConfigItemBean) {
            BBLogUtil.ad("高级原生广告被关闭 " + adToJson(adConfigItemBean), "game_native");
            // After a close the slot is empty, so loading restarts from entry 0 to prepare the
            // next ad.
            hasLoadedAd = false;
            currentIndex = -1;
            loadNextAd();
        }

        @Override
        public void sendShowRv(AdConfigItemBean adConfigItemBean) {
        }

        @Override
        public void sendCloseRv(AdConfigItemBean adConfigItemBean, boolean isRewarded) {
        }

        @Override
        public void sendClickRv(AdConfigItemBean adConfigItemBean) {
        }

        @Override
        public void sendUmAdKey(AdConfigItemBean adConfigItemBean, String id) {

        }
    };
    private Gson gson ;

    private GameNativeAdManager() {
        gson= new Gson();
    }

    /**
     * Checks twice, with the class lock taken between the checks, so only one instance is created.
     */
    public static GameNativeAdManager getInstance() {
        if (instance == null) {
            synchronized (GameNativeAdManager.class) {
                if (instance == null) {
                    instance = new GameNativeAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the list reference without resetting currentIndex or the load state.
     */
    public void setAdList(List<AdConfigItemBean> adList) {
        this.adList = adList;
    }

    private boolean hasAdList() {
        return adList != null && adList.size() > 0;
    }

    /**
     * Checks run in order: purchase status, then the list, then the network. The first failing
     * check logs its reason and blocks loading.
     */
    private boolean canLoadAds() {
        if (GooglePlayPurchasesPao.INSTANCE.isAllow()) {
            BBLogUtil.ad("Vip用户", "game_native");
            return false;
        } else if (!hasAdList()) {
            BBLogUtil.ad("列表为空", "game_native");
            return false;
        } else if (!NetUtil.isNetActive()) {
            BBLogUtil.ad("网络不可用", "game_native");
            return false;
        }
        return true;
    }

    /**
     * Posts a scan of the plugins and returns hasLoadedAd as it stands after posting. The posted
     * scan is what updates that flag.
     */
    public boolean checkLoadedAd() {
        if (!canLoadAds()) {
            return false;
        }
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                // Scans in list order and skips entries with an empty name or no plugin. The first
                // entry that its plugin accepts and reports as loaded wins.
                for (int index = 0; index < adList.size(); index++) {
                    AdConfigItemBean adConfigItemBean = adList.get(index);
                    String advertiserName = adConfigItemBean.getAdvertiserName();
                    if (!TextUtils.isEmpty(advertiserName)) {
                        IAdvertising advertising = (IAdvertising) PluginUtil.INSTANCE.getPlugin(advertiserName);
                        if (advertising != null) {
                            if (advertising.checkAd(adConfigItemBean)) {
                                if (advertising.isLoaded(adConfigItemBean)) {
                                    hasLoadedAd = true;
                                    BBLogUtil.ad("第" + index + "条广告已加载完成 " + adToJson(adConfigItemBean), "game_native");
                                    return;
                                }
                            }
                        }
                    }
                }

                hasLoadedAd = false;
                // Restarts loading only when no chain is in flight, which avoids starting a second
                // parallel chain.
                if (loadState == STATE_RUNNING) {
                    currentIndex = -1;
                    loadNextAd();
                }
            }
        });
        if (hasLoadedAd) {
            BBLogUtil.ad("广告已加载完成", "game_native");
        } else {
            BBLogUtil.ad("没有加载完成的广告", "game_native");
        }
        return hasLoadedAd;
    }

    public void loadNextAd() {
        if (!canLoadAds()) {
            return;
        }
        // Turns the -1 reset marker into the first index.
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        // With 3 entries, the third failure raises the index to 3. The chain then stops, the index
        // goes back to -1, and loading waits for the next trigger.
        if (currentIndex >= adList.size()) {
            loadState = STATE_RUNNING;
            currentIndex = -1;
            BBLogUtil.ad("广告已全部加载过", "game_native");
            return;
        }

        // Marks a load as in flight until success or exhaustion sets RUNNING again.
        loadState = STATE_IDLE;

        AdConfigItemBean adConfigItemBean = adList.get(currentIndex);
        String advertiserType = adConfigItemBean.getAdvertiserType();
        String advertiserName = adConfigItemBean.getAdvertiserName();
        // An entry with an empty type or name counts as a failure and is skipped through
        // onLoadFailure.
        if (TextUtils.isEmpty(advertiserType)) {
            onLoadFailure("广告类型为空");
            return;
        }
        if (TextUtils.isEmpty(advertiserName)) {
            onLoadFailure("广告插件名称为空");
            return;
        }

        final IAdvertising advertising = (IAdvertising) PluginUtil.INSTANCE.getPlugin(advertiserName);

        if (advertising != null) {
            if (advertising.checkAd(adConfigItemBean)) {
                // 原生广告
                if (currentIndex == 0) {
                    AdEventRecorder.recordAdEventWithName(adConfigItemBean, "request");
                }
                AdEventRecorder.recordAdEventWithName(adConfigItemBean, "load_callback");

                UIUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The position is set on the entry before the plugin receives it in
                        // initAd.
                        adConfigItemBean.setAdPosition("2");
                        advertising.initAd(adConfigItemBean, adCallback);
                        BBLogUtil.ad("开始加载第" + currentIndex + "条广告 " + new Gson().toJson(adConfigItemBean), "game_native");
                    }
                });
                return;
            }
        }

        // Reached both when the plugin is missing and when checkAd rejects the entry.
        onLoadFailure(advertiserName + " 插件为空");
    }

    private void onLoadFailure(String adLog) {
        // Advances and recurses into loadNextAd. The depth is bounded by the list size, because an
        // index past the end stops the chain.
        BBLogUtil.ad("第" + currentIndex + "个广告加载失败:" + adLog, "init", "game_native");
        currentIndex++;
        loadNextAd();
    }


    /**
     * Returns an empty string for a null entry.
     */
    private String advertiserNameOf(AdConfigItemBean adConfigItemBean) {
        if (adConfigItemBean != null) {
            return adConfigItemBean.getAdvertiserName();
        }
        return "";
    }

    /**
     * Only entries up to currentIndex are considered. For example, with currentIndex 2 and 5
     * entries, entries 0, 1 and 2 are checked. After the chain is exhausted the index is -1, so
     * nothing is checked and the method returns false.
     */
    public boolean showAd(int posiX, int posiy, int width, int height) {
        if (!canLoadAds()) {
            return false;
        }

        for (int index = 0; index <= currentIndex; index++) {
            // Stops if adList was replaced with a shorter list after currentIndex was set.
            if (index >= adList.size()) {
                break;
            }
            AdConfigItemBean adConfigItemBean = adList.get(index);

            final IAdvertising advertising = (IAdvertising) PluginUtil.INSTANCE.getPlugin(adConfigItemBean.getAdvertiserName());

            if (advertising != null && advertising.isLoaded(adConfigItemBean)) {
                BBLogUtil.ad("播放第" + index + "条广告 " + adToJson(adConfigItemBean), "game_native");

                UIUtil.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        /*
                         * 播放原生广告
                         * */
                        advertising.showGameNativeAd(adConfigItemBean, posiX, posiy, width, height, adCallback);

                        // The count is incremented only inside the posted task, after the show
                        // call is made.
                        incrementShowCount();
                    }
                });
                return true;
            }
        }

        BBLogUtil.ad("播放广告失败", "game_native");


        return false;
    }

    private void incrementShowCount() {
        // A counter persisted under key BIAP_ST, starting from 0 when the key is absent.
        SpUtil.putInt("BIAP_ST", SpUtil.getInt("BIAP_ST", 0) + 1);
    }


    /**
     * Used for log messages and gives an empty string for null.
     */
    public String adToJson(AdConfigItemBean adConfigItemBean) {
        if (adConfigItemBean != null) {
            return gson.toJson(adConfigItemBean);
        }
        return "";
    }

    public void removeAd() {
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                // Only the plugin registered as "Admob" is asked to remove its game native ad,
                // whichever entry was shown.
                final IAdvertising advertising = (IAdvertising) PluginUtil.INSTANCE.getPlugin("Admob");
                if (advertising != null) {
                    advertising.removeGameNativeAd();
                }
            }
        });
    }
}
