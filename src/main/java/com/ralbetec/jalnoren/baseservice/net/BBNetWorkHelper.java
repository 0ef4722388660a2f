package com.ralbetec.jalnoren.baseservice.net;

import com.ralbetec.jalnoren.bbnetwork.NetworkManager;
import com.ralbetec.jalnoren.network.ServerSetting;

/**
 * The base service's servers. Account, user and common services all live on the server that
 * ServerSetting names; their services are made by the app's network layer.
 */
public class BBNetWorkHelper {
    public static final String DOMAIN_STATE_DEV = "DEV";
    public static final String DOMAIN_STATE_DEBUG = "DEBUG";
    public static final String DOMAIN_STATE_PRE = "PRE";
    public static final String DOMAIN_STATE_RELEASE = "RELEASE";

    private static final NetWorkManager ACCOUNT = new NetWorkManager();
    private static final NetWorkManager USER = new NetWorkManager();

    /**
     * Makes Retrofit services on the app's shared client (NetworkManager).
     */
    public static class NetWorkManager {
        public <T> T create(Class<T> service) {
            return NetworkManager.create(service);
        }
    }

    public static NetWorkManager getAccountNetWorkManager() {
        return ACCOUNT;
    }

    public static NetWorkManager getUserNetWorkManager() {
        return USER;
    }

    public static String getAccountBaseUrl() {
        return ServerSetting.baseUrl();
    }

    public static String getCommonBaseUrl() {
        return ServerSetting.baseUrl();
    }

    /** The account server's URL of path ("V2/x" or "/V2/x"). */
    public static String getAccountUrl(String path) {
        String base = getAccountBaseUrl();
        if (path == null) {
            return base;
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return base + path;
    }

    /** Test servers (DEBUG) when the network layer runs in debug, else RELEASE. */
    public static String getDomainState() {
        return NetworkManager.getInstance().isDebug() ? DOMAIN_STATE_DEBUG : DOMAIN_STATE_RELEASE;
    }
}
