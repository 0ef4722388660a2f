/*
 * Binds the item_radiobutton layout: a RelativeLayout root holding one BBRadioButton. inflate
 * builds the view and hands it to bind, which finds rb_type or throws. Each static entry first
 * lets PatchProxy, with changeQuickRedirect, replace its result.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pc.fragment.feedback.R;
import com.ralbetec.jalnoren.pc.fragment.feedback.widget.BBRadioButton;

public final class ItemRadiobuttonBinding implements ViewBinding {
    /**
     * Read by every PatchProxy.proxy call in this class; the class itself never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final BBRadioButton rbType;

    /**
     * Private, so bind is the only path, and it calls this only once rbType is known to be
     * non-null.
     */
    private ItemRadiobuttonBinding(@NonNull RelativeLayout rootView, @NonNull BBRadioButton rbType) {
        this.rootView = rootView;
        this.rbType = rbType;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRadiobuttonBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, "do(LayoutInflater)", new Class[]{LayoutInflater.class}, ItemRadiobuttonBinding.class);
        if (proxy.isSupported) {
            return (ItemRadiobuttonBinding) proxy.result;
        }
        // No parent and no attachment, so the root has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRadiobuttonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "do(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, ItemRadiobuttonBinding.class);
        if (proxy.isSupported) {
            return (ItemRadiobuttonBinding) proxy.result;
        }
        // Inflating without attaching keeps the returned view the item root; attachToParent true
        // needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_radiobutton, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRadiobuttonBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "do(View)", new Class[]{View.class}, ItemRadiobuttonBinding.class);
        if (proxy.isSupported) {
            return (ItemRadiobuttonBinding) proxy.result;
        }
        int i = R.id.rb_type;
        // If rb_type is missing, i still equals R.id.rb_type and its resource name completes the
        // exception message; if the button is found but the root is not a RelativeLayout, bind
        // fails at the cast instead.
        BBRadioButton rbType = rootView.findViewById(R.id.rb_type);
        if (rbType != null) {
            return new ItemRadiobuttonBinding((RelativeLayout) rootView, rbType);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
