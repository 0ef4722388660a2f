/*
 * Gives typed references to three views of the view_already_purchase layout, including an
 * EllipsisTextView, under an AutoRelativeLayout root. The one-argument inflate delegates with a
 * null parent and no attachment. The three-argument inflate inflates detached, attaches only on
 * request, and hands the root to bind. bind looks up alreadyPurchaseMoreLl, alreadyPurchaseTv and
 * titleTv in that order and fails on the first absent one. PatchProxy may answer any static call
 * before this logic runs.
 */
package com.ralbetec.jalnoren.pc.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pc.account.R;
import com.ralbetec.jalnoren.pc.account.widget.EllipsisTextView;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * Once bound, an instance keeps final references to one view tree; a new tree needs a new call to
 * bind.
 */
public final class ViewAlreadyPurchaseBinding implements ViewBinding {
    // Hot-fix hook; PatchProxy routes calls to a patch when one applies.
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final AutoLinearLayout alreadyPurchaseMoreLl;

    @NonNull
    public final EllipsisTextView alreadyPurchaseTv;

    /**
     * The ID name titleTv also appears in item_already_purchase; bind resolves it only within the
     * subtree of the view it is given.
     */
    @NonNull
    public final AutoTextView titleTv;

    private ViewAlreadyPurchaseBinding(@NonNull AutoRelativeLayout rootView,
            @NonNull AutoLinearLayout alreadyPurchaseMoreLl,
            @NonNull EllipsisTextView alreadyPurchaseTv, @NonNull AutoTextView titleTv) {
        this.rootView = rootView;
        this.alreadyPurchaseMoreLl = alreadyPurchaseMoreLl;
        this.alreadyPurchaseTv = alreadyPurchaseTv;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAlreadyPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true,
                "do(LayoutInflater)", new Class[]{LayoutInflater.class}, ViewAlreadyPurchaseBinding.class);
        if (result.isSupported) {
            return (ViewAlreadyPurchaseBinding) result.result;
        }
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAlreadyPurchaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, "do(LayoutInflater,ViewGroup,boolean)",
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, ViewAlreadyPurchaseBinding.class);
        if (result.isSupported) {
            return (ViewAlreadyPurchaseBinding) result.result;
        }
        // Inflating with attachToRoot false makes inflate return this layout's root, which bind
        // requires; the parent, if any, only supplies layout params here.
        View root = inflater.inflate(R.layout.view_already_purchase, parent, false);
        // A true flag with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAlreadyPurchaseBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "do(View)",
                new Class[]{View.class}, ViewAlreadyPurchaseBinding.class);
        if (result.isSupported) {
            return (ViewAlreadyPurchaseBinding) result.result;
        }
        // Holds the last ID tried so the throw below reports exactly which view was absent.
        int id;
        missingId: {
            id = R.id.alreadyPurchaseMoreLl;
            AutoLinearLayout alreadyPurchaseMoreLl = rootView.findViewById(id);
            if (alreadyPurchaseMoreLl == null) {
                break missingId;
            }

            id = R.id.alreadyPurchaseTv;
            // Typed as EllipsisTextView, so any other view type under this ID throws
            // ClassCastException at this assignment instead of the missing-view error.
            EllipsisTextView alreadyPurchaseTv = rootView.findViewById(id);
            if (alreadyPurchaseTv == null) {
                break missingId;
            }

            id = R.id.titleTv;
            AutoTextView titleTv = rootView.findViewById(id);
            if (titleTv == null) {
                break missingId;
            }

            // The root cast happens only after all three lookups succeed, so a root of another
            // type fails with ClassCastException rather than the missing-view message.
            return new ViewAlreadyPurchaseBinding((AutoRelativeLayout) rootView,
                    alreadyPurchaseMoreLl, alreadyPurchaseTv, titleTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
