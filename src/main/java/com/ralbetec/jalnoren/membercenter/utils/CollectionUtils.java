/*
 * Null-tolerant emptiness checks for collections and maps, so callers don't need separate null
 * tests.
 */
package com.ralbetec.jalnoren.membercenter.utils;

import java.util.Collection;
import java.util.Map;

public class CollectionUtils {

    /**
     * 判断一个集合是否为空（包括null）
     */
    public static boolean isCollectionEmpty(Collection list) {
        return list == null || list.isEmpty();
    }

    /**
     * 判断一个集合是否非空（非null且有元素）
     */
    public static boolean isCollectionNotEmpty(Collection list) {
        return list != null && !list.isEmpty();
    }

    /**
     * 判断一个集合的index是否可以访问
     */
    public static boolean isValidIndex(Collection list, int index){
        // True only when 0 <= index < size, and a null or empty list always gives false. For a
        // list of size 3, indexes 0 to 2 pass while -1 and 3 fail.
        return list != null && !list.isEmpty() && index > -1 && index < list.size();
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
