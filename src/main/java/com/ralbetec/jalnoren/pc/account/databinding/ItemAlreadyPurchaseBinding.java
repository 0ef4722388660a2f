/*
 * Gives typed references to the two views of the item_already_purchase layout, whose root is an
 * AutoFrameLayout. The one-argument inflate forwards to the three-argument one with no parent.
 * That overload inflates detached, optionally adds the root to the parent, and passes it to bind.
 * bind finds parentLl, then titleTv, and throws a NullPointerException naming the first one
 * missing. Each static method first lets PatchProxy answer the call.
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
import com.superdo.magina.autolayout.widget.AutoFrameLayout;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class ItemAlreadyPurchaseBinding implements ViewBinding {
    // Hot-fix hook; PatchProxy routes calls to a patch when one applies.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returned by getRoot; bind casts the given view to AutoFrameLayout, so any other root type
     * fails with ClassCastException.
     */
    @NonNull
    private final AutoFrameLayout rootView;

    @NonNull
    public final AutoLinearLayout parentLl;

    @NonNull
    public final AutoTextView titleTv;

    private ItemAlreadyPurchaseBinding(@NonNull AutoFrameLayout rootView,
            @NonNull AutoLinearLayout parentLl, @NonNull AutoTextView titleTv) {
        this.rootView = rootView;
        this.parentLl = parentLl;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public AutoFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAlreadyPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true,
                "do(LayoutInflater)", new Class[]{LayoutInflater.class}, ItemAlreadyPurchaseBinding.class);
        if (result.isSupported) {
            return (ItemAlreadyPurchaseBinding) result.result;
        }
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAlreadyPurchaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, "do(LayoutInflater,ViewGroup,boolean)",
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, ItemAlreadyPurchaseBinding.class);
        if (result.isSupported) {
            return (ItemAlreadyPurchaseBinding) result.result;
        }
        // attachToRoot stays false so the returned view is the item root, not the parent. Calling
        // with attachToParent true and a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.item_already_purchase, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAlreadyPurchaseBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "do(View)",
                new Class[]{View.class}, ItemAlreadyPurchaseBinding.class);
        if (result.isSupported) {
            return (ItemAlreadyPurchaseBinding) result.result;
        }
        // Records the ID being searched so the code after the labeled block can name the view that
        // was absent.
        int id;
        missingId: {
            // Checked first, so if both views are missing the error names parentLl.
            id = R.id.parentLl;
            AutoLinearLayout parentLl = rootView.findViewById(id);
            if (parentLl == null) {
                break missingId;
            }

            id = R.id.titleTv;
            AutoTextView titleTv = rootView.findViewById(id);
            if (titleTv == null) {
                break missingId;
            }

            return new ItemAlreadyPurchaseBinding((AutoFrameLayout) rootView, parentLl, titleTv);
        }
        // getResourceName gives the full package:type/entry name, e.g. one ending in :id/titleTv
        // when only the title view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
