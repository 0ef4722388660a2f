/*
 * Turns click states from a we-media app item into actions for the one app whose
 * MagicView4LogoBean is given at construction. actionState stores the success and failure
 * callbacks it receives, then dispatches by state. Most handlers post a MagicViewMessageBean with
 * a numeric code and the app key on the RxBus MAGIC_VIEW topic, while the market and download
 * handlers may instead run the stored success callback. runSuccess and runFailure are public and
 * run whatever the latest actionState call stored, so before any such call they do nothing.
 */
package com.jalnoren.plugin.welcomewemedia.imp;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.MagicView4LogoBean;
import com.jalnoren.bean.MagicViewMessageBean;
import com.jalnoren.interfaces.IWeMediaClickCallback;
import com.jalnoren.managers.FlowVerifyLogic;
import com.jalnoren.plugin.welcomewemedia.PluginWelcomeWeMedia;
import com.jalnoren.plugins.pao.MarketTipPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.SoundUtil;
import com.jalnoren.utils.ToastUtil;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.plugin.welcomewemedia.R;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.RxBus;

import java.util.Map;

/**
 * app item 点击事件处理
 */
public class WeMediaClickHandler implements IWeMediaClickCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null; actionState then logs and returns before any handler runs, and the handlers
     * read appKey from it with no further check.
     */
    private final MagicView4LogoBean magicView;
    private Runnable successCallback;
    private Runnable failureCallback;

    public WeMediaClickHandler(MagicView4LogoBean magicView4LogoBean) {
        this.magicView = magicView4LogoBean;
    }

    @Override
    public void actionState(int state, Map<String, String> map, Runnable success, Runnable failure) {
        if (PatchProxy.proxy(new Object[]{new Integer(state), map, success, failure}, this, changeQuickRedirect, false,
                "actionState(int,Map,Runnable,Runnable)",
                new Class[]{int.class, Map.class, Runnable.class, Runnable.class}, void.class).isSupported) {
            return;
        }
        PluginWelcomeWeMedia.showLog("actionState:" + state);
        PluginWelcomeWeMedia.showLog("map:" + new Gson().toJson(map));
        if (magicView == null) {
            PluginWelcomeWeMedia.showLog("mMagicView4LogoBean == null");
            return;
        }
        PluginWelcomeWeMedia.showLog(magicView.toString());
        // The callbacks are stored before the switch, so every call with a non-null bean replaces
        // the previous pair. This happens even for a state outside 1 to 5, which matches no case
        // and does nothing further.
        successCallback = success;
        failureCallback = failure;
        switch (state) {
            case 1:
                //"跳转市场",
                //点击市场跳转，状态为1
                PluginWelcomeWeMedia.showLog("跳转市场");
                handleMarketJump(map);
                break;
            case 2:
                //立即安装
                PluginWelcomeWeMedia.showLog("安装app");
                handleInstall();
                break;
            case 3:
                PluginWelcomeWeMedia.showLog("打开app");
                openApp();
                break;
            case 4:
                //下载app
                //下载逻辑统一管理 ,状态为4
                PluginWelcomeWeMedia.showLog("下载");
                handleDownload();
                break;
            case 5:
                PluginWelcomeWeMedia.showLog("下载中");
                handleDownloading();
                break;
        }
    }

    @Override
    public boolean filterCallback() {
        return false;
    }

    /**
     * 直接打开app
     */
    private void openApp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "case()", new Class[0], void.class).isSupported) {
            return;
        }
        // Posts code 10 with the app key; no callback runs.
        RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(10, magicView.appKey));
    }

    private void handleMarketJump(Map<String, String> marketParam) {
        if (PatchProxy.proxy(new Object[]{marketParam}, this, changeQuickRedirect, false, "do(Map)", new Class[]{Map.class},
                void.class).isSupported) {
            return;
        }
        // Each path that ends without a market tip runs the success callback. Those paths are a
        // null or empty map, silent download support ("1"), or no market package found for
        // marketTag. Only when MarketTipPao decides to show its tip is the success callback left
        // stored and unrun here.
        if (marketParam == null || marketParam.isEmpty()) {
            runSuccess();
        } else {
            //"isSupportSilentDownload":"0", //0-不支持，1-支持
            String isSupportSilentDownload = marketParam.get("isSupportSilentDownload");
            if ("1".equals(isSupportSilentDownload)) {
                runSuccess();
            } else {
                String marketPackageName = BusinessAdUtil.getChannelWithMarketTag(marketParam.get("marketTag"));
                if (TextUtils.isEmpty(marketPackageName)) {
                    runSuccess();
                } else {
                    // The same fixed goods id goes to both the visibility check and the shown tip.
                    String goodId = "10001";

                    boolean showWeiMedia = MarketTipPao.INSTANCE.isShowForNewWeMediaLogic(marketPackageName, goodId);
                    if (showWeiMedia) {
                        MarketTipPao.INSTANCE.show(marketParam.get("appKey"), marketParam.get("appName"), marketPackageName, goodId);
                    } else {
                        runSuccess();
                    }
                }
            }
        }
    }

    /**
     * 下载逻辑统一管理
     */
    private void handleDownload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], void.class).isSupported) {
            return;
        }
        // With no active network a short toast is shown and code 11 is posted; the success
        // callback does not run.
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(App.get().getApplicationContext().getString(R.string.setting_net));
            RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(11, magicView.appKey));
            return;
        }
        // On mobile data, when flow verification is required, a sound plays and the verification
        // dialog opens instead; no callback runs and no code is posted.
        if (NetUtil.isUseTraffic() && FlowVerifyLogic.INSTANCE.isShowVerify()) {//流量验证
            SoundUtil.get().playEffect(R.raw.nowifi_zh);
            VerifyPao.showVerify(5, 8003, "左下角", 0);
            return;
        }
        // Reached only after both checks pass: the success callback runs first, then code 7 is
        // posted.
        runSuccess();
        RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(7, magicView.appKey));
    }

    private void handleDownloading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "new()", new Class[0], void.class).isSupported) {
            return;
        }
        RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(9, magicView.appKey));
    }

    /**
     * 提交安装app
     */
    private void handleInstall() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "try()", new Class[0], void.class).isSupported) {
            return;
        }
        // Posts code 8; unlike the market and download paths, it never runs the success callback.
        RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(8, magicView.appKey));
    }

    public void runSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], void.class).isSupported) {
            return;
        }
        PluginWelcomeWeMedia.showLog("run");
        // The null check makes this a no-op when nothing has been stored yet or a null callback
        // was passed in.
        if (successCallback != null) {
            successCallback.run();
        }
    }

    public void runFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], void.class).isSupported) {
            return;
        }
        PluginWelcomeWeMedia.showLog("run");
        // Same as runSuccess, but for the stored failure callback.
        if (failureCallback != null) {
            failureCallback.run();
        }
    }
}
