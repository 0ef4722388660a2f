/*
 * Carries the arguments of SharjahManager.recordEvent(String, Map) into the interceptor and, when
 * run, calls recordEvent_aroundBody10, which re-enters recordEvent with an empty from array;
 * returns null unless the patch proxy supplies a result.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SharjahManager$AjcClosure11 extends AroundClosure {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SharjahManager$AjcClosure11(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, "run(Object[])", new Class[]{Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        Object[] state = this.state;
        // Slots: 0 manager, 1 event name, 2 extras, 3 join point.
        SharjahManager.recordEvent_aroundBody10(((SharjahManager) state[0]), (String) state[1], (Map) state[2], (JoinPoint) state[3]);
        return null;
    }
}
