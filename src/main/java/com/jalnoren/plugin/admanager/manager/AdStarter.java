/*
 * Singleton that hands ad start-up to AppAdManager and exposes the ad type codes as a shared
 * array.
 */
package com.jalnoren.plugin.admanager.manager;

import com.jalnoren.managers.AppAdManager;

public class AdStarter {

    private AdStarter() {
    }

    public static AdStarter getInstance() {
        return Holder.instance;
    }

    public static final String[] adTypes = {"32"};

    public void startUp2(){
        // Delegates directly, and this class keeps no state of its own.
        AppAdManager.get().startUp();
    }

    private static final class Holder {
        private static final AdStarter instance = new AdStarter();
    }
}
