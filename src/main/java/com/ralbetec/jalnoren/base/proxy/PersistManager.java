package com.ralbetec.jalnoren.base.proxy;

import com.ralbetec.jalnoren.base.interfaces.ISharePreference;
import com.ralbetec.jalnoren.base.sp.BaseSpUtil;

/**
 * Hands out a key-value store by file name.
 */
public class PersistManager {

    /**
     * @param sync whether the plain string writes of this store are written synchronously
     */
    public static ISharePreference createSharePreference(final String name, final boolean sync) {
        return new BaseSpUtil() {
            @Override
            public String getSpName() {
                return name;
            }

            @Override
            public void putString(String key, String value) {
                putString(key, value, sync);
            }
        };
    }

    public static ISharePreference getSharePreference(String name) {
        return createSharePreference(name, false);
    }
}
