/*
 * Hands out network clients from static methods. Each method first passes its arguments to
 * PatchProxy.proxy with changeQuickRedirect, and when the result reports isSupported, that result
 * is returned instead of the built-in path. Otherwise getInstance returns one shared
 * BBNetworkImpl, build makes a new one, and getGlobalHttpClient returns the OkHttpClient held by
 * the HttpClient singleton.
 */
package com.ralbetec.jalnoren.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import okhttp3.OkHttpClient;

public class BBNetwork {
    /**
     * Hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private BBNetwork() {
    }

    public static OkHttpClient getGlobalHttpClient() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, "getGlobalHttpClient()", new Class[0], OkHttpClient.class);
        if (result.isSupported) {
            return (OkHttpClient)result.result;
        } else {
            return HttpClient.getInstance().getOkHttpClient();
        }
    }

    public static IBBNetwork getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, "getInstance()", new Class[0], IBBNetwork.class);
        return result.isSupported ? (IBBNetwork)result.result : BBNetwork.SingletonHolder.INSTANCE;
    }

    public static IBBNetwork build(String baseUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseUrl}, (Object)null, changeQuickRedirect, true, "build(String)", new Class[]{String.class}, IBBNetwork.class);
        // Unlike getInstance, each call creates a fresh BBNetworkImpl, so two calls with the same
        // baseUrl give separate objects.
        return result.isSupported ? (IBBNetwork)result.result : new BBNetworkImpl(baseUrl);
    }

    public static IBBNetwork build(String baseUrl, String mainHost) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseUrl, mainHost}, (Object)null, changeQuickRedirect, true, "build(String,String)", new Class[]{String.class, String.class}, IBBNetwork.class);
        return result.isSupported ? (IBBNetwork)result.result : new BBNetworkImpl(baseUrl, mainHost);
    }

    /**
     * INSTANCE is built when the JVM first initializes this class, on the first unpatched
     * getInstance call, and class initialization runs once.
     */
    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final BBNetworkImpl INSTANCE;

        private SingletonHolder() {
        }

        static {
            INSTANCE = new BBNetworkImpl();
        }
    }
}
