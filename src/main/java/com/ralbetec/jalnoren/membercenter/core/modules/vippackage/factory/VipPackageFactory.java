/*
 * Hands out one lazily created VipPackageFactory, whose getVipPackage returns the VipPackageSource
 * from VipPackageRepository.getInstance(). Both methods first ask PatchProxy whether a patch
 * handles the call, and when result.isSupported they return the patched result instead of running
 * their own body.
 */
package com.ralbetec.jalnoren.membercenter.core.modules.vippackage.factory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.membercenter.core.modules.vippackage.VipPackageRepository;
import com.ralbetec.jalnoren.membercenter.core.modules.vippackage.VipPackageSource;

public class VipPackageFactory {
    /**
     * volatile, so a thread that sees a non-null value in the unlocked first check also sees the
     * fully constructed object.
     */
    private static volatile VipPackageFactory instance;

    private VipPackageFactory() {

    }

    /**
     * @return 单例
     */
    public static VipPackageFactory getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "b()", new Class[0], VipPackageFactory.class);
        if (result.isSupported) {
            return (VipPackageFactory) result.result;
        }
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (VipPackageFactory.class) {
                if (instance == null) {
                    instance = new VipPackageFactory();
                }
            }
        }
        return instance;
    }

    /**
     * 获取vip套餐
     *
     * @return VipPackageSource
     */
    public VipPackageSource getVipPackage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a()", new Class[0], VipPackageSource.class);
        if (result.isSupported) {
            return (VipPackageSource) result.result;
        }
        return VipPackageRepository.getInstance();
    }

    /**
     * Patch hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
