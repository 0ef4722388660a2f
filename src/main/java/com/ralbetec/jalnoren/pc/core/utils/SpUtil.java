/*
 * Static facade over key-value preference storage: every getter, setter and removal first asks
 * PatchProxy whether a patch handles the call, and only otherwise forwards to an ISharePreference.
 * Calls without a store name reach the store named by CONFIG through getDefaultPreference. The
 * overloads whose first parameter is prefName reach a store looked up by that name through
 * getNamedPreference. putStringMap and removeKeys loop over the single-key paths. The only state
 * held is the patch hook, so calls need no set order.
 */
package com.ralbetec.jalnoren.pc.core.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.interfaces.ISharePreference;
import com.ralbetec.jalnoren.base.proxy.PersistManager;

import java.util.Iterator;
import java.util.Map;

public class SpUtil {
    /**
     * Name of the store that every key-only read and write uses; changing it points all those
     * calls at another store, and values written under the old name are no longer read.
     */
    public static final String CONFIG = "Cocos2dxPrefsFile";
    /**
     * Patch hook passed to every PatchProxy.proxy call here; whenever the result reports
     * isSupported, the method returns that result, or just returns if void, and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Resolved again on each call rather than kept in a field, so every access asks PersistManager
     * for the CONFIG store with the true flag.
     */
    private static ISharePreference getDefaultPreference() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], ISharePreference.class);
        return proxy.isSupported ? (ISharePreference) proxy.result : PersistManager.createSharePreference(CONFIG, true);
    }

    /**
     * Uses getSharePreference rather than createSharePreference, so named stores are looked up by
     * name alone, without the flag the default store gets.
     */
    private static ISharePreference getNamedPreference(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, "do(String)", new Class[]{String.class}, ISharePreference.class);
        return proxy.isSupported ? (ISharePreference) proxy.result : PersistManager.getSharePreference(name);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        // Boolean arguments reach the proxy as a Byte of 1 or 0 while the declared type stays
        // Boolean.TYPE; every boolean parameter in this class is passed this way.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "getBoolean(String,boolean)", new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getDefaultPreference().getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Float(defaultValue)}, null, changeQuickRedirect, true, "getFloat(String,float)", new Class[]{String.class, Float.TYPE}, Float.TYPE);
        return proxy.isSupported ? ((Float) proxy.result).floatValue() : getDefaultPreference().getFloat(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Integer(defaultValue)}, null, changeQuickRedirect, true, "getInt(String,int)", new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getDefaultPreference().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Long(defaultValue)}, null, changeQuickRedirect, true, "getLong(String,long)", new Class[]{String.class, Long.TYPE}, Long.TYPE);
        return proxy.isSupported ? ((Long) proxy.result).longValue() : getDefaultPreference().getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defaultValue}, null, changeQuickRedirect, true, "getString(String,String)", new Class[]{String.class, String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : getDefaultPreference().getString(key, defaultValue);
    }

    public static String getString(String prefName, String key, String defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{prefName, key, defaultValue}, null, changeQuickRedirect, true, "getString(String,String,String)", new Class[]{String.class, String.class, String.class}, String.class);
        // Reads from the store named by prefName, so a key written by the two-argument putString
        // is only seen here if prefName resolves to that same store.
        return proxy.isSupported ? (String) proxy.result : getNamedPreference(prefName).getString(key, defaultValue);
    }

    public static String getString(String key, String defaultValue, boolean sync) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defaultValue, new Byte(sync ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "getString(String,String,boolean)", new Class[]{String.class, String.class, Boolean.TYPE}, String.class);
        // The sync flag is forwarded unchanged; its effect is decided by the store's
        // three-argument getString.
        return proxy.isSupported ? (String) proxy.result : getDefaultPreference().getString(key, defaultValue, sync);
    }

    public static boolean isContain(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, "isContain(String)", new Class[]{String.class}, Boolean.TYPE);
        // Checks the CONFIG store only; use it to tell a missing key apart from a stored value
        // that equals the default.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getDefaultPreference().contains(key);
    }

    /**
     * Takes a boxed Boolean, unlike the other setters, and passes it on as is, which is why the
     * proxy signature lists Boolean.class.
     */
    public static void putBoolean(String key, Boolean bool) {
        if (PatchProxy.proxy(new Object[]{key, bool}, null, changeQuickRedirect, true, "putBoolean(String,Boolean)", new Class[]{String.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        getDefaultPreference().putBoolean(key, bool);
    }

    public static void putFloat(String key, float value) {
        if (PatchProxy.proxy(new Object[]{key, new Float(value)}, null, changeQuickRedirect, true, "putFloat(String,float)", new Class[]{String.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        getDefaultPreference().putFloat(key, value);
    }

    public static void putInt(String key, int value) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(value)}, null, changeQuickRedirect, true, "putInt(String,int)", new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        getDefaultPreference().putInt(key, value);
    }

    public static void putLong(String key, long value) {
        if (PatchProxy.proxy(new Object[]{key, new Long(value)}, null, changeQuickRedirect, true, "putLong(String,long)", new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        getDefaultPreference().putLong(key, value);
    }

    public static void putString(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, "putString(String,String)", new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        getDefaultPreference().putString(key, value);
    }

    public static void putString(String prefName, String key, String value) {
        if (PatchProxy.proxy(new Object[]{prefName, key, value}, null, changeQuickRedirect, true, "putString(String,String,String)", new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Writes to the store named by prefName and pairs with the getString overload that takes
        // the same name.
        getNamedPreference(prefName).putString(key, value);
    }

    public static void putString(String key, String value, boolean sync) {
        if (PatchProxy.proxy(new Object[]{key, value, new Byte(sync ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "putString(String,String,boolean)", new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        getDefaultPreference().putString(key, value, sync);
    }

    public static void putStringMap(Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, "putStringMap(Map)", new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty maps are a no-op, so callers may pass a map without checking it.
        if (map == null || map.isEmpty()) {
            return;
        }
        // Entries are written one by one in the map's iteration order, each through a fresh
        // getDefaultPreference call; three entries mean three separate putString calls.
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            getDefaultPreference().putString(next.getKey(), next.getValue());
        }
    }

    public static void remove(String key) {
        if (PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, "remove(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        getDefaultPreference().remove(key);
    }

    public static void removeKeys(String... keys) {
        if (PatchProxy.proxy(new Object[]{keys}, null, changeQuickRedirect, true, "removeKeys(String[])", new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // keys must not be null; an empty array removes nothing. Each key goes through remove, so
        // a patch on remove applies to every key after this method's own patch check.
        for (String key : keys) {
            remove(key);
        }
    }
}
