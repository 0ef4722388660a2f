package com.ralbetec.jalnoren.ad.core.internal.util;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Copies bean properties by name: for each getter (getX/isX) of the source, the target's setter
 * setX of the same type gets its value. Properties named in exclude are left out.
 */
public class BeanPropertiesUtil {

    public static void copyPropertiesExclude(Object from, Object to, String[] exclude) {
        if (from == null || to == null) {
            return;
        }
        Set<String> skip = new HashSet<>(exclude == null ? java.util.Collections.emptyList() : Arrays.asList(exclude));
        for (Method getter : from.getClass().getMethods()) {
            String name = getter.getName();
            String property;
            if (name.startsWith("get") && name.length() > 3 && !"getClass".equals(name)) {
                property = name.substring(3);
            } else if (name.startsWith("is") && name.length() > 2) {
                property = name.substring(2);
            } else {
                continue;
            }
            if (getter.getParameterCount() != 0 || skip.contains(property)) {
                continue;
            }
            try {
                Method setter = to.getClass().getMethod("set" + property, getter.getReturnType());
                setter.invoke(to, getter.invoke(from));
            } catch (NoSuchMethodException e) {
                // the target has no such property
            } catch (Exception e) {
                LogUtil.e(() -> "copyPropertiesExclude " + property, e);
            }
        }
    }
}
