/*
 * Binds the view_contact_qrcode layout, giving callers typed references to a linear container, an
 * image view and a text view under an AutoFrameLayout root. The single-argument inflate forwards
 * to the three-argument one, which inflates, optionally attaches and calls bind; bind resolves the
 * three children by id and constructs the instance. Each of these static entries first asks
 * PatchProxy, using the shared changeQuickRedirect field, whether it handles the call, and returns
 * that result instead when it does.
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
import com.superdo.magina.autolayout.widget.AutoFrameLayout;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * view_contact_qrcode ViewBinding。
 */
public final class ViewContactQrcodeBinding implements ViewBinding {
    /**
     * Nothing in this class assigns it; the same static value is passed to each proxy call below,
     * whichever binding is being built.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final AutoFrameLayout rootView;

    @NonNull
    public final AutoLinearLayout parentLl;

    @NonNull
    public final ImageView qrcodeIv;

    @NonNull
    public final AutoTextView titleTv;

    /**
     * Private, so bind is the only way in and every field is known to be non-null once
     * constructed.
     */
    private ViewContactQrcodeBinding(
            @NonNull AutoFrameLayout rootView,
            @NonNull AutoLinearLayout parentLl,
            @NonNull ImageView qrcodeIv,
            @NonNull AutoTextView titleTv
    ) {
        this.rootView = rootView;
        this.parentLl = parentLl;
        this.qrcodeIv = qrcodeIv;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public AutoFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewContactQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
        // When the proxy reports isSupported, its result is cast and returned and the default
        // forwarding with a null parent is skipped.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, "do(LayoutInflater)", new Class[]{LayoutInflater.class}, ViewContactQrcodeBinding.class);
        if (patchProxyResult.isSupported) {
            return (ViewContactQrcodeBinding) patchProxyResult.result;
        }
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewContactQrcodeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToParent goes into the Object array as a Byte of 1 or 0, while Boolean.TYPE in the
        // class array records the declared parameter type.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "do(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, ViewContactQrcodeBinding.class);
        if (patchProxyResult.isSupported) {
            return (ViewContactQrcodeBinding) patchProxyResult.result;
        }
        // The view is inflated detached and added afterwards so the method still returns a binding
        // around the layout root; when attachToParent is false, parent only shapes the layout
        // params and may be null.
        View root = inflater.inflate(R.layout.view_contact_qrcode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewContactQrcodeBinding bind(@NonNull View rootView) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "do(View)", new Class[]{View.class}, ViewContactQrcodeBinding.class);
        if (patchProxyResult.isSupported) {
            return (ViewContactQrcodeBinding) patchProxyResult.result;
        }
        // Lookups run parentLl, qrcodeIv, titleTv, nested so each later id is read only once the
        // earlier view is found; with parentLl and qrcodeIv present but titleTv missing, the
        // exception names titleTv and the two found views are discarded.
        int parentLlId = R.id.parentLl;
        AutoLinearLayout parentLl = rootView.findViewById(parentLlId);
        if (parentLl != null) {
            int qrcodeIvId = R.id.qrcodeIv;
            ImageView qrcodeIv = rootView.findViewById(qrcodeIvId);
            if (qrcodeIv != null) {
                int titleTvId = R.id.titleTv;
                AutoTextView titleTv = rootView.findViewById(titleTvId);
                if (titleTv != null) {
                    // The cast assumes the bound root is an AutoFrameLayout; a root of another
                    // type throws ClassCastException even when all three children were found.
                    return new ViewContactQrcodeBinding((AutoFrameLayout) rootView, parentLl, qrcodeIv, titleTv);
                }
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(titleTvId));
            }
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(qrcodeIvId));
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(parentLlId));
    }
}
