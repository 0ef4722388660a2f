/*
 * Shows a pause ad as a full-size overlay inside a parent ViewGroup. showPauView checks with
 * AdBasePao that a load is allowed, creates and attaches the overlay once, then asks for an ad and
 * renders it into the overlay on the first load callback. The shown flag is set only when the ad
 * reports it is shown. hidePauView, close and every new showPauView call clear it. A close from
 * the ad hides the overlay and calls the PauseAdListener, so setListener is expected to have been
 * called before an ad can close. onResume and onPause pass the Activity lifecycle on to AdBasePao.
 */
package com.jalnoren.plugin.videool.manager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.plugin.videool.R;
import com.jalnoren.plugins.interfaces.IWeMediaCallback;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.utils.BBLogUtil;
import com.ralbetec.jalnoren.base.BBHelper;

public class PauseAdManager {
    private PauseAdListener listener;
    private RelativeLayout padView;

    private String logTag = "PauAdManagerTAG";

    /**
     * True only between the ad's onShow and the next hide, close or showPauView call; isShowing
     * reports it.
     */
    private boolean shown = false;
    /**
     * One-shot guard so that only the first onLoad after a showPauView call renders the ad; each
     * showPauView call resets it to true.
     */
    private boolean shouldShowOnLoad = true;

    public void onResume(Activity activity) {
        AdBasePao.Companion.mvPauseOnResume(activity);
    }

    public void onPause(Activity activity) {
        AdBasePao.Companion.mvPauseOnPause(activity);
    }

    public boolean isShowing() {
        logDebug("isShow");
        if (padView == null) {
            return false;
        }

        // A query also tidies the view: while no ad has reported shown, the existing overlay is
        // set to GONE.
        if (!shown) {
            hidePauView();
        }

        return shown;
    }

    public void showPauView(ViewGroup parent) {
        // Cleared before the load check, so a refused load still leaves isShowing returning false.
        shown = false;
        if (!AdBasePao.Companion.isAdMvPauseCanLoad()) {
            logDebug("showPauView, 不允许加载");
            return;
        }

        // The overlay is inflated and attached only once and then reused, so later calls ignore
        // their parent argument and the overlay stays in the first parent.
        if (padView == null) {
            padView = (RelativeLayout) LayoutInflater.from(App.get()).inflate(R.layout.layout_video_pau_ad, null);
            // The overlay covers the whole parent.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            parent.addView(padView, params);
        }

        shouldShowOnLoad = true;
        AdBasePao.Companion.loadAdMvPause(new IWeMediaCallback() {
            @Override
            public void onLoad(ADMediaBean adMediaBean) {
                logDebug("onLoad");

                // Further onLoad calls for the same request are ignored until showPauView runs
                // again.
                if (shouldShowOnLoad) {
                    shouldShowOnLoad = false;
                    AdBasePao.Companion.showAdMvPause(padView);
                }
            }

            @Override
            public void onShow(ADMediaBean adMediaBean) {
                if (padView == null) {
                    return;
                }

                logDebug("onShow");
                shown = true;
                // The overlay becomes visible only once the ad reports it is shown, not on load.
                padView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(String msg) {
                logDebug("onFail");
                hidePauView();
            }

            @Override
            public void onClick(ADMediaBean adMediaBean) {

            }

            @Override
            public void onClose(ADMediaBean adMediaBean) {
                logDebug("onClose");
                hidePauView();
                listener.onClosed();
            }

            @Override
            public void onRequest() {
                logDebug("onRequest");
            }
        });
    }

    /**
     * Only sets the overlay to GONE and leaves it attached, so the next showPauView reuses it.
     */
    public void hidePauView() {
        shown = false;
        if (padView != null) {
            logDebug("hidePauView");
            padView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the flag and closes the ad through AdBasePao, but leaves the overlay's visibility
     * unchanged.
     */
    public void close(Activity activity) {
        shown = false;
        AdBasePao.Companion.closeMvPause(activity);
    }

    public void setListener(PauseAdListener listener) {
        this.listener = listener;
    }

    private void logDebug(String message) {
        if (BBHelper.isDebug()) {
            BBLogUtil.d(logTag, message);
        }
    }

    public interface PauseAdListener {
        void onClosed();
    }
}
