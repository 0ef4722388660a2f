/*
 * Holds typed references to the three views of the item_selecttime layout, whose root is a
 * RelativeLayout. inflate builds R.layout.item_selecttime and hands it to bind, which looks up
 * popBottomLin, popTopLin and tvTime in that order. It throws a NullPointerException naming the
 * first that is missing. Each static entry point first defers to PatchProxy through
 * changeQuickRedirect.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.databinding;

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
import com.ralbetec.jalnoren.pc.fragment.appsetting.R;

public final class ItemSelecttimeBinding implements ViewBinding {
    /**
     * Static hook shared by all instances and passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cast from the view passed to bind, so the layout's root must be a RelativeLayout or bind
     * throws a ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View popBottomLin;

    @NonNull
    public final View popTopLin;

    @NonNull
    public final TextView tvTime;

    private ItemSelecttimeBinding(@NonNull RelativeLayout rootView, @NonNull View popBottomLin,
            @NonNull View popTopLin, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.popBottomLin = popBottomLin;
        this.popTopLin = popTopLin;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSelecttimeBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, "do(LayoutInflater)", new Class[]{LayoutInflater.class}, ItemSelecttimeBinding.class);
        if (proxyResult.isSupported) {
            return (ItemSelecttimeBinding) proxyResult.result;
        }
        // Delegates with a null parent and no attachment, leaving the caller to add the returned
        // root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSelecttimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(
                attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "do(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, ItemSelecttimeBinding.class);
        if (proxyResult.isSupported) {
            return (ItemSelecttimeBinding) proxyResult.result;
        }
        // attachToRoot is false so parent only contributes layout parameters; a true
        // attachToParent adds the view explicitly next and then requires a non-null parent.
        View root = inflater.inflate(R.layout.item_selecttime, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSelecttimeBinding bind(@NonNull View rootView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "do(View)", new Class[]{View.class}, ItemSelecttimeBinding.class);
        if (proxyResult.isSupported) {
            return (ItemSelecttimeBinding) proxyResult.result;
        }
        // id is set before each lookup, so after a break it holds the ID that was not found.
        int id;
        // Leaving this labeled block by break bypasses the return and reaches the exception below.
        missingId:
        {
            id = R.id.pop_bottom_lin;
            View popBottomLin = rootView.findViewById(id);
            if (popBottomLin == null) {
                break missingId;
            }

            id = R.id.pop_top_lin;
            View popTopLin = rootView.findViewById(id);
            if (popTopLin == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            // Reached only when all three views were found.
            return new ItemSelecttimeBinding((RelativeLayout) rootView, popBottomLin, popTopLin,
                    tvTime);
        }
        // Example: if pop_top_lin is absent, id still equals R.id.pop_top_lin, tv_time is never
        // looked up, and the message carries that ID's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(
                "Missing required view with ID: ".concat(missingId));
    }
}
