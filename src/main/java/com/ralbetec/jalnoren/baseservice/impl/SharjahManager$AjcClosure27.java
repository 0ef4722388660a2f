/*
 * Carries the arguments of SharjahManager.recordEventImmediateWidthTime(eventName, eventId, from,
 * createTime, playTime, extras) into the interceptor and, when run, calls
 * recordEventImmediateWidthTime_aroundBody26, which records the immediate timed event and may send
 * a GrowingIO copy; returns null unless the patch proxy answers.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SharjahManager$AjcClosure27 extends AroundClosure {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SharjahManager$AjcClosure27(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, "run(Object[])", new Class[]{Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        Object[] state = this.state;
        // Slots 4 and 5 are the boxed times, slot 6 the extras and slot 7 the join point.
        SharjahManager.recordEventImmediateWidthTime_aroundBody26(((SharjahManager) state[0]), (String) state[1], (String) state[2], (String[]) state[3], Conversions.longValue(state[4]), Conversions.longValue(state[5]), (Map) state[6], (JoinPoint) state[7]);
        return null;
    }
}
