/*
 * Serves a reward video from a source's native ad. load creates a NativeFormatWrapper around the
 * helper returned by getNativeHelper, and an event bridge that turns the wrapper's load, failure,
 * show, click and render-failure events into reward video callbacks. show depends on both objects,
 * so it must follow load. isLoaded, pause, resume and destroyAd go straight to the native helper
 * and are no-ops until load has set it.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper._native;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;

import java.util.List;

/** Reward video served by a source's native ad, drawn by the app's view (see NativeFormatWrapper). */
public abstract class BaseNativeRewardVideoHelper extends BaseRewardVideoHelper {
    protected BaseNativeHelper mHelper;
    private NativeFormatWrapper wrapper;
    private NativeFormatWrapper.Events events;

    public BaseNativeRewardVideoHelper(Context context) {
        super(context);
    }

    /** The source's native helper that loads the ad. */
    public abstract BaseNativeHelper getNativeHelper(Context context);

    @Override
    public void load(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        super.load(context, param, listener);
        callbackRequest(param, listener);
        mHelper = getNativeHelper(context);
        // Format code 5 reaches the native helper through setWrappedFormat in the wrapper's
        // constructor, along with this helper's ad unit and tracking info.
        wrapper = new NativeFormatWrapper(this, mHelper, param, 5);
        events = new NativeFormatWrapper.Events() {
            // adNativeBeans is filled before the load callback, so code reacting to the load can
            // already read the beans.
            @Override public void onLoaded(List<AdNativeBean> beans) { adNativeBeans = beans; callbackRewardVideoLoad(param, listener); }
            // Only request failures from the native helper arrive here. The wrapper's listener
            // drops its other failure calls.
            @Override public void onFail(int code, String message) { callbackRequestFail(param, listener, code, message); }
            @Override public void onShow() { callbackRewardVideoShow(param, listener); }
            @Override public void onClick() { callbackRewardVideoClick(param, listener); }
            @Override public void onRenderFail(int code, String message) { callbackRenderFail(param, listener, code, message); }
        };
        wrapper.load(context, events);
    }

    @Override
    public boolean isLoaded() {
        return mHelper != null && mHelper.isLoaded();
    }

    @Override
    public boolean show(Activity activity, AdNativeBean nativeBean) {
        // A true result from checkShowLimit ends the show at once with false.
        if (checkShowLimit(activity, mParam, mListener, nativeBean)) {
            return false;
        }
        // The param's container comes first. Without one, the ad is drawn into the activity's
        // content view.
        ViewGroup container = mParam.getContainer() != null ? mParam.getContainer()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        return wrapper.show(activity, container, nativeBean, events);
    }

    @Override
    public void pause() {
        if (mHelper != null) mHelper.pause();
    }

    @Override
    public void resume() {
        if (mHelper != null) mHelper.resume();
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        if (mHelper != null) mHelper.destroyAd();
    }
}
