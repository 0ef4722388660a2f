package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;

/** Base of the ad sources' interstitial helpers: keeps the param and listener of the current load. */
public abstract class BaseInterstitialHelper extends BaseHelper {
    protected AdParam.Interstitial mParam;
    protected IAdListener.InterstitialListener mListener;

    public BaseInterstitialHelper(Context context) {
        super(context);
    }

    @Override
    public void loadAd(Context context, AdParam.Base param, IAdListener listener) {
        init(param);
        this.listener = listener;
        load(context, (AdParam.Interstitial) param, (IAdListener.InterstitialListener) listener);
    }

    /** Subclasses start the SDK load after calling this. */
    public void load(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
        this.mParam = param;
        this.mListener = listener;
        this.listener = listener;
    }

    public abstract boolean show(Activity activity, AdNativeBean nativeBean);
}
