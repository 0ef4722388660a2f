/*
 * Handles the click action states that the recommend SDK reports for an app. Each call stores the
 * success and cancel runnables and the state, and posts the app key and state as JSON to
 * GlobalPlatformCallbackManager. It then either continues the flow at once, puts a download behind
 * network and data-traffic checks, shows a toast, or shows a market tip that is left waiting.
 * runSuccess and runCancel are public so a later event can resume the flow using the runnables
 * from the most recent actionState call.
 */
package com.jalnoren.plugin.babybusad.logic;

import android.text.TextUtils;

import com.jalnoren.bean.WeMediaCallbackInfo;
import com.jalnoren.interfaces.IWeMediaClickCallback;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.managers.FlowVerifyLogic;
import com.jalnoren.managers.GlobalPlatformCallbackManager;
import com.jalnoren.plugins.pao.MarketTipPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.utils.NetUtil;

import java.util.Map;

public class WeMediaClickCallbackImpl implements IWeMediaClickCallback {

    private static final String TAG = "WebBusWeMediaClickCallbackImpl";

    /**
     * The same code is passed to both the traffic verification dialog and the market tip.
     */
    private String verifyCode = "7";


    /**
     * These are replaced on every actionState call, so runSuccess and runCancel always act on the
     * latest pair.
     */
    private Runnable onSuccess;
    private Runnable onCancel;
    /**
     * Kept so that postInfo can include the state in the posted info.
     */
    private int state;

    @Override
    public void actionState(int state, Map<String, String> map, Runnable onSuccess, Runnable onCancel) {
        this.onSuccess = onSuccess;
        this.onCancel = onCancel;
        this.state = state;
        // For state 4, info is posted inside download, and only once the download goes ahead,
        // either directly or after verification succeeds.
        if (4 != state) { //如果是下载则只在确认下载的时候发送信息
            postInfo(map);
        }
        // States 6 and 7, and any value without a case, only log or post info and run neither
        // runnable. State 5 only shows a toast.
        switch (state) {
            case 3: {
                LogUtil.i(TAG, "打开app");
                runSuccess();
            }
            break;
            case 4: {
                LogUtil.i(TAG, "下载");
                download(map);
            }
            break;
            case 5: {
                LogUtil.i(TAG, "下载中");
                showDownloading();
            }
            break;
            case 6: {
                LogUtil.i(TAG, "下载完成");
            }
            break;
            case 1: {
                LogUtil.i(TAG, "跳转市场");
                showMarketTip(map);
            }
            break;
            case 7: {
                LogUtil.i(TAG, "安装完成");
            }
            break;
            case 2: {
                LogUtil.i(TAG, "安装app");
                runSuccess();
            }
            break;
        }
    }

    private void download(Map<String, String> map) {
        // When offline, only a toast is shown and neither runnable is run.
        if (!NetUtil.isNetActive()) {
            ToastUtil.toastShort("网络不给力，请检查网络设置");
            return;
        }
        // Verification is shown only when the device uses mobile traffic and FlowVerifyLogic asks
        // for it. A pass records the verification, posts info and continues. A failure cancels.
        if (NetUtil.isUseTraffic() && FlowVerifyLogic.INSTANCE.isShowVerify()) {
            VerifyPao.showVerify(6, 8413, String.valueOf(verifyCode), new VerifyListener() {
                @Override
                public void verifySuccessful() {
                    FlowVerifyLogic.INSTANCE.flowVerifySucceed();
                    postInfo(map);
                    runSuccess();
                }

                @Override
                public void verifyFailure(boolean isMore) {
                    runCancel();
                }
            });
        } else {
            postInfo(map);
            runSuccess();
        }

    }

    private void showDownloading() {
        ToastUtil.showToastShort("下载中...");
    }

    /**
     * 通过GlobalPlatformCallbackManager发送点击信息
     */
    private void postInfo(Map<String, String> map) {
        // A null or empty map skips posting. A map without "appKey" still posts, with a null key.
        if (CollectionUtil.isEmpty(map)) {
            LogUtil.i(TAG, "postWeMediaInfo map is null or empty");
            return;
        }

        String appKey = map.get("appKey");
        WeMediaCallbackInfo info = new WeMediaCallbackInfo(appKey, state);
        String result = JsonUtil.toJson(info);
        GlobalPlatformCallbackManager.get().postWeMediaInfo(result);
    }


    /**
     * Continues at once when the map is empty, when silent download is "1", when the market tag
     * has no channel, or when MarketTipPao declines to show. When the tip is shown, neither
     * runnable is run here, so a later runSuccess or runCancel must finish the flow.
     */
    private void showMarketTip(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            runSuccess();
            return;
        }
        // 静默下载
        String isSupportSilentDownload = map.get("isSupportSilentDownload");
        if ("1".equals(isSupportSilentDownload)) {
            runSuccess();
            return;
        }

        String packageName = map.get("marketTag");
        String channel = BusinessAdUtil.getChannelWithMarketTag(packageName);
        if (TextUtils.isEmpty(channel)) {
            runSuccess();
            return;
        }
        if (MarketTipPao.INSTANCE.isShowForNewWeMediaLogic(channel, verifyCode)) {
            MarketTipPao.INSTANCE.show(map.get("appKey"), map.get("appName"), channel, verifyCode);
        } else {
            runSuccess();
        }

    }

    public void runSuccess() {
        // The null check covers calls made before any actionState has stored the runnables.
        if (onSuccess != null) {
            onSuccess.run();
        }
    }

    public void runCancel() {
        if (onCancel != null) {
            onCancel.run();
        }
    }

    @Override
    public boolean filterCallback() {
        return false;
    }
}
