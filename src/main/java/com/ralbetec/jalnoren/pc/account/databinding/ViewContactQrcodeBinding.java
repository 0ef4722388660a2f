/*
 * Gives typed access to the views of the view_contact_qrcode layout, so callers do not have to
 * look each one up. Either inflate overload builds the layout and hands its root to bind. bind
 * finds the three child views by id and builds the binding; it can also be called on a view that
 * is already inflated. Each static entry point first asks PatchProxy whether a patch in
 * changeQuickRedirect handles the call, and returns the patch's result when it does. If a required
 * child view is missing, binding fails with a NullPointerException that names the missing id.
 */
package com.ralbetec.jalnoren.pc.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pc.account.R;

/**
 * 描述：二维码布局
 */
public final class ViewContactQrcodeBinding implements ViewBinding {

    //热修复补丁入口，非空时由补丁接管方法
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * bind casts the view it is given to AutoFrameLayout, so a root of any other type fails with a
     * ClassCastException.
     */
    private final com.superdo.magina.autolayout.widget.AutoFrameLayout rootView;

    public final com.superdo.magina.autolayout.widget.AutoLinearLayout parentLayout;

    public final ImageView qrcodeImage;

    public final com.superdo.magina.autolayout.widget.AutoTextView titleText;

    /**
     * Private, so instances only come from bind, which has already checked that none of the child
     * views is null.
     */
    private ViewContactQrcodeBinding(com.superdo.magina.autolayout.widget.AutoFrameLayout rootView, com.superdo.magina.autolayout.widget.AutoLinearLayout parentLayout, ImageView qrcodeImage, com.superdo.magina.autolayout.widget.AutoTextView titleText) {
        this.rootView = rootView;
        this.parentLayout = parentLayout;
        this.qrcodeImage = qrcodeImage;
        this.titleText = titleText;
    }

    @Override
    public com.superdo.magina.autolayout.widget.AutoFrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the returned root is detached and the caller must add it
     * to a container.
     */
    public static ViewContactQrcodeBinding inflate(LayoutInflater inflater) {
        // The argument array, the method descriptor and the parameter types let the proxy match
        // this exact overload. When isSupported is true, a patch ran and its result is returned as
        // it is.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true,
                "do(LayoutInflater)", new Class[]{LayoutInflater.class}, ViewContactQrcodeBinding.class);
        if (result.isSupported) {
            return (ViewContactQrcodeBinding) result.result;
        }
        return inflate(inflater, null, false);
    }

    public static ViewContactQrcodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The boolean is boxed as a Byte holding 1 or 0, because the proxy takes all arguments as
        // an Object array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, "do(LayoutInflater,ViewGroup,boolean)",
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, ViewContactQrcodeBinding.class);
        if (result.isSupported) {
            return (ViewContactQrcodeBinding) result.result;
        }
        // Passing parent while attachToRoot is false lets the parent build the root's layout
        // params without attaching it. If attachToParent is true, parent must not be null, or
        // addView throws.
        View root = inflater.inflate(R.layout.view_contact_qrcode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewContactQrcodeBinding bind(View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "do(View)",
                new Class[]{View.class}, ViewContactQrcodeBinding.class);
        if (result.isSupported) {
            return (ViewContactQrcodeBinding) result.result;
        }
        // Holds the id of the most recent lookup, so after a break the error names the exact view
        // that was not found.
        int id;
        // A failed lookup breaks out to the error path below, while success returns from inside
        // the block, so the code after the block runs only on failure.
        missingId:
        {
            id = R.id.parentLl;
            com.superdo.magina.autolayout.widget.AutoLinearLayout parentLayout = rootView.findViewById(id);
            if (parentLayout == null) {
                break missingId;
            }

            id = R.id.qrcodeIv;
            ImageView qrcodeImage = rootView.findViewById(id);
            if (qrcodeImage == null) {
                break missingId;
            }

            id = R.id.titleTv;
            com.superdo.magina.autolayout.widget.AutoTextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            return new ViewContactQrcodeBinding((com.superdo.magina.autolayout.widget.AutoFrameLayout) rootView, parentLayout, qrcodeImage,
                    titleText);
        }
        // getResourceName turns the int id into its resource name for the message. For example, if
        // parentLl is found but qrcodeIv is not, id is still R.id.qrcodeIv and the message names
        // that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
