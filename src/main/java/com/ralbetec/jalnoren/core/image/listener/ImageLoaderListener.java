package com.ralbetec.jalnoren.core.image.listener;

/**
 * Outcome of loading an image into a view (called on the main thread).
 */
public interface ImageLoaderListener {
    void onSuccess();

    void onError();
}
