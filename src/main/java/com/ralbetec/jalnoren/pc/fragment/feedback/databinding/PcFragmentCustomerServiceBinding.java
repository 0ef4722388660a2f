/*
 * Holds typed access to the pc_fragment_customer_service layout, whose AutoFrameLayout root
 * contains an AutoFrameLayout with id parentFl. inflate without a parent forwards to the full
 * inflate, which creates the view tree, attaches it on request and passes it to bind for the
 * lookup. changeQuickRedirect is shared static state read by every static method's PatchProxy
 * check, and a supported check replaces that method's result.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pc.fragment.feedback.R;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;

/**
 * pc_fragment_customer_service ViewBinding。
 */
public final class PcFragmentCustomerServiceBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final AutoFrameLayout rootView;

    /**
     * Same type as rootView but a separate field: rootView is whatever was passed to bind, while
     * parentFl is the view found by id, which is the root itself only if the root carries that id.
     */
    @NonNull
    public final AutoFrameLayout parentFl;

    private PcFragmentCustomerServiceBinding(
            @NonNull AutoFrameLayout rootView,
            @NonNull AutoFrameLayout parentFl
    ) {
        this.rootView = rootView;
        this.parentFl = parentFl;
    }

    @Override
    @NonNull
    public AutoFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PcFragmentCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
        // A supported proxy result cuts the forwarding short, so a patch can change what the
        // one-argument form returns without touching the three-argument form.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, "do(LayoutInflater)", new Class[]{LayoutInflater.class}, PcFragmentCustomerServiceBinding.class);
        if (patchProxyResult.isSupported) {
            return (PcFragmentCustomerServiceBinding) patchProxyResult.result;
        }
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PcFragmentCustomerServiceBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "do(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PcFragmentCustomerServiceBinding.class);
        if (patchProxyResult.isSupported) {
            return (PcFragmentCustomerServiceBinding) patchProxyResult.result;
        }
        // parent is consulted here only for layout params; attaching happens in the next step,
        // which needs parent non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.pc_fragment_customer_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PcFragmentCustomerServiceBinding bind(@NonNull View rootView) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "do(View)", new Class[]{View.class}, PcFragmentCustomerServiceBinding.class);
        if (patchProxyResult.isSupported) {
            return (PcFragmentCustomerServiceBinding) patchProxyResult.result;
        }
        // If parentFl is absent the exception message is "Missing required view with ID: "
        // followed by its full resource name; the cast below also requires the root passed in to
        // be an AutoFrameLayout.
        int parentFlId = R.id.parentFl;
        AutoFrameLayout parentFl = rootView.findViewById(parentFlId);
        if (parentFl != null) {
            return new PcFragmentCustomerServiceBinding((AutoFrameLayout) rootView, parentFl);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(parentFlId));
    }
}
