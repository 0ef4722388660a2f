/*
 * Handles click actions from a bound media ad. actionState stores the completion and cancel
 * runnables it is given, then routes by action code. Depending on the code, it finishes at once,
 * shows a downloading toast, checks the network before a download, or decides whether to show a
 * market tip. Paths that end the flow call onComplete or onCancel. Each runs its stored runnable,
 * if any, and then posts a close event on RxBus.
 */
package com.jalnoren.plugin.shutdown.wemedia;

import android.text.TextUtils;

import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.interfaces.IWeMediaClickCallback;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.managers.FlowVerifyLogic;
import com.jalnoren.plugin.shutdown.R;
import com.jalnoren.plugins.pao.MarketTipPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.RxBus;

import java.util.Map;

/**
 * <pre>
 *     desc   : 自媒体点击事件处理
 * </pre>
 */
public class WeMediaClickHandler implements IWeMediaClickCallback {
    /**
     * Only checked for null here: without a bound bean, actionState ignores every action.
     */
    private ADMediaBean mediaBean;
    /**
     * Replaced on each actionState call, so onComplete always runs the runnable from the most
     * recent action.
     */
    private Runnable onCompleteTask;
    private Runnable onCancelTask;

    public WeMediaClickHandler(ADMediaBean mediaBean) {
        this.mediaBean = mediaBean;
    }

    @Override
    public boolean filterCallback() {
        // Returns false unconditionally; no condition is examined.
        return false;
    }

    @Override
    public void actionState(int actionState, Map<String, String> map, Runnable onCompleteTask, Runnable onCancelTask) {
        // Returning here leaves the stored runnables from any earlier call untouched.
        if (mediaBean == null) {
            LogUtil.e("ShutDown_TAG", "mADMediaBean == null");
            return;
        }
        LogUtil.e("ShutDown_TAG", "map:" + new Gson().toJson(map));
        // Stored before dispatch because the verify listener and WeMediaManager.handleEvent may
        // call onComplete or onCancel later and need these runnables.
        this.onCancelTask = onCancelTask;
        this.onCompleteTask = onCompleteTask;
        // Any code not listed falls to default: nothing runs and no close event is posted.
        switch (actionState) {
            case 3:
                LogUtil.e("ShutDown_TAG", "打开app");
                onComplete();
                break;
            case 5:
                LogUtil.e("ShutDown_TAG", "下载中");
                // Only a toast; the flow stays open with no complete or cancel call.
                showDownloadingTip();
                break;
            case 4:
                LogUtil.e("ShutDown_TAG", "下载");
                startDownload();
                break;
            case 1:
                LogUtil.e("ShutDown_TAG", "跳转市场");
                jumpToMarket(map);
                break;
            case 2:
                LogUtil.e("ShutDown_TAG", "安装app");
                onComplete();
                break;
            default:
                break;
        }
    }

    private void startDownload() {
        // With no active network, show a toast and return without finishing or cancelling.
        if (!NetUtil.isNetActive()) {
            ToastUtil.toastShort(UIUtil.getString(R.string.no_wifi_tips));
            return;
        }

        // Verification is shown only on metered traffic when FlowVerifyLogic asks for it; every
        // other case completes at once.
        if (NetUtil.isUseTraffic() && FlowVerifyLogic.INSTANCE.isShowVerify()) {
            VerifyPao.showVerify(6, 8002, "退屏", new VerifyListener() {
                @Override
                public void verifySuccessful() {
                    // Records the successful verification before finishing the flow.
                    FlowVerifyLogic.INSTANCE.flowVerifySucceed();
                    onComplete();
                }

                @Override
                public void verifyFailure(boolean isClickOver) {
                    // Any failure cancels, whatever the isClickOver value.
                    onCancel();
                }
            });
        } else {
            onComplete();
        }
    }

    private void showDownloadingTip() {
        ToastUtil.showToastShort("下载中...");
    }

    public void onCancel() {
        if (onCancelTask != null) {
            onCancelTask.run();
        }
        // Posted after the runnable, so the close event follows the caller's own cancel work.
        RxBus.get().post("CLOSE_SHUTDOWN", true);
    }

    public void onComplete() {
        if (onCompleteTask != null) {
            onCompleteTask.run();
        }
        RxBus.get().post("CLOSE_SHUTDOWN", true);
    }


    private void jumpToMarket(Map<String, String> map) {
        // Without market data there is nothing to choose, so the flow completes directly.
        if (map == null || map.isEmpty()) {
            onComplete();
            return;
        }
        String channel = map.get("marketTag");
        String isSUpport = map.get("isSupportSilentDownload");
        // Only the exact string "1" skips the market step; null or any other value continues.
        if ("1".equals(isSUpport)) {
            onComplete();
            return;
        }
        String marketTagDefined = BusinessAdUtil.getChannelWithMarketTag(channel);
        // An empty mapped channel means no known market, so the flow completes.
        if (TextUtils.isEmpty(marketTagDefined)) {
            onComplete();
            return;
        }
        //是否显示市场跳转Toast（新自媒体下载实现逻辑）
        boolean isNeedShow = MarketTipPao.INSTANCE.isShowForNewWeMediaLogic(marketTagDefined, "2");
        if (isNeedShow) {
            String appKey = map.get("appKey");
            String appName = map.get("appName");
            // Runnables are not run here; they stay stored until a later onComplete or onCancel,
            // such as one from WeMediaManager.handleEvent.
            MarketTipPao.INSTANCE.show(appKey, appName, marketTagDefined, "2");
        } else {
            onComplete();
        }
    }

}
