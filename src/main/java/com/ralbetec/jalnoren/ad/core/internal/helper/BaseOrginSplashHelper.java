package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;

/** Base of the ad sources' splash helpers. */
public abstract class BaseOrginSplashHelper extends BaseHelper {

    public BaseOrginSplashHelper(Context context) {
        super(context);
    }

    @Override
    public void loadAd(Context context, AdParam.Base param, IAdListener listener) {
        init(param);
        this.listener = listener;
        load(context, (AdParam.Splash) param, (IAdListener.SplashListener) listener);
    }

    public abstract void load(Context context, AdParam.Splash param, IAdListener.SplashListener listener);

    public abstract boolean show(Activity activity, ViewGroup container, AdNativeBean nativeBean);

    public void addSkipView(ViewGroup skipContainerView, AdParam.Splash splash, IAdListener.SplashListener splashListener) {
    }
}
