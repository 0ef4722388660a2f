package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;

/** Base of the ad sources' reward video helpers: keeps the param and listener of the current load. */
public abstract class BaseRewardVideoHelper extends BaseHelper {
    protected AdParam.RewardVideo mParam;
    protected IAdListener.RewardVideoListener mListener;

    public BaseRewardVideoHelper(Context context) {
        super(context);
    }

    @Override
    public void loadAd(Context context, AdParam.Base param, IAdListener listener) {
        init(param);
        this.listener = listener;
        load(context, (AdParam.RewardVideo) param, (IAdListener.RewardVideoListener) listener);
    }

    /** Subclasses start the SDK load after calling this. */
    public void load(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        this.mParam = param;
        this.mListener = listener;
        this.listener = listener;
    }

    public abstract boolean show(Activity activity, AdNativeBean nativeBean);

    /** Sources that can mute their video override this. */
    public void mute() {
    }

    public boolean isMute() {
        return false;
    }
}
