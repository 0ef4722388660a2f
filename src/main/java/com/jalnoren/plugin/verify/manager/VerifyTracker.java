package com.jalnoren.plugin.verify.manager;

import com.jalnoren.listeners.VerifyListener;

/**
 * Holds the listener of the gate being shown and hands it the result once: 1 passed, any other
 * result failed.
 */
public class VerifyTracker {
    private static VerifyListener callback;

    public static void setCallback(VerifyListener listener) {
        callback = listener;
    }

    public static void recordResult(int result) {
        VerifyListener listener = callback;
        callback = null;
        if (listener == null) {
            return;
        }
        if (result == 1) {
            listener.verifySuccessful();
        } else {
            listener.verifyFailure(com.ralbetec.jalnoren.verify.VerifyFormHelper.get().isLocked());
        }
    }
}
