/*
 * A single, eagerly created instance. Its getBaseUrl reads ServerSetting.baseUrl() on each call,
 * so it always follows what that currently returns.
 */
package com.ralbetec.jalnoren.baseservice.net;

import com.ralbetec.jalnoren.network.ServerSetting;

/**
 * The package-data server (the server ServerSetting names).
 */
public class PackageDataApiManager {
    private static final PackageDataApiManager INSTANCE = new PackageDataApiManager();

    public static PackageDataApiManager getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        return ServerSetting.baseUrl();
    }
}
