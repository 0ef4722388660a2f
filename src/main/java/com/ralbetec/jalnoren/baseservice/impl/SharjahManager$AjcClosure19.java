/*
 * Carries the arguments of the private SharjahManager.recordEventImpl into the interceptor and,
 * when run, calls recordEventImpl_aroundBody18, which forwards them to the ISharjah from getImpl()
 * only when that is non-null; returns null unless the patch proxy answers.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SharjahManager$AjcClosure19 extends AroundClosure {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SharjahManager$AjcClosure19(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, "run(Object[])", new Class[]{Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        Object[] state = this.state;
        // Slot 4 is the immediate flag boxed with Conversions.booleanObject, unboxed here by
        // Conversions.booleanValue.
        SharjahManager.recordEventImpl_aroundBody18(((SharjahManager) state[0]), (String) state[1], (String[]) state[2], (Map) state[3], Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
