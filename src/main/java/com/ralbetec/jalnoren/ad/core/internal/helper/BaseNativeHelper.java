package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;

/** Base of the ad sources' native helpers. */
public abstract class BaseNativeHelper extends BaseHelper {

    public BaseNativeHelper(Context context) {
        super(context);
    }

    @Override
    public void loadAd(Context context, AdParam.Base param, IAdListener listener) {
        init(param);
        this.listener = listener;
        load(context, (AdParam.Native) param, (IAdListener.NativeListener) listener);
    }

    public abstract void load(Context context, AdParam.Native param, IAdListener.NativeListener listener);

    /** Binds a loaded native ad to the app's view; sources without a render of their own do nothing. */
    public void prepare(Activity activity, AdParam.Native param, com.ralbetec.jalnoren.ad.core.BaseNativeView nativeView,
                        ViewGroup adContainer, AdNativeBean adNativeBean,
                        com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener nativeViewListener) {
    }
}
