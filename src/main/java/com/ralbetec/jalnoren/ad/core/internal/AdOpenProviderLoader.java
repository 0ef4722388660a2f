package com.ralbetec.jalnoren.ad.core.internal;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdOpenProviderType;
import com.ralbetec.jalnoren.ad.core.BaseAdOpenProvider;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.util.EnumMap;
import java.util.Map;

/**
 * Finds the open provider of a type by class name, like AdProviderLoader: a provider whose module
 * is not in the app is absent (null), and the caller falls back to the deeplink or web page.
 */
public class AdOpenProviderLoader {
    private static final Map<AdOpenProviderType, BaseAdOpenProvider> PROVIDERS = new EnumMap<>(AdOpenProviderType.class);

    public static synchronized BaseAdOpenProvider loadAdProvider(Context context, AdOpenProviderType type) {
        if (type == null || type == AdOpenProviderType.NONE) {
            return null;
        }
        BaseAdOpenProvider provider = PROVIDERS.get(type);
        if (provider != null) {
            return provider;
        }
        String name = "com.ralbetec.jalnoren.ad.open." + type.name().toLowerCase() + ".OpenProvider";
        try {
            provider = (BaseAdOpenProvider) Class.forName(name).newInstance();
        } catch (Throwable e) {
            LogUtil.i(() -> "AdOpenProviderLoader no provider for " + type);
            return null;
        }
        PROVIDERS.put(type, provider);
        return provider;
    }
}
