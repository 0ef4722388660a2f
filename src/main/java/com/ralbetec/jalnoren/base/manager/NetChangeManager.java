/*
 * Shares one connectivity broadcast receiver among listeners. The first listener added registers
 * it on the application context from BBHelper, and removing the last one unregisters it. Each
 * broadcast is turned into a status code by getStatus and handed to every listener along with the
 * original intent. Adding and removing synchronize on the instance, so the receiver is registered
 * at most once.
 */
package com.ralbetec.jalnoren.base.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralbetec.jalnoren.base.BBHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Forwards the system's connectivity broadcasts to listeners while at least one is registered.
 * status: NET_NONE, NET_WIFI or NET_MOBILE.
 */
public class NetChangeManager {
    public static final int NET_NONE = 0;
    public static final int NET_WIFI = 1;
    public static final int NET_MOBILE = 2;

    private static final NetChangeManager INSTANCE = new NetChangeManager();
    private final List<NetWorkChangeListener> listeners = new CopyOnWriteArrayList<>();
    private BroadcastReceiver receiver;

    public static NetChangeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(NetWorkChangeListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        Context context = BBHelper.getAppContext();
        // Registration needs both no receiver yet and an app context. Without a context the
        // listener is still kept, and a later addListener call that finds one registers the
        // receiver.
        if (receiver == null && context != null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The status is computed once per broadcast and shared by all listeners.
                    int status = getStatus(context);
                    for (NetWorkChangeListener l : listeners) {
                        l.onNetChange(context, intent, status);
                    }
                }
            };
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public synchronized void removeListener(NetWorkChangeListener listener) {
        listeners.remove(listener);
        Context context = BBHelper.getAppContext();
        if (listeners.isEmpty() && receiver != null && context != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    static int getStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing or unconnected active network reads as NET_NONE. Any connected type other than
        // Wi-Fi, such as ethernet, counts as NET_MOBILE.
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NET_WIFI : NET_MOBILE;
    }

    public interface NetWorkChangeListener {
        void onNetChange(Context context, Intent intent, int status);
    }
}
