/*
 * Gives typed access to the views of the activity_ad_personalized_recommendation layout, an
 * AutoLinearLayout root holding two ImageViews, an AutoRelativeLayout and an AutoTextView. Either
 * inflate overload ends in bind, and bind can also be handed a root that was already inflated
 * elsewhere. Each of the three static entry points first calls PatchProxy.proxy with the shared
 * changeQuickRedirect field. When the returned result reports isSupported, its value is returned
 * and the local body never runs.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pc.fragment.feedback.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class ActivityAdPersonalizedRecommendationBinding implements ViewBinding {
    /**
     * Static field shared by inflate, inflate and bind, passed to every PatchProxy.proxy call as
     * the redirect argument.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final AutoLinearLayout rootView;
    @NonNull
    public final ImageView cbAd;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final AutoRelativeLayout rlClose;
    @NonNull
    public final AutoTextView tvContent;

    private ActivityAdPersonalizedRecommendationBinding(@NonNull AutoLinearLayout rootView, @NonNull ImageView cbAd, @NonNull ImageView ivClose, @NonNull AutoRelativeLayout rlClose, @NonNull AutoTextView tvContent) {
        this.rootView = rootView;
        this.cbAd = cbAd;
        this.ivClose = ivClose;
        this.rlClose = rlClose;
        this.tvContent = tvContent;
    }

    @NonNull
    @Override
    public AutoLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAdPersonalizedRecommendationBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, "do(LayoutInflater)", new Class[]{LayoutInflater.class}, ActivityAdPersonalizedRecommendationBinding.class);
        // Delegates with a null parent and attachToParent false, so the view gets no parent layout
        // params and is left detached.
        return patchProxyResult.isSupported ? (ActivityAdPersonalizedRecommendationBinding) patchProxyResult.result : inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAdPersonalizedRecommendationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean travels to PatchProxy boxed as a Byte, 1 or 0, while the class array
        // describes it as Boolean.TYPE.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "do(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, ActivityAdPersonalizedRecommendationBinding.class);
        if (patchProxyResult.isSupported) {
            return (ActivityAdPersonalizedRecommendationBinding) patchProxyResult.result;
        }
        // Passing false keeps the inflater from attaching, so it returns the layout's own root
        // rather than parent, and bind receives the view it expects.
        View root = inflater.inflate(R.layout.activity_ad_personalized_recommendation, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, so a null parent with true throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAdPersonalizedRecommendationBinding bind(@NonNull View rootView) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "do(View)", new Class[]{View.class}, ActivityAdPersonalizedRecommendationBinding.class);
        if (patchProxyResult.isSupported) {
            return (ActivityAdPersonalizedRecommendationBinding) patchProxyResult.result;
        }
        // The id is reassigned before each lookup, so on failure it holds the first view not
        // found: with cbAd and ivClose found but rlClose absent, the exception names rlClose.
        int id = R.id.cbAd;
        ImageView imageView = rootView.findViewById(id);
        if (imageView != null) {
            id = R.id.ivClose;
            ImageView closeView = rootView.findViewById(id);
            if (closeView != null) {
                id = R.id.rlClose;
                AutoRelativeLayout autoRelativeLayout = rootView.findViewById(id);
                if (autoRelativeLayout != null) {
                    id = R.id.tvContent;
                    AutoTextView autoTextView = rootView.findViewById(id);
                    if (autoTextView != null) {
                        // Reached only when all four lookups return non-null; the cast throws
                        // ClassCastException if the root is not an AutoLinearLayout.
                        return new ActivityAdPersonalizedRecommendationBinding((AutoLinearLayout) rootView, imageView, closeView, autoRelativeLayout, autoTextView);
                    }
                }
            }
        }
        // Reports the id as its resource name, falling through from any of the four failed checks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
