package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;

/** Base of the ad sources' banner helpers. */
public abstract class BaseBannerHelper extends BaseHelper {

    public BaseBannerHelper(Context context) {
        super(context);
    }

    @Override
    public void loadAd(Context context, AdParam.Base param, IAdListener listener) {
        init(param);
        this.listener = listener;
        load(context, (AdParam.Banner) param, (IAdListener.BannerListener) listener);
    }

    public abstract void load(Context context, AdParam.Banner param, IAdListener.BannerListener listener);

    public abstract boolean show(Activity activity, ViewGroup container, AdNativeBean nativeBean);
}
