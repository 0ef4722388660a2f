/* Stands in for the one-key login SDK's number pre-fetch listener (com.chuanglan.shanyan_sdk), which no registry serves. */
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
