/*
 * Callbacks for one sound's playback: start, completion, error and interruption.
 */
package com.ralbetec.jalnoren.membercenter.core.listeners;

/**
 * 音效播放状态：开始、播放完、出错、被打断
 */
public interface IPlaySoundStateChangeListener {
    void playStart();

    void playComplete();

    void playError();

    void playInterrupt();
}
