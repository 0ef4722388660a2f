/*
 * Decides whether a patch ad runs before playback. showVideoPatch records the first play time and,
 * when a patch is loaded and yields a view, passes it to the listener's addPatchView and marks it
 * showing. If there is no patch, there is no view, or the patch closes, it calls
 * onPatchStateChanged instead. The listener must be set before showVideoPatch runs.
 */
package com.jalnoren.plugin.videool.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jalnoren.plugins.interfaces.IAdVideoPatchListener;
import com.jalnoren.plugins.pao.AdBasePao;

public class VideoPatchManager {

    private VideoPatchListener listener;
    private boolean firstTime = true;
    private boolean patchShowing = false;

    public void onResume(Activity activity) {
        AdBasePao.Companion.videoPatchOnResume(activity);
    }

    public void onPause(Activity activity) {
        AdBasePao.Companion.videoPatchOnPause(activity);
    }

    private void notifyListener() {
        // The flag passed is true only on this instance's first notification; for example, the
        // first call passes true and every later call passes false.
        listener.onPatchStateChanged(firstTime);
        firstTime = false;
    }

    public void showVideoPatch(Context context) {
        AdBasePao.Companion.recordFirstPlayMvTime();

        if (!AdBasePao.Companion.isVideoPatchLoaded()) {
            notifyListener();
            return;
        }

        View view = AdBasePao.Companion.getVideoPatchView(new IAdVideoPatchListener() {
            @Override
            public void show() {

            }

            @Override
            public void close() {
                // Cleared before notifying, so the listener already sees isPatchShowing as false.
                patchShowing = false;
                notifyListener();
            }
        });

        if (view == null) {
            notifyListener();
            return;
        }
        patchShowing = true;
        listener.addPatchView(view);
    }

    public void closeVideoPatch(Activity activity) {
        AdBasePao.Companion.closeVideoPatch(activity);
    }

    public boolean isPatchShowing() {
        return patchShowing;
    }

    public void setListener(VideoPatchListener listener) {
        this.listener = listener;
    }

    public interface VideoPatchListener {
        void onPatchStateChanged(boolean playSelf);

        void addPatchView(View view);
    }
}
