/*
 * Declares load, check, show and lifecycle calls; unlike IAdParentCenterInsert, loading takes no
 * callback and show returns a boolean.
 */
package com.jalnoren.plugins.interfaces;

import android.app.Activity;

/**
 * 家长中心插屏插件
 */
public interface IParentCenterInsert {
    void loadParentCenterInsert();

    boolean isParentCenterInsertLoad();

    boolean showParentCenterInsert();

    void onPauseParentCenterInsert(Activity activity);

    void onResumeParentCenterInsert(Activity activity);

    void parentCenterInsertReleaseAudio();
}
