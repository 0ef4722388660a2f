/*
 * AspectJ aspect that runs after each execution of BaseHeader.appendHeadAspectMethod, takes that
 * call's first argument and, when it is non-null, passes it as a string map to headerInject on a
 * new ConfigXXTeaHeader. A single instance is created during class initialization. If that fails,
 * the cause is kept, and aspectOf later throws NoAspectBoundException carrying it.
 */
package com.ralbetec.android.config.library.head;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class ConfigXXTeaHeaderAspect {
    public static ConfigXXTeaHeaderAspect ajc$perSingletonInstance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds whatever ajc$postClinit threw, so aspectOf can report why no instance exists.
     */
    private static Throwable ajc$initFailureCause;

    static {
        try {
            ajc$postClinit();
        } catch (Throwable ex) {
            ajc$initFailureCause = ex;
        }
    }

    private static void ajc$postClinit() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "ajc$postClinit()",
                new Class[0], void.class).isSupported) {
            return;
        }
        ajc$perSingletonInstance = new ConfigXXTeaHeaderAspect();
    }

    public static ConfigXXTeaHeaderAspect aspectOf() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "aspectOf()", new Class[0], ConfigXXTeaHeaderAspect.class);
        if (result.isSupported) {
            return (ConfigXXTeaHeaderAspect) result.result;
        }
        ConfigXXTeaHeaderAspect aspect = ajc$perSingletonInstance;
        // A null instance means static initialization failed, or a patch on ajc$postClinit
        // returned before creating it.
        if (aspect == null) {
            throw new NoAspectBoundException("com.ralbetec.android.config.library.head.ConfigXXTeaHeaderAspect",
                    ajc$initFailureCause);
        }
        return aspect;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    @Pointcut("execution(* com.ralbetec.jalnoren.network.header.BaseHeader.appendHeadAspectMethod(..))")
    public void callMethod() {
    }

    @After("callMethod()")
    public void afterMethodCall(JoinPoint joinPoint) {
        if (PatchProxy.proxy(new Object[]{joinPoint}, this, changeQuickRedirect, false,
                "afterMethodCall(JoinPoint)", new Class[]{JoinPoint.class}, void.class).isSupported) {
            return;
        }
        Object[] argArray = joinPoint.getArgs();
        // A missing first argument, or one that is not a Map, raises an exception inside this try,
        // so it is only printed and the intercepted call is unaffected.
        try {
            if (argArray[0] != null) {
                new ConfigXXTeaHeader().headerInject((Map<String, String>) argArray[0]);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
