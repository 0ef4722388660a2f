package com.ralbetec.jalnoren.engine.template;

/**
 * Brackets the teardown of the engine's drawing surface.
 */
public interface ISurfaceViewDestroyListener {
    void beforeSurfaceDestroyed();

    void afterSurfaceDestroyed();
}
