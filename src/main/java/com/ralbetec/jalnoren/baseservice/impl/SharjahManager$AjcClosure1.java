/*
 * Carries the arguments of SharjahManager.recordEvent(SharjahDataBean) into the interceptor and,
 * when run, passes them to recordEvent_aroundBody0, returning null unless the patch proxy supplies
 * a result first.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.baseservice.bean.SharjahDataBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SharjahManager$AjcClosure1 extends AroundClosure {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SharjahManager$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, "run(Object[])", new Class[]{Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        Object[] state = this.state;
        // Slots follow the array built in recordEvent: 0 manager, 1 bean, 2 join point; changing
        // the order on either side breaks these casts.
        SharjahManager.recordEvent_aroundBody0(((SharjahManager) state[0]), (SharjahDataBean) state[1], (JoinPoint) state[2]);
        return null;
    }
}
