/*
 * Wires the member center together at startup. init installs the object from
 * MemberCenterManagerImpl.getInstance behind MemberCenterManager, runs
 * AccountSubCheckManager.init, sets hasInit and returns the shared INSTANCE. Each setter on that
 * instance stores one implementation in the matching delegate or helper class and returns the
 * helper, so a chain such as init().setAdImpl(ad).setPayImpl(pay) configures every part in one
 * statement. The setters do not check hasInit and pass null on unchecked, so they work before or
 * after init. For the two helpers shown, a later call overwrites the earlier implementation.
 */
package com.ralbetec.jalnoren.membercenter.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.membercenter.MemberCenterManagerImpl;
import com.ralbetec.jalnoren.membercenter.api.AccountSubCheckManager;
import com.ralbetec.jalnoren.membercenter.api.IMemberCenterAdInterface;
import com.ralbetec.jalnoren.membercenter.api.IMemberCenterBusiness;
import com.ralbetec.jalnoren.membercenter.api.IMemberCenterCustomServiceInterface;
import com.ralbetec.jalnoren.membercenter.api.IMemberCenterPageJump;
import com.ralbetec.jalnoren.membercenter.api.IMemberCenterPayAction;
import com.ralbetec.jalnoren.membercenter.api.IMemberCenterPayInterface;
import com.ralbetec.jalnoren.membercenter.api.IMemberCenterProtocolUrl;
import com.ralbetec.jalnoren.membercenter.api.IMemberCenterSound;
import com.ralbetec.jalnoren.membercenter.api.MemberCenterManager;

