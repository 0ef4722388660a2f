package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.NativeElementLimit;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender;

import java.util.List;

/**
 * Base of the ad sources' native helpers. A native ad is drawn by the app's BaseNativeView; the
 * source's render binds the SDK ad to it in prepare. When a native helper serves another format
 * (a "hybrid" splash, banner ...), mWrappedFormat holds that format's code.
 */
public abstract class BaseNativeHelper extends BaseHelper {
    protected AdParam.Native mParam;
    protected IAdListener.NativeListener mListener;
    protected IAdListener.NativeListener mNativeListener;
    protected BaseNativeViewRender mBaseNativeViewRender;
    protected int mWrappedFormat = -1;
    /** The ads of the last load (the same list the listener got). */
    protected java.util.List<AdNativeBean> mAds = new java.util.ArrayList<>();
    /** Loaded only when every ad has its images ready (else any loaded ad counts). */
    protected boolean isForcePreloadResReady;
    /** Per ad: how many of its images are being preloaded. */
    protected java.util.Map<AdNativeBean, NativeData> mNativeDataMap = new java.util.HashMap<>();

    public static class NativeData {
        public int preLoadTotal;
    }

    public BaseNativeHelper(Context context) {
        super(context);
    }

    @Override
    public void loadAd(Context context, AdParam.Base param, IAdListener listener) {
        init(param);
        this.listener = listener;
        load(context, (AdParam.Native) param, (IAdListener.NativeListener) listener);
    }

    public void load(Context context, AdParam.Native param, IAdListener.NativeListener listener) {
        this.mParam = param;
        this.mListener = listener;
        this.listener = listener;
        com.ralbetec.jalnoren.ad.core.JalnoRenAd.getInstance().bindNativeHelper(param, this);
    }

    @Override
    public void callbackNativeLoad(AdParam.Base base, IAdListener.NativeListener listener, java.util.List<AdNativeBean> beans) {
        mAds = beans == null ? new java.util.ArrayList<>() : beans;
        super.callbackNativeLoad(base, listener, beans);
    }

    public void setWrappedFormat(int wrappedFormat) {
        this.mWrappedFormat = wrappedFormat;
    }

    public boolean isMute() {
        return mParam != null && mParam.isMute();
    }

    /**
     * Whether the ad has every element the param's NativeElementLimit asks for; the names of the
     * missing ones go into notMeetElements.
     */
    public boolean meetNativeElement(AdParam.Native param, AdNativeBean bean, List<String> notMeetElements) {
        NativeElementLimit limit = param == null ? null : param.getNativeElementLimit();
        if (limit == null) {
            return true;
        }
        AdNativeContentBean content = bean == null ? null : bean.getContent();
        if (limit.isNeedTitle() && (content == null || TextUtils.isEmpty(content.getTitle()))) {
            notMeetElements.add("title");
        }
        if (limit.isNeedDesc() && (content == null || TextUtils.isEmpty(content.getDescription()))) {
            notMeetElements.add("desc");
        }
        if (limit.isNeedIcon() && (content == null || TextUtils.isEmpty(content.getIcon()))) {
            notMeetElements.add("icon");
        }
        if (limit.isNeedImage() && (content == null || content.getImgList() == null || content.getImgList().isEmpty())) {
            notMeetElements.add("image");
        }
        return notMeetElements.isEmpty();
    }

    /** Binds a loaded ad to the app's view; the source's override makes its render. */
    public void prepare(Activity activity, AdParam.Native param, BaseNativeView nativeView, ViewGroup adContainer,
                        AdNativeBean adNativeBean, IBaseNativeViewListener nativeViewListener) {
        this.mParam = param;
    }

    @Override
    public void pause() {
        if (mBaseNativeViewRender != null) mBaseNativeViewRender.pause();
    }

    @Override
    public void resume() {
        if (mBaseNativeViewRender != null) mBaseNativeViewRender.resume();
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        if (mBaseNativeViewRender != null) {
            mBaseNativeViewRender.destroy();
            mBaseNativeViewRender = null;
        }
    }
}
