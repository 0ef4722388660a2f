/*
 * Invokes a method described only by strings, as an IPC call carries them: class name, method name
 * and parameter type names. Resolved classes and methods are cached in concurrent maps, so
 * repeated calls skip reflection lookups. Static calls use a null receiver. Instance calls first
 * invoke a no-argument static method named instanceName on the same class and use its result as
 * the receiver. A null argument array becomes an empty one.
 */
package com.ralbetec.jalnoren.ipc.utils;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Calls a method named by class, method and parameter type names (as an IPC call carries them), keeping
 * the looked-up classes and methods. Instance methods are called on the object that the static method
 * instanceName (e.g. "getInstance") gives.
 */
public final class ReflectCacheManager {
    private static final Map<String, Class<?>> CLASSES = new ConcurrentHashMap<>();
    private static final Map<String, Method> METHODS = new ConcurrentHashMap<>();

    private ReflectCacheManager() {
    }

    public static Object invokeStaticMethod(String className, String methodName, String[] paramTypes, Object[] args)
            throws Exception {
        return method(className, methodName, paramTypes).invoke(null, args == null ? new Object[0] : args);
    }

    public static Object invokeInstanceMethod(String className, String instanceName, String methodName,
                                              String[] paramTypes, Object[] args) throws Exception {
        // The getter is resolved with an empty parameter list, so it must take no arguments. If it
        // returns null, that null is passed as the receiver, which works only when methodName is
        // itself static.
        Object target = method(className, instanceName, new String[0]).invoke(null);
        return method(className, methodName, paramTypes).invoke(target, args == null ? new Object[0] : args);
    }

    /**
     * Primitive names are mapped by hand because Class.forName cannot load them. Any other name is
     * loaded once and then read from CLASSES; for example, "java.lang.String" is loaded on first
     * use and cached.
     */
    static Class<?> classFor(String name) throws ClassNotFoundException {
        switch (name) {
            case "int": return int.class;
            case "long": return long.class;
            case "boolean": return boolean.class;
            case "float": return float.class;
            case "double": return double.class;
            case "short": return short.class;
            case "byte": return byte.class;
            case "char": return char.class;
            default:
                Class<?> c = CLASSES.get(name);
                if (c == null) {
                    c = Class.forName(name);
                    CLASSES.put(name, c);
                }
                return c;
        }
    }

    private static Method method(String className, String methodName, String[] paramTypes) throws Exception {
        String[] types = paramTypes == null ? new String[0] : paramTypes;
        // The key encodes the full signature, so overloads get separate entries. For example,
        // com.x.Foo, method run with int and java.lang.String gives
        // "com.x.Foo#run(int,java.lang.String)".
        String key = className + "#" + methodName + "(" + String.join(",", types) + ")";
        Method method = METHODS.get(key);
        if (method == null) {
            Class<?>[] classes = new Class<?>[types.length];
            for (int i = 0; i < types.length; i++) {
                classes[i] = classFor(types[i]);
            }
            Class<?> owner = classFor(className);
            // getMethod finds public methods, including inherited ones. getDeclaredMethod then
            // reaches non-public methods declared on the class itself; setAccessible below allows
            // invoking them.
            try {
                method = owner.getMethod(methodName, classes);
            } catch (NoSuchMethodException e) {
                method = owner.getDeclaredMethod(methodName, classes);
            }
            method.setAccessible(true);
            METHODS.put(key, method);
        }
        return method;
    }
}
