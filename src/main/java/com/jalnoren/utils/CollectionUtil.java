/*
 * Null-safe emptiness checks for collections and maps: null counts as empty, and each isNoEmpty is
 * the exact negation of isEmpty.
 */
package com.jalnoren.utils;

import java.util.Collection;
import java.util.Map;

/**
 * 集合判空
 */
public class CollectionUtil {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNoEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isNoEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }
}
