package com.ralbetec.jalnoren.ad.core.internal.util;

import com.ralbetec.jalnoren.ad.core.AdParam;

/** Values turned into the names tracking sends. */
public class ConvertUtil {
    public static String getHybridTypeName(int hybridType) {
        return AdParam.Base.getHybridTypeName(hybridType);
    }
}
