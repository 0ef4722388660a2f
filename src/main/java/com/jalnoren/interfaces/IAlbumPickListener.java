/*
 * onSucceed receives a path string; onFail carries no reason.
 */
package com.jalnoren.interfaces;

/**
 * 相册选图结果
 */
public interface IAlbumPickListener {
    void onSucceed(String imageRealPathFromUri);

    void onFail();
}
