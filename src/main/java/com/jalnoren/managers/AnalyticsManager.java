package com.jalnoren.managers;

import android.os.Build;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.baseservice.bean.AppStartInfo;

/**
 * The app's analytics events.
 */
public class AnalyticsManager {

    /**
     * The app was launched (first launch after install, first of this version, or a later one).
     */
    public static void startLaunch() {
        AppStartInfo info = AppStartInfo.getAppStartInfo();
        String type = info.isFirstInstall() ? "first_install" : info.isFirstStartCurVersion() ? "first_version_start" : "start";
        AnalysisManager.recordEvent("app_launch", type);
    }

    /**
     * The device the app runs on (model, Android version, screen size in pixels).
     */
    public static void collectDeviceInfo() {
        AnalysisManager.recordEvent("device_info", Build.MANUFACTURER + " " + Build.MODEL,
                Build.VERSION.RELEASE, App.getPhoneConf().getWidth() + "x" + App.getPhoneConf().getHeight());
    }

    /**
     * The game's welcome (home) scene was reached.
     */
    public static void intoWelcomeScenes() {
        AnalysisManager.recordEvent("into_welcome_scene");
    }

    /**
     * The privacy agreement page was shown.
     */
    public static void sendPrivateExploreEvent() {
        AnalysisManager.recordEvent("privacy_agreement_explore");
    }

    /**
     * The privacy agreement was answered.
     */
    public static void sendPrivateClickEvent(boolean agree) {
        AnalysisManager.recordEvent("privacy_agreement_click", agree ? "agree" : "disagree");
    }
}
