package com.ralbetec.jalnoren.ad.core;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;

import java.util.List;

/**
 * The app's own view for a native ad. showNative inflates getLayoutRes() into the container,
 * lets the subclass find its views (onRootViewCreate, findView, adapterUI), fills title, text,
 * icon and images (setViews), then hands the views to the ad source's render, which binds the
 * SDK ad to them and reports show, click and render failure to the listener.
 */
public abstract class BaseNativeView {
    protected ViewGroup rootView;
    protected ViewGroup container;
    protected AdParam.Native param;
    protected AdNativeBean adNativeBean;
    protected IBaseNativeViewListener nativeViewListener;

    public int getLayoutRes() { return 0; }
    public String getTag() { return getClass().getSimpleName(); }
    public ViewGroup getRootView() { return rootView; }
    public ViewGroup getAdContainer() { return null; }
    public TextView getTitleView() { return null; }
    public TextView getDescView() { return null; }
    public ImageView getIconView() { return null; }
    public ImageView getLogoView() { return null; }
    /** The view's own ad-logo drawable (0: the ad source's logo is used). */
    public int getLogoRes() { return 0; }
    /** Views whose tap plays the ad's audio again. */
    public List<View> getPlayAudioViewList() { return null; }
    public ImageView getDislikeView() { return null; }
    public List<ImageView> getImageViewList() { return null; }
    public ViewGroup getVideoLayout() { return null; }
    /** The view whose click opens the ad's action (download, landing page); none by default. */
    public View getCreativeView() { return null; }
    public List<View> getClickViewList() { return null; }
    public List<View> getCloseViewList() { return null; }
    public List<View> getToLandingPageClickViewList() { return null; }
    public ViewGroup getComplianceContainer() { return null; }
    public TextView getComplianceAppNameView() { return null; }
    public TextView getComplianceAppCompNameView() { return null; }
    public TextView getComplianceAppVersionView() { return null; }
    public View getComplianceAppPrivacyView() { return null; }
    public View getComplianceAppPermissionView() { return null; }
    public View getComplianceAppDetailView() { return null; }

    public void onRootViewCreate(ViewGroup rootView) {
        this.rootView = rootView;
    }

    public void findView(ViewGroup rootView) {
    }

    public void adapterUI(ViewGroup rootView) {
    }

    /** Fills the texts of the bean into the title and description views. */
    public void setViews(Context context, AdNativeBean adNativeBean, AdParam.Native param,
                         IBaseNativeViewListener nativeViewCallback) {
        AdNativeContentBean content = adNativeBean == null ? null : adNativeBean.getContent();
        if (content == null) {
            return;
        }
        if (getTitleView() != null && content.getTitle() != null) {
            getTitleView().setText(content.getTitle());
        }
        if (getDescView() != null && content.getDescription() != null) {
            getDescView().setText(content.getDescription());
        }
    }

    public void showNative(AdParam.Native param, AdNativeBean nativeBean, ViewGroup container,
                           IBaseNativeViewListener listener) {
        this.param = param;
        this.adNativeBean = nativeBean;
        this.container = container;
        this.nativeViewListener = listener;
        if (container == null) {
            if (listener != null) listener.onAdRenderFail(50014, CoreErrorCode.getErrorMessage(50014, "container is null"));
            return;
        }
        Context context = container.getContext();
        ViewGroup root;
        if (getLayoutRes() != 0) {
            root = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutRes(), container, false);
        } else {
            root = new android.widget.FrameLayout(context);
        }
        container.removeAllViews();
        container.addView(root);
        onRootViewCreate(root);
        findView(root);
        adapterUI(root);
        setViews(context, nativeBean, param, listener);
        Activity activity = context instanceof Activity ? (Activity) context : null;
        JalnoRenAd.getInstance().prepareNative(activity, param, this, container, nativeBean, listener);
    }

    public void destroyNative() {
        if (container != null) {
            container.removeAllViews();
        }
        rootView = null;
    }
}
