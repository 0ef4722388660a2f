/*
 * Sends platform events to the game through GameCallbackManager and shows overlays the game asks
 * for on whichever activity App reports as current. The loading layer is found again by its tag:
 * showLoading uses it to avoid adding a duplicate, and hideLoading uses it to find what to remove.
 * Parent verification and the subscription check answer asynchronously through callback, which
 * drops the result when no callback name was given.
 */
package com.jalnoren.managers;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalnoren.app.App;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.plugins.pao.MemberCenterPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UIUtil;

/**
 * 平台发给游戏层的全局回调，以及游戏要求平台显示的加载条、离线提示、家长验证
 */
public class GlobalPlatformCallbackManager {
    /** 网络状态推送给游戏 */
    public static final String NET_STATE_CALLBACK = "NET_STATE_CALLBACK";
    /** 自媒体点击信息推送给游戏 */
    public static final String WE_MEDIA_INFO_CALLBACK = "WE_MEDIA_INFO_CALLBACK";
    /**
     * Tag that showLoading and hideLoading share to find the overlay in the decor view.
     */
    private static final String LOADING_TAG = "global_platform_loading";
    private static final GlobalPlatformCallbackManager INSTANCE = new GlobalPlatformCallbackManager();

    public static GlobalPlatformCallbackManager get() {
        return INSTANCE;
    }

    /**
     * 把当前网络状态推给游戏
     *
     * @param isGameStart 是否是游戏启动时推送
     */
    public void postNetStateToGame(boolean isGameStart) {
        // The second argument is "start" for the push at game start and "change" for every other
        // push.
        GameCallbackManager.gameCallback(NET_STATE_CALLBACK, isGameStart ? "start" : "change", NetUtil.getNetString());
    }

    public void postWeMediaInfo(String info) {
        GameCallbackManager.gameCallback(WE_MEDIA_INFO_CALLBACK, "", info);
    }

    /**
     * 在当前页面上显示加载条（已显示时不重复添加）
     */
    public void showLoading() {
        UIUtil.postTaskSafely(() -> {
            // The activity is read when the task runs, not when showLoading was called.
            Activity activity = App.get().getCurAct();
            if (activity == null) {
                return;
            }
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            if (decor.findViewWithTag(LOADING_TAG) != null) {
                return;
            }
            FrameLayout layer = new FrameLayout(activity);
            layer.setTag(LOADING_TAG);
            // The clickable full-screen layer takes every touch, so the page beneath is blocked
            // while loading.
            layer.setClickable(true);
            ProgressBar bar = new ProgressBar(activity);
            layer.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        });
    }

    public void hideLoading() {
        UIUtil.postTaskSafely(() -> {
            Activity activity = App.get().getCurAct();
            if (activity == null) {
                return;
            }
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            // Only the current activity's decor view is searched, so a layer added to a different
            // activity stays where it is.
            View layer = decor.findViewWithTag(LOADING_TAG);
            if (layer != null) {
                decor.removeView(layer);
            }
        });
    }

    /**
     * 提示当前为离线模式
     */
    public void showOffline() {
        UIUtil.postTaskSafely(() -> Toast.makeText(App.get(), "当前为离线模式", Toast.LENGTH_SHORT).show());
    }

    /**
     * 家长验证，结果以 "1"（通过）/"0"（未通过）回调给游戏的 callbackName
     */
    public void parentCheck(String title, final String callbackName) {
        // The flag passed to verifyFailure is ignored, so every failure reaches the game as "0".
        // verifyCancel keeps the interface's empty default, so a cancel sends nothing.
        VerifyPao.showVerify(1, 9000, title, new VerifyListener() {
            @Override
            public void verifySuccessful() {
                callback(callbackName, "1");
            }

            @Override
            public void verifyFailure(boolean flag) {
                callback(callbackName, "0");
            }
        });
    }

    /**
     * 查询是否有自动续订，结果以 "1"/"0" 回调给游戏的 callbackName
     */
    public void checkHasSub(final String callbackName) {
        // Boolean.TRUE.equals also turns a null answer into "0".
        MemberCenterPao.checkHasSub(hasSub -> callback(callbackName, Boolean.TRUE.equals(hasSub) ? "1" : "0"));
    }

    private void callback(String callbackName, String result) {
        // Without a name the game cannot be addressed, so the result is dropped.
        if (TextUtils.isEmpty(callbackName)) {
            return;
        }
        GameCallbackManager.gameCallback(callbackName, "", result);
    }
}
