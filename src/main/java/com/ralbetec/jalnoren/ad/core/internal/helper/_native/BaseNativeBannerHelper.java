/*
 * Banner that a source's native ad serves: the load creates the source's native helper, and a
 * NativeFormatWrapper loads through it. The wrapper's events are turned into the base banner
 * callbacks. The Events object made in load is reused by show, so show needs a load first. Loaded
 * state, pause, resume and destroy all follow the native helper.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper._native;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;

import java.util.List;

/** Banner served by a source's native ad, drawn by the app's view (see NativeFormatWrapper). */
public abstract class BaseNativeBannerHelper extends BaseBannerHelper {
    protected BaseNativeHelper mHelper;
    private NativeFormatWrapper wrapper;
    private NativeFormatWrapper.Events events;

    public BaseNativeBannerHelper(Context context) {
        super(context);
    }

    /** The source's native helper that loads the ad. */
    public abstract BaseNativeHelper getNativeHelper(Context context);

    @Override
    public void load(Context context, AdParam.Banner param, IAdListener.BannerListener listener) {
        // Stores mParam and mListener first, because show's checks use them.
        super.load(context, param, listener);
        callbackRequest(param, listener);
        mHelper = getNativeHelper(context);
        wrapper = new NativeFormatWrapper(this, mHelper, param, 0);
        events = new NativeFormatWrapper.Events() {
            // The beans are stored before callbackBannerLoad, whose loadedWith(null) keeps them,
            // so the listener's BAdInfo carries the native ads.
            @Override public void onLoaded(List<AdNativeBean> beans) { adNativeBeans = beans; callbackBannerLoad(param, listener); }
            @Override public void onFail(int code, String message) { callbackRequestFail(param, listener, code, message); }
            @Override public void onShow() { callbackBannerShow(param, listener); }
            @Override public void onClick() { callbackBannerClick(param, listener); }
            @Override public void onRenderFail(int code, String message) { callbackRenderFail(param, listener, code, message); }
        };
        wrapper.load(context, events);
    }

    @Override
    public boolean isLoaded() {
        // Reads the native helper rather than the base flag, so checkShowLimit follows the native
        // load; before any load it is false.
        return mHelper != null && mHelper.isLoaded();
    }

    @Override
    public boolean show(Activity activity, ViewGroup container, AdNativeBean nativeBean) {
        // A missing container, a dead activity or an unloaded native ad is reported as a render
        // failure and nothing is shown.
        if (checkShowLimitWithContainer(activity, mParam, mListener, container, nativeBean)) {
            return false;
        }
        // Reuses the events from load, so the show, click and render-failure reports reach the
        // banner listener.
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
        // The base clears its own flag and show timer; then the native helper destroys its render.
        super.destroyAd();
        if (mHelper != null) mHelper.destroyAd();
    }
}
