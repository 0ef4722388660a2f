package com.ralbetec.jalnoren.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralbetec.jalnoren.base.BBHelper;

public class NetUtil {

    /**
     * A network is connected (any kind).
     */
    public static boolean isNetActive() {
        try {
            ConnectivityManager cm = (ConnectivityManager) BBHelper.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Connected through a metered (mobile) network rather than Wi-Fi or Ethernet.
     */
    public static boolean isUseTraffic() {
        try {
            ConnectivityManager cm = (ConnectivityManager) BBHelper.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The current time in whole seconds (ten digits), as the servers take it.
     */
    public static String getTenDigitsTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
