/*
 * Forwards level start and finish to the UmengAnalytics wrapper through one shared instance.
 * TextUtils.isEmpty catches both null and "", so neither reaches Umeng, and nothing here pairs a
 * start with its finish.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import android.text.TextUtils;

import com.jalnoren.umeng.UmengAnalytics;

/**
 * Game level events for Umeng; an empty level is not sent.
 */
public class UmengAnalysisManager {
    private static final UmengAnalysisManager INSTANCE = new UmengAnalysisManager();

    public static UmengAnalysisManager getInstance() {
        return INSTANCE;
    }

    public void ugStartLevel(String level) {
        if (!TextUtils.isEmpty(level)) {
            UmengAnalytics.get().startLevel(level);
        }
    }

    public void ugFinishLevel(String level) {
        if (!TextUtils.isEmpty(level)) {
            UmengAnalytics.get().finishLevel(level);
        }
    }
}
