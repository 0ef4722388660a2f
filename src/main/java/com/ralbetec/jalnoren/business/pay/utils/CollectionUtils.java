/*
 * Null-safe check for whether any collection is empty.
 */
package com.ralbetec.jalnoren.business.pay.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collection;

public class CollectionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isEmpty(Collection collection) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{collection}, null, changeQuickRedirect, true, "a(Collection)", new Class[]{Collection.class}, Boolean.TYPE);
        // Treats null the same as an empty collection, so callers need no separate null check.
        // PatchProxy's result replaces this when it reports isSupported.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : collection == null || collection.isEmpty();
    }
}
