/*
 * Static entry point for the feedback module's web addresses. The customer-service URL comes from
 * a CustomerServiceDomain created on first use, and account URLs are built by BBNetWorkHelper from
 * a path the caller gives. Each method first asks the Robust patch proxy, with no target instance
 * because the methods are static.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.pc.fragment.feedback.domain.CustomerServiceDomain;

public class ApiManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static CustomerServiceDomain customerServiceDomain;

    public static String getServiceUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The domain object is created on the first call and kept in the static field, so later
        // calls reuse the same locked instance.
        if (customerServiceDomain == null) {
            customerServiceDomain = new CustomerServiceDomain();
        }
        String serviceUrl = customerServiceDomain.getServiceUrl();
        return serviceUrl;
    }

    public static String getAccountUrl(String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, "do(String)", new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The path is passed through unchanged.
        return BBNetWorkHelper.getAccountUrl(path);
    }
}
