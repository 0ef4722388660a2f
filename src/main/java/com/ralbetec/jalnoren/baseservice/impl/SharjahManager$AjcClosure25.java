/*
 * Carries the arguments of SharjahManager.recordEventImmediateWidthTime(eventName, eventId,
 * createTime, playTime, extras, immediate) into the interceptor and, when run, calls
 * recordEventImmediateWidthTime_aroundBody24, which re-enters the overload taking a from array
 * with null; returns null unless the patch proxy answers.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SharjahManager$AjcClosure25 extends AroundClosure {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SharjahManager$AjcClosure25(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, "run(Object[])", new Class[]{Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        Object[] state = this.state;
        // Eight slots: manager, name, eventId, the two boxed times, extras, the boxed flag in slot
        // 6, then the join point.
        SharjahManager.recordEventImmediateWidthTime_aroundBody24(((SharjahManager) state[0]), (String) state[1], (String) state[2], Conversions.longValue(state[3]), Conversions.longValue(state[4]), (Map) state[5], Conversions.booleanValue(state[6]), (JoinPoint) state[7]);
        return null;
    }
}
