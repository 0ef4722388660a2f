/*
 * Binds member_layout_up, exposing its AutoRelativeLayout root and one AutoRoundShadowView child
 * with ID layout. inflate expands the layout and delegates to bind, which finds that child and
 * builds the binding. Both methods ask PatchProxy first through the shared static
 * changeQuickRedirect and return its result when one is supported. When the child is absent, bind
 * throws a NullPointerException naming the ID.
 */
package com.ralbetec.jalnoren.membercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundShadowView;
import com.ralbetec.jalnoren.membercenter.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class MemberUpBinding implements ViewBinding {
    /**
     * Static redirect passed to the proxy in both inflate and bind, so setting it affects both
     * methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final AutoRelativeLayout root;

    @NonNull
    public final AutoRoundShadowView layout;

    private MemberUpBinding(@NonNull AutoRelativeLayout rootView,
                            @NonNull AutoRoundShadowView layout) {
        this.root = rootView;
        this.layout = layout;
    }

    @NonNull
    public static MemberUpBinding inflate(@NonNull LayoutInflater inflater,
                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean reaches the proxy as a Byte of 1 or 0; a supported result skips inflation
        // and binding.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MemberUpBinding.class);
        if (proxyResult.isSupported) {
            return (MemberUpBinding) proxyResult.result;
        }
        // The layout is inflated unattached so the call returns its own root rather than parent;
        // it is attached below only when attachToParent is true.
        View view = inflater.inflate(R.layout.member_layout_up, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MemberUpBinding bind(@NonNull View rootView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "a(View)", new Class[]{View.class}, MemberUpBinding.class);
        if (proxyResult.isSupported) {
            return (MemberUpBinding) proxyResult.result;
        }
        // Holds the single searched ID so that the code after the labeled block can name it when
        // the child is missing.
        int id;
        missingId:
        {
            id = R.id.layout;
            // findViewById is generic, so a view with this ID but of another class throws
            // ClassCastException here instead of reaching the missing-view message.
            AutoRoundShadowView layout = rootView.findViewById(id);
            if (layout == null) {
                break missingId;
            }

            // The root cast to AutoRelativeLayout happens only after the child was found, so a
            // missing child is reported before any wrong root type.
            return new MemberUpBinding((AutoRelativeLayout) rootView, layout);
        }
        // A missing child produces a message ending in id/layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    @NonNull
  @Override

  public AutoRelativeLayout getRoot() {
    // Returns the view originally passed to bind.
    return root;
  }
}
