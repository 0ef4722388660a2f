package app.recommend.sdk.internal.core.logic;

import android.content.Context;

import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;

/**
 * The application context the SDK was set up with; null before setup.
 */
public class ContextHolder {
    public static Context getContext() {
        WMRConfig config = WMRCoreImpl.getInstance().getConfig();
        if (config == null || config.getContext() == null) {
            return null;
        }
        return config.getContext().getApplicationContext();
    }
}
