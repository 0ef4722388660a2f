package com.jalnoren.plugin.shutdown.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.plugin.shutdown.PluginShutdown;
import com.jalnoren.plugin.shutdown.analysis.ShutdownAnalysis;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * Base of the exit pages: they follow the app's orientation, leave the app on "exit", and mark
 * the exit flow free again when they close.
 */
public abstract class BaseShutdownActivity extends BaseAppActivity {

    @Override
    public void setScreenRotation() {
        setRequestedOrientation(App.get().isScreenVertical
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    public boolean isOrientationLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public View findView(int id) {
        return findViewById(id);
    }

    /** The page could not be built: it closes (the child stays in the game). */
    public void showError(String message) {
        LogUtil.e("ShutDown_TAG", "exit page error: " + message);
        closePage(true);
    }

    /** The child chose to leave. */
    public void exitGame() {
        ShutdownAnalysis.exitGame();
        PluginShutdown.isDismiss = true;
        finish();
        App.get().exit();
    }

    /** Closes the page; animate: with the default close animation (else none). */
    public void closePage(boolean animate) {
        PluginShutdown.isDismiss = true;
        finish();
        if (!animate) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PluginShutdown.isDismiss = true;
    }
}
