/*
 * Decides what follows a click on a media entry from an integer state: actionState stores the
 * caller's next and cancel runnables, then runs next at once, shows a toast, asks for a data-usage
 * confirmation, or shows a market tip. The next runnable continues the caller's action. The cancel
 * runnable runs only when that confirmation reports failure. Because the runnables live in fields,
 * each actionState call replaces the previous pair, and a later verification callback runs
 * whichever pair was stored last.
 */
package com.jalnoren.plugin.adbase.wemedia;

import android.text.TextUtils;

import com.jalnoren.bean.WeMediaData;
import com.jalnoren.interfaces.IWeMediaClickCallback;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.managers.FlowVerifyLogic;
import com.jalnoren.plugins.pao.MarketTipPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.utils.NetUtil;

import java.util.Map;

public class NormalWeMediaClickCallbackImpl implements IWeMediaClickCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Its getPlaces() value picks the download path and is passed to the market tip.
     */
    private WeMediaData mWeMediaData;
    /**
     * Either may be null; doWeMediaNext and doWeMediaCancel then do nothing.
     */
    private Runnable mNextRunnable,mCancelRunnable;

    public NormalWeMediaClickCallbackImpl(WeMediaData weMediaData) {
        this.mWeMediaData = weMediaData;
    }

    @Override
    public void actionState(int state,Map<String,String> extraData,Runnable nextRunnable,Runnable cancelRunnable) {
        if (PatchProxy.proxy(new Object[]{new Integer(state),extraData,nextRunnable,cancelRunnable}, this, changeQuickRedirect, false, "actionState(int,Map,Runnable,Runnable)", new Class[]{int.class, Map.class, Runnable.class, Runnable.class}, void.class).isSupported) {
            return;
        }
        // Stored before the switch so that the asynchronous verify listener can reach them later.
        mNextRunnable = nextRunnable;
        mCancelRunnable = cancelRunnable;
        // States 2 and 3 go straight to next; any state not listed here, such as 0 or 6, runs
        // neither runnable.
        switch (state) {
            case 4:
                LogUtil.e("WeMediaClickCallbackImpl","下载");
                downloadApp();
                break;
            case 5:
                LogUtil.e("WeMediaClickCallbackImpl","下载中");
                downloadIng();
                break;
            case 2:
                LogUtil.e("WeMediaClickCallbackImpl","安装app");
                doWeMediaNext();
                break;
            case 3:
                LogUtil.e("WeMediaClickCallbackImpl","打开app");
                doWeMediaNext();
                break;
            case 1:
                LogUtil.e("WeMediaClickCallbackImpl","跳转市场");
                turnToMarket(extraData);
                break;
        }
    }

    @Override
    public boolean filterCallback() {
        // Returns false unconditionally.
        return false;
    }

    /**
     * 下载
     */
    private void downloadApp() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "downloadApp()", new Class[]{}, void.class).isSupported) {
            return;
        }
        // With no active network only a toast is shown and neither runnable runs, so the caller
        // gets no continuation.
        if(!NetUtil.isNetActive()) {
            ToastUtil.toastShort("网络不给力，请检查网络设置");
            return;
        }
        // Places "16" skips the data check. Otherwise the confirmation appears only when the
        // device is on mobile traffic and FlowVerifyLogic asks for it. Every other case continues
        // at once.
        if ("16".equals(mWeMediaData.getPlaces())) {
            doWeMediaNext();
        } else if (NetUtil.isUseTraffic() && FlowVerifyLogic.INSTANCE.isShowVerify()) {
            VerifyPao.showVerify(6, 8001, "1", new VerifyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override public void verifyFailure(boolean isSkipVerify) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isSkipVerify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "verifyFailure(boolean)", new Class[]{boolean.class}, void.class).isSupported) {
                        return;
                    }
                    // Any failure, whether or not it was a skip, cancels the caller's action.
                    doWeMediaCancel();
                }

                @Override public void verifySuccessful() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "verifySuccessful()", new Class[]{}, void.class).isSupported) {
                        return;
                    }
                    // The successful check is recorded before continuing.
                    FlowVerifyLogic.INSTANCE.flowVerifySucceed();
                    doWeMediaNext();
                }
            });
        } else {
            doWeMediaNext();
        }
    }



    /**
     * 下载中
     */
    private void downloadIng() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "downloadIng()", new Class[]{}, void.class).isSupported) {
            return;
        }
        // Only a toast; neither runnable runs while a download is in progress.
        ToastUtil.showToastShort("下载中...");
    }

    /**
     * 跳转市场
     */
    private void turnToMarket(Map<String,String> extraData) {
        if (PatchProxy.proxy(new Object[]{extraData}, this, changeQuickRedirect, false, "turnToMarket(Map)", new Class[]{Map.class}, void.class).isSupported) {
            return;
        }
        // With null or empty extra data there is no market information, so the action simply
        // continues.
        if (extraData == null || extraData.isEmpty()) {
            doWeMediaNext();
            return;
        }
        String isSupportSilentDownload = extraData.get("isSupportSilentDownload");
        // Silent download "1" bypasses the market tip entirely.
        if ("1".equals(isSupportSilentDownload)) {
            doWeMediaNext();
            return;
        }
        String marketName = BusinessAdUtil.getChannelWithMarketTag(extraData.get("marketTag"));
        // An empty channel name for the marketTag means no known market, so the action continues.
        if(TextUtils.isEmpty(marketName)) {
            doWeMediaNext();
        } else {
            if(MarketTipPao.INSTANCE.isShowForNewWeMediaLogic(marketName,mWeMediaData.getPlaces())) {
                // On this path neither runnable is run here; the flow is left to the market tip.
                MarketTipPao.INSTANCE.show(extraData.get("appKey"),extraData.get("appName"),marketName,mWeMediaData.getPlaces());
            } else {
                doWeMediaNext();
            }
        }
    }

    public void doWeMediaCancel() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "doWeMediaCancel()", new Class[]{}, void.class).isSupported) {
            return;
        }
        // The null check lets callers pass no cancel action.
        if(mCancelRunnable != null) {
            mCancelRunnable.run();
        }
    }

    public void doWeMediaNext() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "doWeMediaNext()", new Class[]{}, void.class).isSupported) {
            return;
        }
        // The null check lets callers pass no next action.
        if (mNextRunnable != null) {
            mNextRunnable.run();
        }
    }
}
