/*
 * Binds the item_child layout and one TextView; the root RelativeLayout is exposed both as the
 * root and as the layout field. inflate creates the view, and bind finds tv_context, throwing if
 * it is absent. Each static entry first offers its call to PatchProxy through changeQuickRedirect.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pc.fragment.feedback.R;

public final class ItemChildBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same object as rootView, taken from the cast in bind rather than from an id lookup.
     */
    @NonNull
    public final RelativeLayout layout;

    @NonNull
    public final TextView tvContext;

    private ItemChildBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layout,
            @NonNull TextView tvContext) {
        this.rootView = rootView;
        this.layout = layout;
        this.tvContext = tvContext;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChildBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, "do(LayoutInflater)", new Class[]{LayoutInflater.class}, ItemChildBinding.class);
        if (proxy.isSupported) {
            return (ItemChildBinding) proxy.result;
        }
        // No parent and no attachment, so the root gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "do(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, ItemChildBinding.class);
        if (proxy.isSupported) {
            return (ItemChildBinding) proxy.result;
        }
        // Inflated without attaching so bind receives the item root; attachToParent true with a
        // null parent throws at addView.
        View root = inflater.inflate(R.layout.item_child, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChildBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "do(View)", new Class[]{View.class}, ItemChildBinding.class);
        if (proxy.isSupported) {
            return (ItemChildBinding) proxy.result;
        }
        // Casting the root first means a root that is not a RelativeLayout throws
        // ClassCastException before any lookup.
        RelativeLayout layout = (RelativeLayout) rootView;
        // i is kept for the message below, which names tv_context when that lookup returns null.
        int i = R.id.tv_context;
        TextView tvContext = rootView.findViewById(R.id.tv_context);
        if (tvContext != null) {
            return new ItemChildBinding((RelativeLayout) rootView, layout, tvContext);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
