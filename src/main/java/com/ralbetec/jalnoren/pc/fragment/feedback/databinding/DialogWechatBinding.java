/*
 * Gives typed access to the dialog_wechat layout, an AutoRelativeLayout root holding one ImageView
 * and three AutoTextViews. Both inflate overloads lead into bind, which looks the four children up
 * in order and throws naming the first one absent. Before doing any of this, every static method
 * calls PatchProxy.proxy with changeQuickRedirect and returns the proxied value when it is marked
 * isSupported.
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
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class DialogWechatBinding implements ViewBinding {
    /**
     * Static redirect argument that all three factory methods pass to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final AutoRelativeLayout rootView;
    @NonNull
    public final ImageView ivWechatQr;
    @NonNull
    public final AutoTextView tvCancel;
    @NonNull
    public final AutoTextView tvConfirm;
    @NonNull
    public final AutoTextView tvTipInfo;

    /**
     * Kept private so instances only come from bind, which guarantees every field is non-null.
     */
    private DialogWechatBinding(@NonNull AutoRelativeLayout rootView, @NonNull ImageView ivWechatQr, @NonNull AutoTextView tvCancel, @NonNull AutoTextView tvConfirm, @NonNull AutoTextView tvTipInfo) {
        this.rootView = rootView;
        this.ivWechatQr = ivWechatQr;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvTipInfo = tvTipInfo;
    }

    @NonNull
    @Override
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWechatBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, "do(LayoutInflater)", new Class[]{LayoutInflater.class}, DialogWechatBinding.class);
        // Falls back to the three-argument overload with a null parent and no attaching.
        return patchProxyResult.isSupported ? (DialogWechatBinding) patchProxyResult.result : inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWechatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The flag is encoded as Byte 1 or 0 in the argument array for PatchProxy.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "do(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, DialogWechatBinding.class);
        if (patchProxyResult.isSupported) {
            return (DialogWechatBinding) patchProxyResult.result;
        }
        // Inflating with attach false makes the inflater return the dialog root itself, which is
        // what bind must cast.
        View root = inflater.inflate(R.layout.dialog_wechat, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when parent is null and attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWechatBinding bind(@NonNull View rootView) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "do(View)", new Class[]{View.class}, DialogWechatBinding.class);
        if (patchProxyResult.isSupported) {
            return (DialogWechatBinding) patchProxyResult.result;
        }
        // Lookups run in the order iv_wechat_qr, tv_cancel, tv_confirm, tv_tipInfo, updating id
        // before each so a failure on tv_confirm reports tv_confirm.
        int id = R.id.iv_wechat_qr;
        ImageView imageView = rootView.findViewById(id);
        if (imageView != null) {
            id = R.id.tv_cancel;
            AutoTextView autoTextView = rootView.findViewById(id);
            if (autoTextView != null) {
                id = R.id.tv_confirm;
                AutoTextView autoTextView2 = rootView.findViewById(id);
                if (autoTextView2 != null) {
                    id = R.id.tv_tipInfo;
                    AutoTextView autoTextView3 = rootView.findViewById(id);
                    if (autoTextView3 != null) {
                        // The root cast throws ClassCastException unless the layout root is an
                        // AutoRelativeLayout.
                        return new DialogWechatBinding((AutoRelativeLayout) rootView, imageView, autoTextView, autoTextView2, autoTextView3);
                    }
                }
            }
        }
        // Builds the message from the resource name of whichever id failed last.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
