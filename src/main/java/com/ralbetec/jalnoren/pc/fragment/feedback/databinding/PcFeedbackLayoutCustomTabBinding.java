/*
 * Binds the pc_feedback_layout_custom_tab layout, exposing its unread-count view as a typed field
 * on top of an AutoRelativeLayout root. Calls flow from inflate without a parent to the
 * three-argument inflate, then to bind, which does the single id lookup and constructs the
 * binding. Before doing any work, each static method hands its arguments to PatchProxy along with
 * changeQuickRedirect and returns early with the proxy's result whenever isSupported is true.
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
import com.ralbetec.jalnoren.pc.fragment.feedback.widget.UnReadNumberTextView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

/**
 * pc_feedback_layout_custom_tab ViewBinding。
 */
public final class PcFeedbackLayoutCustomTabBinding implements ViewBinding {
    /**
     * Static and public, so one value governs the proxy checks of every method in this class;
     * nothing here writes it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final UnReadNumberTextView unReadNumberTv;

    /**
     * Only bind calls this, after the lookup has confirmed unReadNumberTv exists, which is what
     * keeps the NonNull field honest.
     */
    private PcFeedbackLayoutCustomTabBinding(
            @NonNull AutoRelativeLayout rootView,
            @NonNull UnReadNumberTextView unReadNumberTv
    ) {
        this.rootView = rootView;
        this.unReadNumberTv = unReadNumberTv;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PcFeedbackLayoutCustomTabBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegating with a null parent and false means the root's layout attributes have no
        // container to be resolved against.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, "do(LayoutInflater)", new Class[]{LayoutInflater.class}, PcFeedbackLayoutCustomTabBinding.class);
        if (patchProxyResult.isSupported) {
            return (PcFeedbackLayoutCustomTabBinding) patchProxyResult.result;
        }
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PcFeedbackLayoutCustomTabBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The signature string and class array identify this overload to the proxy, and the
        // boolean travels boxed as a Byte of 1 or 0.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "do(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PcFeedbackLayoutCustomTabBinding.class);
        if (patchProxyResult.isSupported) {
            return (PcFeedbackLayoutCustomTabBinding) patchProxyResult.result;
        }
        View root = inflater.inflate(R.layout.pc_feedback_layout_custom_tab, parent, false);
        // Adding the view here rather than passing true to inflate keeps root as the inflated
        // layout itself, since inflate with attach true returns the parent instead.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PcFeedbackLayoutCustomTabBinding bind(@NonNull View rootView) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "do(View)", new Class[]{View.class}, PcFeedbackLayoutCustomTabBinding.class);
        if (patchProxyResult.isSupported) {
            return (PcFeedbackLayoutCustomTabBinding) patchProxyResult.result;
        }
        // With one required child the only lookup failure is a missing unReadNumberTv, reported
        // through a NullPointerException carrying its resource name; the root must also be an
        // AutoRelativeLayout for the cast to succeed.
        int unReadNumberTvId = R.id.unReadNumberTv;
        UnReadNumberTextView unReadNumberTv = rootView.findViewById(unReadNumberTvId);
        if (unReadNumberTv != null) {
            return new PcFeedbackLayoutCustomTabBinding((AutoRelativeLayout) rootView, unReadNumberTv);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(unReadNumberTvId));
    }
}
