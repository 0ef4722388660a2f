/*
 * Returns one provider instance per ad source type, creating it by reflection from a fixed class
 * name the first time and caching it in an EnumMap. The synchronized method keeps concurrent first
 * calls from making two instances. A missing class, an unmapped type or null yields null, and
 * nothing is cached for those, so a later call tries again.
 */
package com.ralbetec.jalnoren.ad.core.internal;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.util.EnumMap;
import java.util.Map;

/**
 * Finds the provider of an ad source by class name, so a source whose module is not in the app
 * is simply absent (null). Each provider is made once and initialised with the app's config.
 */
public class AdProviderLoader {
    private static final Map<AdProviderType, BaseAdProvider> PROVIDERS = new EnumMap<>(AdProviderType.class);

    static String className(AdProviderType type) {
        switch (type) {
            case CSJ:
                return "com.ralbetec.jalnoren.ad.csj.CsjProvider";
            case GDT:
                return "com.ralbetec.jalnoren.ad.gdt.GdtProvider";
            case KS:
                return "com.ralbetec.jalnoren.ad.ks.KsProvider";
            case BAIDU:
                return "com.ralbetec.jalnoren.ad.baidu.BaiduProvider";
            case OWN:
                return "com.ralbetec.jalnoren.ad.own.OwnProvider";
            default:
                // Types without a class name here yield null, and loadAdProvider gives up for them
                // without logging.
                return null;
        }
    }

    public static synchronized BaseAdProvider loadAdProvider(Context context, AdProviderType type) {
        if (type == null) {
            return null;
        }
        BaseAdProvider provider = PROVIDERS.get(type);
        if (provider != null) {
            return provider;
        }
        String name = className(type);
        if (name == null) {
            return null;
        }
        try {
            provider = (BaseAdProvider) Class.forName(name).newInstance();
        } catch (Throwable e) {
            LogUtil.i(() -> "AdProviderLoader no provider for " + type);
            return null;
        }
        // Cached before init, so a provider whose init throws, or that was skipped for lack of
        // config or context, stays cached and later calls return it without another init.
        PROVIDERS.put(type, provider);
        if (JalnoRenAd.getInstance().getAdConfig() != null && context != null) {
            try {
                provider.init(context, JalnoRenAd.getInstance().getAdConfig());
            } catch (Throwable e) {
                LogUtil.e(() -> "AdProviderLoader init " + type, e);
            }
        }
        return provider;
    }
}
