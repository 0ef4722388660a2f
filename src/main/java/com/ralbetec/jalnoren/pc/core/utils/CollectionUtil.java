/*
 * Null-tolerant emptiness checks: a null collection counts as empty, so isNoEmpty(null) is false.
 */
package com.ralbetec.jalnoren.pc.core.utils;

import java.util.Collection;

public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNoEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
