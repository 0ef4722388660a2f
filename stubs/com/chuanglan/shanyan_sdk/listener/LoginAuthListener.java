/* Stands in for the one-key login SDK's authorisation listener (com.chuanglan.shanyan_sdk), which no registry serves. */
package com.chuanglan.shanyan_sdk.listener;

public interface LoginAuthListener {
    void getLoginTokenStatus(int code, String result);
}
