/*
 * Wraps the load_dialog layout so callers reach its progress bar and text view through typed
 * fields instead of repeated lookups. Both inflate overloads lead into bind, which finds each
 * required child by id and builds the instance; the one-argument inflate just forwards with no
 * parent. Each static entry first offers the call to PatchProxy along with the shared
 * changeQuickRedirect field, and returns the proxy's result whenever it reports the call as
 * supported.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pc.fragment.feedback.R;

/**
 * LoadDialog ViewBinding。
 */
public final class LoadDialogBinding implements ViewBinding {
    /**
     * Shared by all three static entry points; it is public and nothing in this class assigns it,
     * so whatever sets it from outside decides what the proxy checks below see.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar pbLoad;

    @NonNull
    public final TextView tvLoadDialog;

    /**
     * Private, so instances come only from bind, which has already checked every view for null.
     */
    private LoadDialogBinding(
            @NonNull LinearLayout rootView,
            @NonNull ProgressBar pbLoad,
            @NonNull TextView tvLoadDialog
    ) {
        this.rootView = rootView;
        this.pbLoad = pbLoad;
        this.tvLoadDialog = tvLoadDialog;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // The argument array, signature string and class array describe this overload to the
        // proxy; when isSupported is true the proxy's result is returned and the forwarding below
        // never runs.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, "do(LayoutInflater)", new Class[]{LayoutInflater.class}, LoadDialogBinding.class);
        if (patchProxyResult.isSupported) {
            return (LoadDialogBinding) patchProxyResult.result;
        }
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToParent is handed to the proxy boxed as a Byte, 1 for true and 0 for false.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "do(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, LoadDialogBinding.class);
        if (patchProxyResult.isSupported) {
            return (LoadDialogBinding) patchProxyResult.result;
        }
        // Inflating with attach false but the real parent lets the inflater use parent to build
        // layout params; attaching is then done by hand, so attachToParent true needs a non-null
        // parent or addView throws.
        View root = inflater.inflate(R.layout.load_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadDialogBinding bind(@NonNull View rootView) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "do(View)", new Class[]{View.class}, LoadDialogBinding.class);
        if (patchProxyResult.isSupported) {
            return (LoadDialogBinding) patchProxyResult.result;
        }
        // Children are looked up in order, pb_load then tv_load_dialog, and the first one missing
        // ends the search: a layout with the progress bar but no text view throws naming
        // tv_load_dialog. The root is cast to LinearLayout, so a root of any other type fails with
        // a ClassCastException.
        int pbLoadId = R.id.pb_load;
        ProgressBar pbLoad = rootView.findViewById(pbLoadId);
        if (pbLoad != null) {
            int tvLoadDialogId = R.id.tv_load_dialog;
            TextView tvLoadDialog = rootView.findViewById(tvLoadDialogId);
            if (tvLoadDialog != null) {
                return new LoadDialogBinding((LinearLayout) rootView, pbLoad, tvLoadDialog);
            }
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(tvLoadDialogId));
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(pbLoadId));
    }
}
