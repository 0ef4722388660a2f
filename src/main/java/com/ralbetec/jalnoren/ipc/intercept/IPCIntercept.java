package com.ralbetec.jalnoren.ipc.intercept;

import android.text.TextUtils;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.ipc.IPCHelper;
import com.ralbetec.jalnoren.ipc.core.BBIPCHelper;
import com.ralbetec.jalnoren.ipc.core.MethodItem;

import java.lang.reflect.Method;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * Around advice of every {@link IPCAnnotation} method: in the main process the method runs; in another
 * process the call (class, instance getter, method, parameter types, arguments) is sent to the main
 * process through {@link BBIPCHelper} and its JSON answer is turned back into the return type.
 */
@Aspect
public class IPCIntercept {
    private static IPCIntercept ajc$perSingletonInstance;
    private static Throwable ajc$initFailureCause;

    static {
        try {
            ajc$perSingletonInstance = new IPCIntercept();
        } catch (Throwable t) {
            ajc$initFailureCause = t;
        }
    }

    public static IPCIntercept aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.ralbetec.jalnoren.ipc.intercept.IPCIntercept", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    @Around("execution(@com.ralbetec.android.ipc.annotation.IPCAnnotation * *(..))")
    public Object around(ProceedingJoinPoint joinPoint) {
        if (IPCHelper.isMainProcess() || !(joinPoint.getSignature() instanceof MethodSignature)) {
            return proceed(joinPoint);
        }
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Class<?>[] types = signature.getParameterTypes();
        String[] typeNames = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            typeNames[i] = types[i].getName();
        }
        MethodItem item = new MethodItem(signature.getDeclaringTypeName(), signature.getName(), typeNames, joinPoint.getArgs());
        Method method = signature.getMethod();
        IPCAnnotation annotation = method == null ? null : method.getAnnotation(IPCAnnotation.class);
        if (annotation != null && !TextUtils.isEmpty(annotation.instance())) {
            item.setInstanceName(annotation.instance());
        }
        String result = BBIPCHelper.getInstance().communicate(IPCHelper.toJson(item));
        Class<?> returnType = signature.getReturnType();
        if (returnType == void.class || result == null) {
            return null;
        }
        return IPCHelper.fromJson(result, returnType);
    }

    /** Runs the method; its unchecked exceptions pass as they are, checked ones wrapped. */
    private static Object proceed(ProceedingJoinPoint joinPoint) {
        try {
            return joinPoint.proceed();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new IllegalStateException(t);
        }
    }
}
