package com.ralbetec.jalnoren.membercenter.api;

/**
 * Sounds the member center plays through the host app.
 */
public interface IMemberCenterSound {
    int playSound(String name, boolean loop);

    void pauseSound(int soundId);

    void playNoNet();

    void onDestroySound();
}
