package com.ralbetec.jalnoren.ad.core;

/** The open providers an own ad may name (its "openApp"); NONE for a name no provider has. */
public enum AdOpenProviderType {
    NONE;

    public static AdOpenProviderType getAdOpenProviderType(String openApp) {
        if (openApp != null) {
            for (AdOpenProviderType type : values()) {
                if (type.name().equalsIgnoreCase(openApp)) {
                    return type;
                }
            }
        }
        return NONE;
    }
}
