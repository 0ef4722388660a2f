/*
 * Carries the arguments of SharjahManager.recordEventImmediate(String, String[], Map) into the
 * interceptor and, when run, calls recordEventImmediate_aroundBody16, which hands them to
 * recordEventImpl as an immediate event; returns null unless the patch proxy answers.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SharjahManager$AjcClosure17 extends AroundClosure {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SharjahManager$AjcClosure17(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, "run(Object[])", new Class[]{Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        Object[] state = this.state;
        // Slots: 0 manager, 1 event name, 2 from, 3 extras, 4 join point.
        SharjahManager.recordEventImmediate_aroundBody16(((SharjahManager) state[0]), (String) state[1], (String[]) state[2], (Map) state[3], (JoinPoint) state[4]);
        return null;
    }
}
