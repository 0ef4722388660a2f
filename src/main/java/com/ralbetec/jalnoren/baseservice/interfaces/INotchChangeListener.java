package com.ralbetec.jalnoren.baseservice.interfaces;

/**
 * Told when the notch (cutout) insets of the screen change.
 */
public interface INotchChangeListener {
    void onNotchUpdate(int left, int top, int right, int bottom);
}