public final class MemberCenterInitHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared instance returned by init; the setters return either this instance or this, which are
     * the same object when they are called on INSTANCE.
     */
    public static MemberCenterInitHelper INSTANCE = new MemberCenterInitHelper();

    /**
     * Set only by init's own body and never reset.
     */
    private static boolean hasInit = false;

    /**
     * Reports true once init's body has completed; a patch that handles init skips the assignment,
     * leaving the flag as it was.
     */
    public static boolean hasInnit() {
        return hasInit;
    }

    public static MemberCenterInitHelper init() {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "init()", new Class[0], MemberCenterInitHelper.class);
        if (patchResult.isSupported) {
            return (MemberCenterInitHelper) patchResult.result;
        }

        // Hands whatever MemberCenterManagerImpl.getInstance returns to MemberCenterManager;
        // calling init again repeats this and AccountSubCheckManager.init.
        MemberCenterManager.getInstance().setImpl(MemberCenterManagerImpl.getInstance());
        AccountSubCheckManager.init();
        // Set only after both calls return, so an exception in either leaves hasInit false.
        hasInit = true;
        return INSTANCE;
    }

    // ============================== 实现类设置 ==============================

    public MemberCenterInitHelper setBusinessImpl(IMemberCenterBusiness impP) {

        // Unlike the static init, these calls pass this and false to PatchProxy, so a patch
        // receives the receiver object.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{impP}, this, changeQuickRedirect, false, "setBusinessImpl(IMemberCenterBusiness)", new Class[]{IMemberCenterBusiness.class}, MemberCenterInitHelper.class);
        if (patchResult.isSupported) {
            return (MemberCenterInitHelper) patchResult.result;
        }

        // The business implementation goes to MemberCenterDelegate, which also receives the
        // protocol-URL implementation below.
        MemberCenterDelegate.setBusiness(impP);
        return this;
    }

    public MemberCenterInitHelper setAdImpl(IMemberCenterAdInterface impP) {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{impP}, this, changeQuickRedirect, false, "setAdImpl(IMemberCenterAdInterface)", new Class[]{IMemberCenterAdInterface.class}, MemberCenterInitHelper.class);
        if (patchResult.isSupported) {
            return (MemberCenterInitHelper) patchResult.result;
        }

        // The ad implementation goes to MemberCenterAdHelper, whose methods are no-ops or return
        // false until this runs.
        MemberCenterAdHelper.setAdImpl(impP);
        return INSTANCE;
    }

    public MemberCenterInitHelper setPageJumpImpl(IMemberCenterPageJump impP) {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{impP}, this, changeQuickRedirect, false, "setPageJumpImpl(IMemberCenterPageJump)", new Class[]{IMemberCenterPageJump.class}, MemberCenterInitHelper.class);
        if (patchResult.isSupported) {
            return (MemberCenterInitHelper) patchResult.result;
        }

        // Stored in PageJumpDelegate, with no null check here.
        PageJumpDelegate.setPageJump(impP);
        return this;
    }

    public MemberCenterInitHelper setPayImpl(IMemberCenterPayInterface impP) {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{impP}, this, changeQuickRedirect, false, "setPayImpl(IMemberCenterPayInterface)", new Class[]{IMemberCenterPayInterface.class}, MemberCenterInitHelper.class);
        if (patchResult.isSupported) {
            return (MemberCenterInitHelper) patchResult.result;
        }

        // Stored in PayInterfaceDelegate; the pay action implementation below goes to a separate
        // PayActionDelegate.
        PayInterfaceDelegate.setPayInterface(impP);
        return INSTANCE;
    }

    public MemberCenterInitHelper setPayActionImpl(IMemberCenterPayAction impP) {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{impP}, this, changeQuickRedirect, false, "setPayActionImpl(IMemberCenterPayAction)", new Class[]{IMemberCenterPayAction.class}, MemberCenterInitHelper.class);
        if (patchResult.isSupported) {
            return (MemberCenterInitHelper) patchResult.result;
        }

        PayActionDelegate.setPayAction(impP);
        return this;
    }

    public MemberCenterInitHelper setSoundImpl(IMemberCenterSound impP) {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{impP}, this, changeQuickRedirect, false, "setSoundImpl(IMemberCenterSound)", new Class[]{IMemberCenterSound.class}, MemberCenterInitHelper.class);
        if (patchResult.isSupported) {
            return (MemberCenterInitHelper) patchResult.result;
        }

        SoundDelegate.setSound(impP);
        return this;
    }

    public MemberCenterInitHelper setCustomServiceImpl(IMemberCenterCustomServiceInterface impP) {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{impP}, this, changeQuickRedirect, false, "setCustomServiceImpl(IMemberCenterCustomServiceInterface)", new Class[]{IMemberCenterCustomServiceInterface.class}, MemberCenterInitHelper.class);
        if (patchResult.isSupported) {
            return (MemberCenterInitHelper) patchResult.result;
        }

        // Registers with CustomServiceHelper; until this runs, that helper reports the service as
        // closed and zero unread messages.
        CustomServiceHelper.setCustomServiceImpl(impP);
        return this;
    }

    public MemberCenterInitHelper setProtocolUrlImpl(IMemberCenterProtocolUrl impP) {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{impP}, this, changeQuickRedirect, false, "setProtocolUrlImpl(IMemberCenterProtocolUrl)", new Class[]{IMemberCenterProtocolUrl.class}, MemberCenterInitHelper.class);
        if (patchResult.isSupported) {
            return (MemberCenterInitHelper) patchResult.result;
        }

        MemberCenterDelegate.setProtocolUrl(impP);
        return this;
    }

    public MemberCenterInitHelper setCustomerServiceUnreadNumberRxBusKey(String tagKeyP) {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{tagKeyP}, this, changeQuickRedirect, false, "setCustomerServiceUnreadNumberRxBusKey(String)", new Class[]{String.class}, MemberCenterInitHelper.class);
        if (patchResult.isSupported) {
            return (MemberCenterInitHelper) patchResult.result;
        }

        // Unlike the other setters, this stores the key on the object returned by
        // MemberCenterManagerImpl.getInstance, not on a delegate class.
        MemberCenterManagerImpl.getInstance().setUnreadNumberKey(tagKeyP);
        return this;
    }
}
