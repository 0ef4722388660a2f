package com.ralbetec.jalnoren.ad.core;

/** The ad sources a placement's units can name (server field "adProviderType"). */
public enum AdProviderType {
    CSJ, GDT, KS, BAIDU, OWN, WEMEDIA, MANGGUO;

    /** The source's number (its place in this list). */
    public int getIndex() {
        return ordinal();
    }

    public String getName() {
        return name();
    }
}
