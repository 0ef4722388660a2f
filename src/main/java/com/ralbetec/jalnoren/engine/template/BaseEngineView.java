package com.ralbetec.jalnoren.engine.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.baseservice.engine.EngineManager;

/**
 * The view a game engine draws in, hosted by BaseGameActivity and driven by its lifecycle. An
 * engine subclass gives the drawing surface and starts its game in startGame(); the view is
 * attached to EngineManager from onCreate to onDestroy.
 */
public abstract class BaseEngineView extends FrameLayout {
    private ISurfaceViewDestroyListener surfaceViewDestroyListener;
    private boolean screenVertical;

    public BaseEngineView(Context context) {
        super(context);
    }

    public abstract SurfaceView getGameSurfaceView();

    /**
     * Starts the game (called through EngineManager.startGame).
     */
    public abstract void startGame();

    public void setScreenOrientation(boolean vertical) {
        this.screenVertical = vertical;
    }

    public boolean isScreenVertical() {
        return screenVertical;
    }

    public void setSurfaceViewDestroyListener(ISurfaceViewDestroyListener listener) {
        this.surfaceViewDestroyListener = listener;
    }

    public ISurfaceViewDestroyListener getSurfaceViewDestroyListener() {
        return surfaceViewDestroyListener;
    }

    public void onCreate(Activity activity) {
        EngineManager.attachEngineView(this);
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        EngineManager.detachEngineView(this);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * @return true when the engine consumed the key
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
