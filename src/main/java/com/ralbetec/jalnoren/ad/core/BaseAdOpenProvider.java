package com.ralbetec.jalnoren.ad.core;

import android.content.Context;

/** A module that opens another app through that app's own opening SDK (own ads, "OpenExternalApp"). */
public abstract class BaseAdOpenProvider {
    public abstract void open(Context context, BaseAdOpenParam param);
}
