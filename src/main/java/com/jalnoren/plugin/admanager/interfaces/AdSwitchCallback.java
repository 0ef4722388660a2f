/*
 * Reports completion of the ad switch request, with a message on failure.
 */
package com.jalnoren.plugin.admanager.interfaces;

public interface AdSwitchCallback {
    void onSuccess();

    void onFail(String massage);
}
