/* Stands in for the one-key login SDK's init listener (com.chuanglan.shanyan_sdk), which no registry serves. */
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
