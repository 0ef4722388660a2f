/*
 * Splash base that turns the generic loadAd into a typed load, keeping the splash param and
 * listener for the subclass's SDK load and its later show.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;

/** Base of the ad sources' splash helpers: keeps the param and listener of the current load. */
public abstract class BaseOrginSplashHelper extends BaseHelper {
    protected AdParam.Splash mParam;
    protected IAdListener.SplashListener mListener;

    public BaseOrginSplashHelper(Context context) {
        super(context);
    }

    @Override
    public void loadAd(Context context, AdParam.Base param, IAdListener listener) {
        init(param);
        this.listener = listener;
        // A param or listener of another format fails here with a ClassCastException.
        load(context, (AdParam.Splash) param, (IAdListener.SplashListener) listener);
    }

    /** Subclasses start the SDK load after calling this. */
    public void load(Context context, AdParam.Splash param, IAdListener.SplashListener listener) {
        // The typed copies serve the subclass; listener is also set so the base's show timeout
        // reports to this listener.
        this.mParam = param;
        this.mListener = listener;
        this.listener = listener;
    }

    public abstract boolean show(Activity activity, ViewGroup container, AdNativeBean nativeBean);

    /**
     * No skip view by default; sources that draw their own skip button override this.
     */
    public void addSkipView(ViewGroup skipContainerView, AdParam.Splash splash, IAdListener.SplashListener splashListener) {
    }
}
