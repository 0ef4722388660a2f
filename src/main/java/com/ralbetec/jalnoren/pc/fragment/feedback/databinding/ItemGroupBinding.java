/*
 * Binds the item_group layout: an arrow image, a LinearLayout, a title TextView and the root
 * RelativeLayout, which also appears as the layout field. The inflate overloads produce the view,
 * and bind looks up the three children in order, throwing on the first missing one. PatchProxy,
 * with changeQuickRedirect, can answer any static entry first.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pc.fragment.feedback.R;

public final class ItemGroupBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final LinearLayout linExGroup;

    /**
     * Same object as rootView; bind fills it by casting the root, not by searching for an id.
     */
    @NonNull
    public final RelativeLayout layout;

    @NonNull
    public final TextView tvTitle;

    private ItemGroupBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArrow,
            @NonNull LinearLayout linExGroup, @NonNull RelativeLayout layout,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.linExGroup = linExGroup;
        this.layout = layout;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, "do(LayoutInflater)", new Class[]{LayoutInflater.class}, ItemGroupBinding.class);
        if (proxy.isSupported) {
            return (ItemGroupBinding) proxy.result;
        }
        // Delegates with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "do(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, ItemGroupBinding.class);
        if (proxy.isSupported) {
            return (ItemGroupBinding) proxy.result;
        }
        // attachToRoot false keeps the returned view the item root; parent is added to below only
        // when attachToParent is true, and then it must not be null.
        View root = inflater.inflate(R.layout.item_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGroupBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "do(View)", new Class[]{View.class}, ItemGroupBinding.class);
        if (proxy.isSupported) {
            return (ItemGroupBinding) proxy.result;
        }
        // i follows the lookup order iv_arrow, lin_ex_group, tv_title so the exception can name
        // the first absent view.
        int i = R.id.iv_arrow;
        ImageView ivArrow = rootView.findViewById(R.id.iv_arrow);
        if (ivArrow != null) {
            i = R.id.lin_ex_group;
            LinearLayout linExGroup = rootView.findViewById(R.id.lin_ex_group);
            if (linExGroup != null) {
                // The cast sits between lookups, so a root that is not a RelativeLayout throws
                // ClassCastException only after iv_arrow and lin_ex_group were found.
                RelativeLayout layout = (RelativeLayout) rootView;
                i = R.id.tv_title;
                TextView tvTitle = rootView.findViewById(R.id.tv_title);
                if (tvTitle != null) {
                    return new ItemGroupBinding((RelativeLayout) rootView, ivArrow, linExGroup, layout, tvTitle);
                }
            }
        }
        // E.g. a layout lacking lin_ex_group ends here with i set to R.id.lin_ex_group, and
        // tv_title is never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
