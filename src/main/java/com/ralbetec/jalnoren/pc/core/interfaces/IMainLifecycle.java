/*
 * Declares four callbacks named for the create, pause, resume and destroy stages of a main screen,
 * each given a Context.
 */
package com.ralbetec.jalnoren.pc.core.interfaces;

import android.content.Context;

public interface IMainLifecycle {
    void onMainCreate(Context activity);
    void onMainPause(Context activity);
    void onMainResume(Context activity);
    void onMainDestroy(Context activity);
}
