/*
 * Holds one customer-service page address for each build environment (dev, debug, pre-release,
 * release), titled for online customer service, and returns whichever URL the underlying domain
 * object resolves. The domain is built and locked in the constructor, before getServiceUrl can be
 * called.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.domain;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;

public class CustomerServiceDomain {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BBDomain domain = new BBDomain.Builder()
            .setTitle("在线客服")
            .setDevDomain("https://h5.dev.service.example/customer/v2?isMatrix=1")
            .setDebugDomain("https://h5.beta.service.example/customer/v2?isMatrix=1")
            .setPreDomain("https://h5.sim.service.example/customer/v2?isMatrix=1")
            .setReleaseDomain("https://cdn.service.example/customer/v2?isMatrix=1")
            .build();

    public CustomerServiceDomain() {
        domain.lock();
    }

    public String getServiceUrl() {
        // When a Robust patch is installed it supplies the result, and the normal path below is
        // skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        BBDomain bBDomain = this.domain;
        // Falls back to an empty string when no domain object is present.
        return bBDomain == null ? "" : bBDomain.getUrl();
    }
}
