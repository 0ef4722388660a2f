package com.jalnoren.utils;

/**
 * Told when a sound played through MediaPlayerUtil has ended.
 */
public interface MediaPlayerOnCompletionListener {
    void onCompletion();
}
