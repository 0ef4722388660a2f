package com.ralbetec.jalnoren.ad.core;

import android.content.Context;

/** What a C2S price request needs: contexts, the unit's param and where to send the price. */
public interface IC2sGetPriceParam {
    Context getContext();

    Context getLoadContext();

    AdParam.Base getParam();

    IAdListener.IBiddingListener getListener();
}
