package com.ralbetec.jalnoren.wmrecommend.core.bean;

import android.content.Context;

import java.util.Map;

/**
 * What the host app gives the recommend SDK: a context, the child's age and UI hook, analytics,
 * headers, and whether a click may download the package itself.
 */
public class WMRConfig {
    public Context context;
    public ICallback callback;
    public IAnalyticsInterface iAnalyticsInterface;
    public String headInDemoMode;
    public String aiolosProductId;
    public boolean downloadAppMode;

    public interface ICallback {
        /**
         * The child's age as a number in text.
         */
        String getAdAge();

        void updateUiData(Map<String, String> map);
    }

    public interface IAnalyticsInterface {
        void recordEvent(String eventId);
    }

    public Context getContext() { return context; }
    public void setContext(Context context) { this.context = context; }
    public ICallback getCallback() { return callback; }
    public void setCallback(ICallback callback) { this.callback = callback; }
    public IAnalyticsInterface getIAnalyticsInterface() { return iAnalyticsInterface; }
    public void setIAnalyticsInterface(IAnalyticsInterface analytics) { this.iAnalyticsInterface = analytics; }
    public String getHeadInDemoMode() { return headInDemoMode; }
    public void setHeadInDemoMode(String headInDemoMode) { this.headInDemoMode = headInDemoMode; }
    public String getAiolosProductId() { return aiolosProductId; }
    public void setAiolosProductId(String aiolosProductId) { this.aiolosProductId = aiolosProductId; }
    public boolean isDownloadAppMode() { return downloadAppMode; }
    public void setDownloadAppMode(boolean downloadAppMode) { this.downloadAppMode = downloadAppMode; }
}
