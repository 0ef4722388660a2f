package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;

/** Base of the ad sources' native express (template) helpers: keeps the param and listener of the current load. */
public abstract class BaseNativeExpressHelper extends BaseHelper {
    protected AdParam.NativeExpress mParam;
    protected IAdListener.NativeExpressListener mListener;

    public BaseNativeExpressHelper(Context context) {
        super(context);
    }

    @Override
    public void loadAd(Context context, AdParam.Base param, IAdListener listener) {
        init(param);
        this.listener = listener;
        load(context, (AdParam.NativeExpress) param, (IAdListener.NativeExpressListener) listener);
    }

    /** Subclasses start the SDK load after calling this. */
    public void load(Context context, AdParam.NativeExpress param, IAdListener.NativeExpressListener listener) {
        this.mParam = param;
        this.mListener = listener;
        this.listener = listener;
    }

    protected ViewGroup container;

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public abstract boolean show();
}
