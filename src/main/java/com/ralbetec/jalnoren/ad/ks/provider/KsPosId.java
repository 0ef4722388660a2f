package com.ralbetec.jalnoren.ad.ks.provider;

/** Kuaishou slot ids are numbers; 0 means the unit id is not one. */
final class KsPosId {
    private KsPosId() {
    }

    static long parse(String adUnitId) {
        try {
            return adUnitId == null ? 0 : Long.parseLong(adUnitId.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
