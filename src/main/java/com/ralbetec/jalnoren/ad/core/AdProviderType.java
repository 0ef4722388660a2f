package com.ralbetec.jalnoren.ad.core;

/** The ad sources a placement's units can name (server field "adProviderType"). */
public enum AdProviderType {
    CSJ, GDT, KS, BAIDU, OWN, WEMEDIA, MANGGUO;

    public String getName() {
        return name();
    }
}
