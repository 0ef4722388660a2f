/*
 * Carries the arguments of SharjahManager.recordEventWidthTime(eventName, eventId, createTime,
 * playTime, extras) into the interceptor and, when run, calls recordEventWidthTime_aroundBody20,
 * which re-enters the overload taking a from array with null; returns null unless the patch proxy
 * answers.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SharjahManager$AjcClosure21 extends AroundClosure {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SharjahManager$AjcClosure21(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, "run(Object[])", new Class[]{Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        Object[] state = this.state;
        // Slots 3 and 4 hold createTime and playTime boxed as Long, unboxed here by
        // Conversions.longValue.
        SharjahManager.recordEventWidthTime_aroundBody20(((SharjahManager) state[0]), (String) state[1], (String) state[2], Conversions.longValue(state[3]), Conversions.longValue(state[4]), (Map) state[5], (JoinPoint) state[6]);
        return null;
    }
}
