package com.ralbetec.jalnoren.ad.strategy.load;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

/** One load of a placement: where it runs, the placement, the app's param and its listener. */
public class AdLoadRequest<T extends AdParam.Base> {
    private final Context context;
    private final AdPlacement placement;
    private final T param;
    private final AdLoadListener listener;
    private final boolean preLoad;

    public AdLoadRequest(Context context, AdPlacement placement, T param, AdLoadListener listener, boolean preLoad) {
        this.context = context;
        this.placement = placement;
        this.param = param;
        this.listener = listener;
        this.preLoad = preLoad;
    }

    public Context getContext() { return context; }

    /** The context SDK loads run in: the param's own when the app set one, else the request's. */
    public Context getLoadContext() {
        return param != null && param.getLoadContext() != null ? param.getLoadContext() : context;
    }

    public AdPlacement getPlacement() { return placement; }
    public T getParam() { return param; }
    public AdLoadListener getListener() { return listener; }
    public boolean isPreLoad() { return preLoad; }
}
