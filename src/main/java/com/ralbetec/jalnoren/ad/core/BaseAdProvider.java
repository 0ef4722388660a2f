package com.ralbetec.jalnoren.ad.core;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * One ad source (network). It initialises its SDK once per app id and makes the helper that
 * loads a param of a given format; the helper is kept per param until the param is destroyed.
 * Init status: 0 not inited, 1 initing, 2 inited, 4 failed (mInitFailMessage says why).
 */
public abstract class BaseAdProvider {
    protected int mInitStatus = 0;
    protected String mInitFailMessage;
    private String initedAppId;
    private final Map<AdParam.Base, BaseHelper> helpers = new IdentityHashMap<>();

    public interface IInitCallback {
        void onSuccess();

        void onFail();
    }

    /** The helper class for a param, or null when the source has none for that format. */
    public abstract Class getHelperClass(Context context, AdParam.Base adParam);

    public String getVersion() {
        return "";
    }

    public void init(Context context, String appId, String appKey) {
        init(context, null, appId, appKey, null);
    }

    public void init(Context context, Activity activity, String appId, String appKey, IInitCallback iInitCallback) {
        setIniting();
        setInited(appId);
        if (iInitCallback != null) {
            iInitCallback.onSuccess();
        }
    }

    /** Initialises with the app's config (the source's app id in it). */
    public void init(Context context, AdConfig adConfig) {
    }

    public void updatePersonalData(boolean disablePersonalData) {
    }

    public void destroy(Context context) {
    }

    protected void setIniting() {
        mInitStatus = 1;
    }

    protected void setInited(String appId) {
        mInitStatus = 2;
        initedAppId = appId;
    }

    public boolean isInited(String appId) {
        return mInitStatus == 2 && appId != null && appId.equals(initedAppId);
    }

    public int getInitStatus() {
        return mInitStatus;
    }

    public String getInitFailMessage() {
        return mInitFailMessage;
    }

    /**
     * The helper bound to this param, made on first use from getHelperClass (its constructor
     * takes a Context). Null when the source has no helper for the param.
     */
    public synchronized BaseHelper getBaseHelper(Context context, AdParam.Base param) {
        if (param == null) {
            return null;
        }
        BaseHelper helper = helpers.get(param);
        if (helper != null) {
            return helper;
        }
        Class helperClass = getHelperClass(context, param);
        if (helperClass == null) {
            return null;
        }
        try {
            helper = (BaseHelper) helperClass.getConstructor(Context.class).newInstance(context);
            helper.init(param);
            helpers.put(param, helper);
            return helper;
        } catch (Exception e) {
            LogUtil.e(() -> "getBaseHelper " + helperClass, e);
            return null;
        }
    }

    public synchronized BaseHelper getHelper(AdParam.Base param) {
        return param == null ? null : helpers.get(param);
    }

    public synchronized void removeHelper(AdParam.Base param) {
        helpers.remove(param);
    }
}
