/*
 * Keeps process-wide network settings in static fields and lazily fills five of them from manifest
 * meta-data. The getters for app id, channel, product id, project id and secured server key first
 * ask PatchProxy whether a patch replaces them. Otherwise, while the cached value is empty (or 0
 * for the ints), they read meta-data named by a string resource through BBHelper's application
 * context and cache it. A setter overwrites the cache, so a value set before the first get means
 * meta-data is never read. Platform and extra headers have no fallback and are null until set.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.bbnetwork.R;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.Map;

public class ProjectUtil {
    /**
     * Set only by setPlatForm and returned as is by getPlatform, with no meta-data fallback.
     */
    private static String platform;//平台
    private static int projectId;

    public static String getAppId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getAppId()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty cache triggers the lookup; with no application context yet, the field
        // stays unset and the next call tries again.
        if (TextUtils.isEmpty(appId)) {
            Context appContext = BBHelper.getAppContext();
            if (appContext != null) {
                // Whatever loadMetaData returns is turned into text with String.valueOf, so a
                // non-empty result is cached and later calls skip the lookup.
                appId = String.valueOf(ProjectHelper.loadMetaData(appContext, appContext.getString(R.string.bb_network_meta_data_app_id)));
            }
        }
        return appId;
    }

    private static String appId;

    public static void setAppId(String appId) {
        ProjectUtil.appId = appId;
    }

    public static String getChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getChannel()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(channel)) {
            Context appContext = BBHelper.getAppContext();
            if (appContext != null) {
                channel = String.valueOf(ProjectHelper.loadMetaData(appContext, appContext.getString(R.string.bb_network_meta_data_channel)));
            }
        }
        return channel;
    }

    private static String channel;

    public static void setChannel(String channel) {
        ProjectUtil.channel = channel;
    }

    /**
     * Hands back the same map reference given to setExtraHeaders, or null if it was never set.
     */
    public static Map<String, String> getExtraHeaders() {
        return extraHeaders;
    }

    public static void setExtraHeaders(Map<String, String> extraHeaders) {
        ProjectUtil.extraHeaders = extraHeaders;
    }

    private static Map<String, String> extraHeaders;

    public static String getPlatform() {
        return platform;
    }

    public static void setPlatForm(String platform) {
        ProjectUtil.platform = platform;
    }

    public static int getProductId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getProductId()", new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // 0 doubles as "not loaded", so a meta-data value of 0 is read again on every call.
        if (productId == 0) {
            Context appContext = BBHelper.getAppContext();
            if (appContext != null) {
                // Integer.parseInt needs plain decimal text: meta-data "12" gives 12, while "12a"
                // throws NumberFormatException out of this getter.
                productId = Integer.parseInt(String.valueOf(ProjectHelper.loadMetaData(appContext, appContext.getString(R.string.bb_network_meta_data_product_id))));
            }
        }
        return productId;
    }

    public static void setProductId(int id) {
        productId = id;
    }

    private static int productId;

    public static int getProjectId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getProjectId()", new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (projectId == 0) {
            Context appContext = BBHelper.getAppContext();
            if (appContext != null) {
                projectId = Integer.parseInt(String.valueOf(ProjectHelper.loadMetaData(appContext, appContext.getString(R.string.bb_network_meta_data_project_id))));
            }
        }
        return projectId;
    }

    public static void setProjectId(int id) {
        projectId = id;
    }

    public static String getSecuredServerKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getSecuredServerKey()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // StringUtils reads this key for every encrypt and decrypt, so it is resolved once and
        // reused until setSecuredServerKey replaces it.
        if (TextUtils.isEmpty(securedServerKey)) {
            Context appContext = BBHelper.getAppContext();
            if (appContext != null) {
                securedServerKey = String.valueOf(ProjectHelper.loadMetaData(appContext, appContext.getString(R.string.bb_network_meta_data_secured_server_key)));
            }
        }
        return securedServerKey;
    }

    public static void setSecuredServerKey(String securedServerKey) {
        ProjectUtil.securedServerKey = securedServerKey;
    }

    private static String securedServerKey;
    /**
     * Robust patch hook read by each PatchProxy.proxy call in this class; when the returned result
     * reports isSupported, the patch's value is returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
