package com.jalnoren.interfaces;

import android.view.SurfaceView;

/**
 * What the game host activity offers the game layer: its drawing surface, padding and bars.
 */
public interface IGameCallback {
    SurfaceView getGameSurfaceView();

    int getLeftPadding();

    void setGamePadding(int left, int top, int right, int bottom);

    void hideNavigation();
}
