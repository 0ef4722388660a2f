/*
 * Answers connectivity from the active network's state, and answers connected when the SDK has no
 * context or the lookup throws.
 */
package com.ralbetec.jalnoren.ad.strategy.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralbetec.jalnoren.ad.core.JalnoRenAd;

/** Whether the device is online (unknown counts as online). */
public class NetworkUtil {
    public static boolean isNetworkConnected() {
        Context context = JalnoRenAd.getInstance().getContext();
        if (context == null) {
            return true;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            // A missing ConnectivityManager or no active network counts as offline.
            return info != null && info.isConnected();
        } catch (Exception e) {
            return true;
        }
    }
}
