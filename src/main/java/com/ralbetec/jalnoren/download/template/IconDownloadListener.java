package com.ralbetec.jalnoren.download.template;

/**
 * Told once whether an image download ended with the file in place.
 */
public interface IconDownloadListener {
    void onCompleted(boolean isSuccess);
}
