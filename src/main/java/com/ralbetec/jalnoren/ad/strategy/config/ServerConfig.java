package com.ralbetec.jalnoren.ad.strategy.config;

import com.ralbetec.jalnoren.network.ServerSetting;

/**
 * Where the ad strategy server is: the app's one server setting (ServerSetting). The placement
 * and track paths are relative to it. Bodies the server marks with Content-EncryptType other than 0 are
 * AES-encrypted with AES_KEY, which the app sets when its server encrypts.
 */
public class ServerConfig {
    public static final String PLACEMENTS_PATH = "AdStrategy/GetPlacements";
    public static final String TRACK_PATH = "AdStrategy/Track";
    public static String AES_KEY = "";

    public static String getMainUrl() {
        return ServerSetting.baseUrl();
    }

    public static String getBackupUrl() {
        return ServerSetting.baseUrl();
    }
}
