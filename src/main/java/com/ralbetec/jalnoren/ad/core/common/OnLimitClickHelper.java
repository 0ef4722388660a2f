package com.ralbetec.jalnoren.ad.core.common;

import android.os.SystemClock;
import android.view.View;

/** Passes a click on unless it comes within the limit time of the last passed one (double taps). */
public class OnLimitClickHelper implements View.OnClickListener {
    public static final long LIMIT_TIME = 1000L;
    private final View.OnClickListener listener;
    private long lastClickTime;

    public OnLimitClickHelper(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < LIMIT_TIME) {
            return;
        }
        lastClickTime = now;
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
