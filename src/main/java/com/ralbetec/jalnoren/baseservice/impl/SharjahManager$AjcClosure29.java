/*
 * Carries the arguments of SharjahManager.recordEventWidthTime(eventName, createTime, playTime,
 * extras) into the interceptor and, when run, calls recordEventWidthTime_aroundBody28, which
 * re-enters the overload taking a from array with an empty one; returns null unless the patch
 * proxy answers.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SharjahManager$AjcClosure29 extends AroundClosure {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SharjahManager$AjcClosure29(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, "run(Object[])", new Class[]{Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        Object[] state = this.state;
        // Slots 2 and 3 hold the boxed times, unboxed by Conversions.longValue; slot 5 is the join
        // point.
        SharjahManager.recordEventWidthTime_aroundBody28(((SharjahManager) state[0]), (String) state[1], Conversions.longValue(state[2]), Conversions.longValue(state[3]), (Map) state[4], (JoinPoint) state[5]);
        return null;
    }
}
