/*
 * Gives typed access to the views of the pc_dialog_loading layout: the root linear layout, a
 * ProgressBar and a text view. The inflate overloads build the layout and pass its root to bind,
 * which treats the root as activityMain and looks up pb and tv by id. Each static entry point
 * first lets a patch registered in changeQuickRedirect take over the call through PatchProxy. A
 * missing pb or tv ends binding with a NullPointerException that names the missing resource.
 */
package com.ralbetec.jalnoren.pc.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pc.core.R;

public final class PcDialogLoadingBinding implements ViewBinding {

    //热修复补丁入口，非空时由补丁接管方法
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The cast in bind makes this an AutoLinearLayout; a root of another type throws
     * ClassCastException.
     */
    private final com.superdo.magina.autolayout.widget.AutoLinearLayout rootView;

    /**
     * This is the same object as rootView, because bind uses the root itself for it.
     */
    public final com.superdo.magina.autolayout.widget.AutoLinearLayout activityMain;

    public final ProgressBar pb;

    public final com.superdo.magina.autolayout.widget.AutoTextView tv;

    private PcDialogLoadingBinding(com.superdo.magina.autolayout.widget.AutoLinearLayout rootView, com.superdo.magina.autolayout.widget.AutoLinearLayout activityMain, ProgressBar pb, com.superdo.magina.autolayout.widget.AutoTextView tv) {
        this.rootView = rootView;
        this.activityMain = activityMain;
        this.pb = pb;
        this.tv = tv;
    }

    @Override
    public com.superdo.magina.autolayout.widget.AutoLinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent, so the returned root is detached until the caller adds it.
     */
    public static PcDialogLoadingBinding inflate(LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true,
                "inflate(LayoutInflater)", new Class[]{LayoutInflater.class}, PcDialogLoadingBinding.class);
        if (result.isSupported) {
            return (PcDialogLoadingBinding) result.result;
        }
        return inflate(inflater, null, false);
    }

    /**
     * Unlike the account bindings, the descriptors here are the plain method signatures. The Byte
     * stands in for the boolean in the proxy's argument array.
     */
    public static PcDialogLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, "inflate(LayoutInflater,ViewGroup,boolean)",
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, PcDialogLoadingBinding.class);
        if (result.isSupported) {
            return (PcDialogLoadingBinding) result.result;
        }
        // Layout params come from parent when it is given. Attaching happens only through addView
        // below, so a true flag with a null parent throws there.
        View root = inflater.inflate(R.layout.pc_dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PcDialogLoadingBinding bind(View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "bind(View)",
                new Class[]{View.class}, PcDialogLoadingBinding.class);
        if (result.isSupported) {
            return (PcDialogLoadingBinding) result.result;
        }
        // Keeps the id of the lookup in progress, so a failed lookup can report which view is
        // missing.
        int id;
        missingId:
        {
            // This line needs no lookup, but the cast throws if rootView is not an
            // AutoLinearLayout.
            com.superdo.magina.autolayout.widget.AutoLinearLayout activityMain = (com.superdo.magina.autolayout.widget.AutoLinearLayout) rootView;

            id = R.id.pb;
            ProgressBar pb = rootView.findViewById(id);
            if (pb == null) {
                break missingId;
            }

            id = R.id.tv;
            com.superdo.magina.autolayout.widget.AutoTextView tv = rootView.findViewById(id);
            if (tv == null) {
                break missingId;
            }

            // activityMain is passed both as rootView and as the activityMain field.
            return new PcDialogLoadingBinding(activityMain, activityMain, pb, tv);
        }
        // For example, if pb is found but tv is not, id holds R.id.tv and the message names that
        // entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
