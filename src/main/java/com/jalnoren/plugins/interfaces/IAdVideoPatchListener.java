/*
 * Two no-argument callbacks, handed in through getVideoPatchView.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 视频贴片广告展示/关闭回调
 */
public interface IAdVideoPatchListener {
    void show();

    void close();
}
