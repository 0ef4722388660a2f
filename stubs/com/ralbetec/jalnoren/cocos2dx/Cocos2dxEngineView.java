// Stand-in for the Cocos2d-x game engine's view (native GL surface + game). It holds a plain
// SurfaceView and a status line; startGame() "runs" the game: it reports the game start and the
// home scene to the app through EngineManager, as the real engine does from its scripts.
package com.ralbetec.jalnoren.cocos2dx;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.TextView;

import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.engine.EngineHelper;
import com.ralbetec.jalnoren.engine.template.BaseEngineView;

/**
 * Nothing is drawn on the SurfaceView, unlike the Cocos2d-x engine, which renders the game on its
 * GL surface; startGame posts to the main thread and, on its first run only, reports game start
 * and the home scene without loading any game.
 */
public class Cocos2dxEngineView extends BaseEngineView {
    public static final String STATE_CREATED = "Cocos2d-x engine stand-in: created";
    public static final String STATE_RUNNING = "Cocos2d-x engine stand-in: game running";
    public static final String STATE_PAUSED = "Cocos2d-x engine stand-in: paused";

    private final SurfaceView surfaceView;
    private final TextView statusView;
    private boolean gameStarted;

    public Cocos2dxEngineView(Context context) {
        super(context);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        statusView = new TextView(context);
        statusView.setTextColor(Color.WHITE);
        statusView.setGravity(Gravity.CENTER);
        statusView.setText(STATE_CREATED);
        addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public SurfaceView getGameSurfaceView() {
        return surfaceView;
    }

    public String getStatusText() {
        return statusView.getText().toString();
    }

    public boolean isGameStarted() {
        return gameStarted;
    }

    @Override
    public void startGame() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (gameStarted) {
                    return;
                }
                gameStarted = true;
                statusView.setText(STATE_RUNNING);
                EngineManager.dispatchGameStart();
                EngineHelper.gameStatus(EngineHelper.STATUS_HOME);
            }
        });
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        if (gameStarted) {
            statusView.setText(STATE_RUNNING);
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        if (gameStarted) {
            statusView.setText(STATE_PAUSED);
        }
    }
}
