/*
 * Carries the arguments of SharjahManager.recordEventImmediateWidthTime(eventName, from,
 * createTime, playTime, extras) into the interceptor and, when run, calls
 * recordEventImmediateWidthTime_aroundBody34, which passes them to recordEventWidthTimeImpl as
 * immediate; returns null unless the patch proxy answers.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SharjahManager$AjcClosure35 extends AroundClosure {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SharjahManager$AjcClosure35(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, "run(Object[])", new Class[]{Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        Object[] state = this.state;
        // Slots 3 and 4 hold the boxed times, unboxed by Conversions.longValue; slot 6 is the join
        // point.
        SharjahManager.recordEventImmediateWidthTime_aroundBody34(((SharjahManager) state[0]), (String) state[1], (String[]) state[2], Conversions.longValue(state[3]), Conversions.longValue(state[4]), (Map) state[5], (JoinPoint) state[6]);
        return null;
    }
}
