package com.ralbetec.jalnoren.ad.core.internal.util;

import java.lang.reflect.Field;

/** Reads a static field of a class by names (for values an SDK keeps in constants). */
public class ReflectUtil {
    public static Object getStaticProperty(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(null);
    }
}
