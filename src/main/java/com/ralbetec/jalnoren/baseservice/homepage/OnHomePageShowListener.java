package com.ralbetec.jalnoren.baseservice.homepage;

import android.os.Bundle;

import java.util.Map;

/**
 * The home page activity, as HomePageShowManager sees it.
 */
public interface OnHomePageShowListener {
    /**
     * Extra parameters for the home page dialog chain; may be null.
     */
    Map<String, Object> getHomePageShowParams(boolean isFirstShow);

    /**
     * Called when the dialog chain is done; true when the home page was shown.
     */
    boolean showHomePage(boolean isFirstShow, Bundle bundle);
}
