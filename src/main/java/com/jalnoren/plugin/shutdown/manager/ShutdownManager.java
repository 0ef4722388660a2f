/*
 * Decides what happens when the user asks to leave the app. International builds get a double-tap
 * confirmation, and isSplashNoAd exits at once. Otherwise the network and the preloaded shutdown
 * ad decide between four exit screens: default, third-party ad, own ad or we-media. The static
 * PluginShutdown.isDismiss flag gates this path: startDefaultExit and dispatchShutdown return
 * early unless it is true, and only startDefaultExit clears it. Exceptions while starting an ad
 * screen set it true again and fall back to the default screen.
 */
package com.jalnoren.plugin.shutdown.manager;

import android.content.Intent;
import android.os.Bundle;

import com.jalnoren.app.App;
import com.jalnoren.managers.SchemeManager;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.plugin.shutdown.PluginShutdown;
import com.jalnoren.plugin.shutdown.R;
import com.jalnoren.plugin.shutdown.activity.BBAdExitActivity;
import com.jalnoren.plugin.shutdown.activity.BBWeMediaExitActivity;
import com.jalnoren.plugin.shutdown.activity.DefaultExitActivity;
import com.jalnoren.plugin.shutdown.activity.ThirdAdExitActivity;
import com.jalnoren.plugin.shutdown.wemedia.WeMediaManager;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;

import java.util.Date;

import jonathanfinerty.once.Once;

/**
 * 描述：退出Manager
 */
public class ShutdownManager {
    public static final String TAG = "ShutDown_TAG";
    private static ShutdownManager instance;

    /**
     * Created lazily on first call, and the lock is taken only while instance is still null.
     */
    public static ShutdownManager getInstance() {
        if (instance == null) {
            synchronized (ShutdownManager.class) {
                if (instance == null) {
                    instance = new ShutdownManager();
                }
            }
        }
        return instance;
    }

    /**
     * 根据渠道来判断是否需要弹出再次确认
     */
    public void tryShutdown() {
        if (ApkUtil.isInternationalApp() || ApkUtil.isDomesticChannelInternationalApp()) {
            confirmExit();
        } else {
            if (SchemeManager.get().isSplashNoAd) {
                App.get().exitImmediately();
            } else {
                // Stores the current time under SHUT_DOWN_LOAD before the ad check, and nothing in
                // this class reads it back.
                SpUtil.putLong("SHUT_DOWN_LOAD", System.currentTimeMillis());
                checkShutdownAd();
            }
        }
    }

    /**
     * 国际版需要二次点击确认
     */
    public void confirmExit() {
        // The check runs in a task posted through UIUtil.postTaskSafely rather than directly in
        // the caller.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                Date lastDate = Once.lastDone("ShutdownexitGame4InternationalApp");
                // A second press within 1500 ms of the recorded one exits. For example, presses at
                // 0 and 1200 ms exit, while presses at 0 and 2000 ms show the tip again and start
                // a new window at 2000 ms.
                if (lastDate != null
                        && System.currentTimeMillis() - lastDate.getTime() < 1500) {
                    App.get().exit();
                } else {
                    Once.markDone("ShutdownexitGame4InternationalApp");
                    ToastUtil.showToastShort(UIUtil.getString(R.string.double_click_tips));
                }
            }
        });
    }

    private void checkShutdownAd() {
        if (!NetUtil.isNetActive()) {
            // When offline, isDismiss is forced true so startDefaultExit passes its gate, and the
            // ad is never consulted.
            PluginShutdown.isDismiss = true;
            startDefaultExit();
            return;
        }
        // A loaded ad with null info and an unloaded ad both fall back to the default screen
        // without resetting isDismiss, so they open nothing while the gate is false.
        if (AdBasePao.Companion.isShutdownLoaded()) {
            ADMediaBean mediaBean = AdBasePao.Companion.getShutdownAdInfo();
            if (mediaBean == null) {
                startDefaultExit();
            } else {
                dispatchShutdown(mediaBean);
            }
        } else {
            startDefaultExit();
        }
    }

    private boolean isDismissed() {
        return PluginShutdown.isDismiss;
    }

    // 启动默认退出界面
    private void startDefaultExit() {
        // Returns without opening anything while isDismiss is false, and sets it false before
        // starting the activity.
        if (!isDismissed()) return;
        PluginShutdown.isDismiss = false;
        Intent intent = new Intent();
        intent.setClass(App.get().getCurrentAct(), DefaultExitActivity.class);
        UIUtil.startActivityForResult(intent);
    }

    private void dispatchShutdown(ADMediaBean mediaBean) {
        if (!isDismissed()) return;
        // A null bean sets the gate true again and shows the default screen instead.
        if (mediaBean == null) {
            PluginShutdown.isDismiss = true;
            startDefaultExit();
            return;
        }
        // Third-party is checked before the app's own ad, and any type that is neither goes to the
        // we-media screen.
        boolean isThirdAd = BusinessAdUtil.isThirdAd(mediaBean.getAdType()),
                isJalnoRenAd = BusinessAdUtil.isAd(mediaBean.getAdType());
        if (isThirdAd) {
            startThirdAdExit(mediaBean);
        } else if (isJalnoRenAd) {
            startAdExit(mediaBean);
        } else {
            startWeMediaExit(mediaBean);
        }
    }

    // 启动自媒体界面
    private void startWeMediaExit(ADMediaBean mediaBean) {
        // The bean is bound outside the try, so an exception here skips the default-screen
        // fallback.
        WeMediaManager.getInstance().bindMediaBean(mediaBean);
        try {
            Intent intent = new Intent();
            intent.setClass(App.get().getCurAct(), BBWeMediaExitActivity.class);
            // isPlayAudio is true only for a positive audio time; for example, 0 gives false.
            intent.putExtra("isPlayAudio", mediaBean.getAudioTime() > 0);
            UIUtil.startActivityForResult(intent);
        } catch (Exception e) {
            // The gate is set true first so that startDefaultExit does not return early.
            PluginShutdown.isDismiss = true;
            startDefaultExit();
        }
    }

    // 启动自家广告界面
    private void startAdExit(ADMediaBean mediaBean) {
        try {
            Intent intent = new Intent();

            Bundle bundle = new Bundle();
            bundle.putString("openType", mediaBean.getOpenType());
            bundle.putString("title", mediaBean.getTitle());
            bundle.putString("btnText", mediaBean.getBtnText());
            intent.putExtras(bundle);

            intent.setClass(App.get().getCurAct(), BBAdExitActivity.class);
            UIUtil.startActivityForResult(intent);
        } catch (Exception e) {
            PluginShutdown.isDismiss = true;
            startDefaultExit();
        }
    }

    // 启动第三方广告界面
    private void startThirdAdExit(ADMediaBean mediaBean) {
        try {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // ThirdAdExitActivity uses this flag to choose its action button label.
            bundle.putBoolean("isDownApp", mediaBean.isDownloadApp());
            intent.putExtras(bundle);
            intent.setClass(App.get().getCurAct(), ThirdAdExitActivity.class);
            UIUtil.startActivityForResult(intent);
        } catch (Exception e) {
            PluginShutdown.isDismiss = true;
            startDefaultExit();
        }
    }

}
