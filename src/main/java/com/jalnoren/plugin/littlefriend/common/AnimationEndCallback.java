package com.jalnoren.plugin.littlefriend.common;

/**
 * Told when an animation segment of the companion has played to its last frame.
 */
public interface AnimationEndCallback {
    void onAnimationEnd();
}
