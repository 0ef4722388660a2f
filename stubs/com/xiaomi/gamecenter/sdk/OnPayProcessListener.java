// Stand-in for the Xiaomi game-center pay SDK (com.xiaomi.gamecenter.sdk), which no registry serves.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    /** 0 paid, -18004 cancelled, -18003 failed. */
    void finishPayProcess(int code);
}
