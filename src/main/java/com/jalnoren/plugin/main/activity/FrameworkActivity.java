/*
 * Main screen of the standalone app, built on BaseGameMainActivity and answering IGameCallback
 * queries about the game surface and the screen. onCreate prepares per-launch state: an optional
 * keyboard workaround that is attached and cleared with the window, a jump-rotor flag that changes
 * back-key handling, a rubbish cleanup task that onDestroy cancels, a fixed landscape orientation
 * and an optional DRM check. Navigation bars are hidden again on every resume and focus gain.
 * Surface-view access goes through getGameSurfaceView, which returns null on any failure, so
 * padding reads and writes fall back to no-ops instead of crashing.
 */
package com.jalnoren.plugin.main.activity;

import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.helper.AndroidBug5497Workaround;
import com.jalnoren.interfaces.IGameCallback;
import com.jalnoren.managers.BaseServiceManager;
import com.jalnoren.plugins.pao.HuaweiDrmPao;
import com.jalnoren.plugins.pao.NineLogoPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.deviceutils.DeviceUtil;
import com.jalnoren.utils.downloadutils.InstallUtil;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;
import com.ralbetec.jalnoren.baseservice.BBHomePageLifecycleManager;
import com.ralbetec.jalnoren.baseservice.template.BaseGameMainActivity;

/**
 * 描述：独立app的主界面
 */
public class FrameworkActivity extends BaseGameMainActivity implements IGameCallback {

    private AndroidBug5497Workaround keyboardWorkaround;
    /**
     * Set when the launch intent carries a non-empty IS_JUMP_ROTOR_PACKAGE extra. It switches off
     * the custom back-key handling in onInterceptKeyEvent.
     */
    private boolean fromJumpRotor = false;
    public static final String IS_JUMP_ROTOR_PACKAGE = "IS_JUMP_ROTOR_PACKAGE";
    /**
     * Handle to the cleanup task started in onCreate, kept so that onDestroy can cancel it.
     */
    private TaskDisposable rubbishTask;

    private void releaseInstall() {
        InstallUtil.get().destroy();
    }

    private void setMusicVolumeStream() {
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    private void applyFixedOrientation() {
        // Locks landscape only for horizontal apps whose game config closes rotation. Vertical
        // apps are left with whatever orientation they request.
        if (!App.get().isScreenVertical && App.getGameConf().isCloseRotate()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public int getEngineType() {
        return 0;
    }

    @Override
    public void finish() {
        // The install helper is released here and again in onDestroy, so the release runs on an
        // explicit finish as well as on destruction.
        releaseInstall();
        super.finish();
    }

    @Override
    public float getGameRatio() {
        // Reads the MAX_RATATION metadata key as spelled; a missing key gives 0.
        return App.getMetaData().getFloat("MAX_RATATION", 0);
    }

    @Override
    public SurfaceView getGameSurfaceView() {
        // Any Throwable while reaching the engine view, including a null engine view, yields null.
        SurfaceView gameSurfaceView = null;
        try {
            gameSurfaceView = getEngineView().getGameSurfaceView();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return gameSurfaceView;
    }

    @Override
    public int getLeftPadding() {
        // Falls back to 0 when no surface view is available or its padding cannot be read.
        int left = 0;
        SurfaceView gameSurfaceView = getGameSurfaceView();
        if (null != gameSurfaceView) {
            try {
                left = gameSurfaceView.getPaddingLeft();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return left;
    }

    @Override
    public int getScreenHeight() {
        return App.getPhoneConf().getHeight();
    }

    @Override
    public int getScreenWidth() {
        return App.getPhoneConf().getWidth();
    }

    @Override
    public void hideNavigation() {
        // Runs only on KitKat and later. On fold devices a listener hides the bars again whenever
        // the reported visibility equals SYSTEM_UI_FLAG_VISIBLE: a value of 0 triggers another
        // hide, and any nonzero flag set is left alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setSystemUiInVisibilityHide();
            if (DeviceUtil.isFoldDevice()) {
                getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
                    if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                        setSystemUiInVisibilityHide();
                    }
                });
            }
        }
    }

    @Override
    public boolean isScreenVertical() {
        return App.get().isScreenVertical;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The workaround is null unless onCreate created it for the single package name it checks,
        // so every other app skips the assist.
        if (keyboardWorkaround != null) {
            keyboardWorkaround.assist(getWindow().getDecorView());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An abnormal start triggers an app restart, yet onCreate carries on with the steps below.
        if (ApkUtil.isNotNormalStart()) {
            App.get().restart();
        }
        if ("com.kid58.tiyong.characters".equals(App.get().packName)) {
            keyboardWorkaround = new AndroidBug5497Workaround();
        }
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(IS_JUMP_ROTOR_PACKAGE))) {
            fromJumpRotor = true;
        }
        rubbishTask = BaseServiceManager.get().removeRubbish();
        applyFixedOrientation();
        // The DRM check runs only when the matching metadata flag is true; a missing flag counts
        // as false.
        if (App.get().METADATA.getBoolean("IS_HUAWEI_DRM", false)) {
            HuaweiDrmPao.check();
        }
        initHooks();
    }

    @Override
    public void onDestroy() {
        releaseInstall();
        // Cancel errors are printed so that super.onDestroy still runs.
        try {
            if (null != rubbishTask) {
                rubbishTask.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != keyboardWorkaround) {
            keyboardWorkaround.clear();
        }
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        // The base class always sees the key event first. Its result is returned unless a branch
        // below consumes the event.
        boolean onInterceptKeyEvent = super.onInterceptKeyEvent(event);
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // For a normal start, back is handed to the home page lifecycle when NineLogoPao
            // reports it; otherwise it is swallowed when isLockGameBackPress is set. A jump-rotor
            // start skips both checks, so back returns whatever super gave.
            if (!fromJumpRotor) {
                if (NineLogoPao.isBackPressed()) {
                    BBHomePageLifecycleManager.getInstance().onHomePageBackPressed();
                    return true;
                }
                if (App.get().isLockGameBackPress) {
                    return true;
                }
            }
        }
        return onInterceptKeyEvent;
    }

    @Override
    public void onPause() {
        // Tracking stops before super.onPause and starts after super.onResume, so the two calls
        // bracket the visible period.
        if (ApkUtil.isInternationalApp()) {
            stopInternationalTracking();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideNavigation();
        if (ApkUtil.isInternationalApp()) {
            startInternationalTracking();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only focus gain hides the bars again; losing focus just passes through to super.
        if (hasFocus) {
            hideNavigation();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void setGamePadding(int left, int top, int right, int bottom) {
        // Padding is applied only when a surface view is found, and any failure while setting it
        // is printed.
        SurfaceView gameSurfaceView = getGameSurfaceView();
        if (null != gameSurfaceView) {
            try {
                gameSurfaceView.setPadding(left, top, right, bottom);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void initHooks() {
    }

    private void startInternationalTracking() {
    }

    private void stopInternationalTracking() {
    }

    @Override
    public boolean showHomePage(boolean resetCheck, Bundle savedInstanceState) {
        // Reports the home page as shown on every call, ignoring both arguments.
        return true;
    }

}
