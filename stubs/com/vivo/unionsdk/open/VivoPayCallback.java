// Stand-in for the vivo union pay SDK (com.vivo.unionsdk.open), which no registry serves.
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    /** resultCode 0 paid, -1 cancelled. */
    void onVivoPayResult(int resultCode, String transNo);
}
