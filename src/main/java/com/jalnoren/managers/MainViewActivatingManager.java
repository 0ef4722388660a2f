/*
 * Keeps two static strings: the main scene (welcome or game) and the current scene. Other pages
 * overwrite the current scene until onGameResume restores the main one.
 */
package com.jalnoren.managers;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 记录主界面当前所处的场景：欢迎页、游戏，或盖在其上的其它页面（版权页、陪伴式页面...）。
 * 游戏界面恢复时，其它页面场景结束，回到之前的欢迎页/游戏场景。
 */
public class MainViewActivatingManager {
    private static final String TAG = "MainViewActivating";
    public static final String SCENE_WELCOME = "欢迎页";
    public static final String SCENE_GAME = "游戏";

    /** 欢迎页或游戏 */
    private static String mainScene = "";
    /** 当前场景 */
    private static String curScene = "";

    public static void intoWelcomeScene() {
        mainScene = SCENE_WELCOME;
        setScene(SCENE_WELCOME);
    }

    public static void intoGameScene() {
        mainScene = SCENE_GAME;
        setScene(SCENE_GAME);
    }

    public static void intoOtherScene(String sceneName) {
        setScene(sceneName);
    }

    /**
     * 游戏界面恢复
     */
    public static void onGameResume() {
        // Before any welcome or game scene has been entered, mainScene is empty and a resume
        // changes nothing.
        if (!TextUtils.isEmpty(mainScene)) {
            setScene(mainScene);
        }
    }

    public static String getCurScene() {
        return curScene;
    }

    private static void setScene(String scene) {
        // A repeat of the current scene is ignored, so only real transitions are logged; a null
        // scene is stored as "".
        if (TextUtils.equals(curScene, scene)) {
            return;
        }
        LogUtil.i(TAG, curScene + " -> " + scene);
        curScene = scene == null ? "" : scene;
    }
}
