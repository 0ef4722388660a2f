package com.ralbetec.jalnoren.ad.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** The app's own skip button of a timed ad: its view, where it sits, and each countdown tick. */
public interface IBaseSkipView {
    ViewGroup.LayoutParams getLayoutParams(ViewGroup container);

    View getSkipViewLayout(Context context);

    void handleCountdown(int currentSecond);
}
