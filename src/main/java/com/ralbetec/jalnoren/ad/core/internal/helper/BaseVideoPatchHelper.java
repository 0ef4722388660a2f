package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;

/** Base of the ad sources' video patch (pre-roll) helpers: keeps the param and listener of the current load. */
public abstract class BaseVideoPatchHelper extends BaseHelper {
    protected AdParam.VideoPatch mParam;
    protected IAdListener.VideoPatchListener mListener;

    public BaseVideoPatchHelper(Context context) {
        super(context);
    }

    @Override
    public void loadAd(Context context, AdParam.Base param, IAdListener listener) {
        init(param);
        this.listener = listener;
        load(context, (AdParam.VideoPatch) param, (IAdListener.VideoPatchListener) listener);
    }

    /** Subclasses start the SDK load after calling this. */
    public void load(Context context, AdParam.VideoPatch param, IAdListener.VideoPatchListener listener) {
        this.mParam = param;
        this.mListener = listener;
        this.listener = listener;
    }

    public abstract boolean show(Activity activity, ViewGroup container, AdNativeBean nativeBean);

    /** How long the patch plays (ms): the placement's setting, or the ad's own length. */
    protected int patchTimeOut;
    private Runnable closeTask;

    /** A video ad's own length replaces the configured show time. */
    public void setTimeOutFromAd(int durationMs) {
        if (durationMs > 0) {
            patchTimeOut = durationMs;
        }
    }

    /** Closes the patch when its time is up: the ad's length, else the param's video/picture time. */
    public void setVideoPatchTimeOut(AdParam.VideoPatch param) {
        int time = patchTimeOut > 0 ? patchTimeOut
                : Math.max(param.getVideoShowTime(), param.getPicShowTime());
        if (time <= 0) {
            return;
        }
        if (closeTask != null) {
            com.ralbetec.jalnoren.ad.core.common.ThreadHelper.removeUiThread(closeTask);
        }
        closeTask = () -> callbackVideoPatchClose(param, mListener);
        com.ralbetec.jalnoren.ad.core.common.ThreadHelper.postUiThread(closeTask, time);
    }

    /**
     * A skip button in the patch's corner when the param allows skipping: shown after
     * skipShowTime, it closes the patch.
     */
    public void addSkipView(AdParam.VideoPatch param, android.widget.FrameLayout frameLayout, IAdListener.VideoPatchListener listener) {
        if (frameLayout == null || !(param.isVideoIsSkip() || param.isPicIsSkip())) {
            return;
        }
        android.widget.TextView skip = new android.widget.TextView(frameLayout.getContext());
        skip.setText("\u8df3\u8fc7");
        skip.setTextColor(0xFFFFFFFF);
        skip.setBackgroundColor(0x99000000);
        skip.setVisibility(param.getSkipShowTime() > 0 ? android.view.View.GONE : android.view.View.VISIBLE);
        skip.setOnClickListener(v -> {
            if (closeTask != null) {
                com.ralbetec.jalnoren.ad.core.common.ThreadHelper.removeUiThread(closeTask);
            }
            callbackVideoPatchClose(param, listener);
        });
        android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.TOP | android.view.Gravity.END);
        frameLayout.addView(skip, lp);
        if (param.getSkipShowTime() > 0) {
            com.ralbetec.jalnoren.ad.core.common.ThreadHelper.postUiThread(() -> skip.setVisibility(android.view.View.VISIBLE),
                    param.getSkipShowTime());
        }
    }
}
