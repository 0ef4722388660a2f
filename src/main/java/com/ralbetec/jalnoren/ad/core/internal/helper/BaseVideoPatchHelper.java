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
}
