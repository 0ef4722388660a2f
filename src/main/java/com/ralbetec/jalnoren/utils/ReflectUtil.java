package com.ralbetec.jalnoren.utils;

import java.lang.reflect.Method;

/**
 * Calls into classes that may be absent from the app.
 */
public class ReflectUtil {

    /**
     * Invokes the public static method of that name whose parameter count matches args; throws
     * when the class or method is missing.
     */
    public static Object invokeStaticMethod(String className, String methodName, Object[] args) throws Exception {
        Class<?> cls = Class.forName(className);
        int count = args == null ? 0 : args.length;
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(methodName) && m.getParameterTypes().length == count) {
                return m.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(className + "." + methodName);
    }
}
