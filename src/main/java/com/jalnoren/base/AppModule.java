package com.jalnoren.base;

import android.content.Context;

import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;

/**
 * Base of the app's plugin modules (com.jalnoren.plugin.*): a BaseAppModule, so it gets the home
 * page, activity, activity result and permission callbacks.
 */
public abstract class AppModule<T> extends BaseAppModule<T> {

    public AppModule(Context context) {
        super(context);
    }

    /**
     * Whether the module follows fold-screen changes (onFoldChange).
     */
    public boolean isAdaptFold() {
        return false;
    }

    /**
     * The screen was folded or unfolded; isChangeToPad: it now shows the tablet layout.
     */
    public void onFoldChange(boolean isChangeToPad) {
    }
}
