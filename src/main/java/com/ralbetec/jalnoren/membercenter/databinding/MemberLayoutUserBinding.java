/*
 * Binds the views of the member_layout_user layout to typed fields, so callers reach the head
 * image, VIP icon, logged-in and not-logged-in containers, text views and divider without repeated
 * lookups. inflate builds the view tree and hands it to bind. bind looks up every required child
 * by id and creates the binding only when all of them exist; if any is missing, it throws an
 * exception naming the first one not found. Both static entry points first offer the call to
 * PatchProxy, and when a patch reports support they return its result instead of running their own
 * body.
 */
package com.ralbetec.jalnoren.membercenter.databinding;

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
import com.ralbetec.jalnoren.membercenter.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class MemberLayoutUserBinding implements ViewBinding {
    /**
     * Patch hook handed to every PatchProxy.proxy call in this class; it is static, so inflate and
     * bind share it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The inflated layout root, kept private and exposed only through getRoot, which returns it
     * typed as AutoRelativeLayout.
     */
    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final ImageView ivVipIcon;

    @NonNull
    public final AutoLinearLayout layoutLogin;

    @NonNull
    public final AutoLinearLayout layoutNoLogin;

    @NonNull
    public final AutoRelativeLayout relHeadBorder;

    @NonNull
    public final AutoTextView tvDes;

    @NonNull
    public final AutoTextView tvName;

    @NonNull
    public final AutoTextView tvPhone;

    @NonNull
    public final View vLine;

    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found under rootViewP.
     */
    private MemberLayoutUserBinding(@NonNull AutoRelativeLayout rootViewP,
                                    @NonNull ImageView ivHeadP,
                                    @NonNull ImageView ivVipIconP,
                                    @NonNull AutoLinearLayout layoutLoginP,
                                    @NonNull AutoLinearLayout layoutNoLoginP,
                                    @NonNull AutoRelativeLayout relHeadBorderP,
                                    @NonNull AutoTextView tvDesP,
                                    @NonNull AutoTextView tvNameP,
                                    @NonNull AutoTextView tvPhoneP,
                                    @NonNull View vLineP) {
        this.rootView = rootViewP;
        this.ivHead = ivHeadP;
        this.ivVipIcon = ivVipIconP;
        this.layoutLogin = layoutLoginP;
        this.layoutNoLogin = layoutNoLoginP;
        this.relHeadBorder = relHeadBorderP;
        this.tvDes = tvDesP;
        this.tvName = tvNameP;
        this.tvPhone = tvPhoneP;
        this.vLine = vLineP;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MemberLayoutUserBinding inflate(@NonNull LayoutInflater inflaterP, @Nullable ViewGroup parentP, boolean attachToParentP) {

        // For the patch argument array the boolean is boxed as a Byte holding 1 or 0, while the
        // class array still declares Boolean.TYPE.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{inflaterP, parentP, new Byte(attachToParentP ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberLayoutUserBinding.class);
        if (patchResult.isSupported) {
            return (MemberLayoutUserBinding) patchResult.result;
        }

        // Inflating with attachToRoot false lets the parent supply only layout params, and the
        // returned view is the inflated root rather than the parent; attaching is then done by
        // hand below.
        View rootView = inflaterP.inflate(R.layout.member_layout_user, parentP, false);
        if (attachToParentP) {
            // parentP must be non-null whenever attachToParentP is true, or this line throws
            // NullPointerException.
            parentP.addView(rootView);
        }
        // A missing child still makes bind throw here, even after the root has already been added
        // to the parent.
        return bind(rootView);
    }

    @NonNull
    public static MemberLayoutUserBinding bind(@NonNull View rootView) {

        // A supported patch replaces the whole lookup, so the id checks below do not run for it.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "a(View)", new Class[]{View.class}, MemberLayoutUserBinding.class);
        if (patchResult.isSupported) {
            return (MemberLayoutUserBinding) patchResult.result;
        }

        // id holds the first view id that could not be found
        int id = R.id.ivHead;
        ImageView ivHead = rootView.findViewById(id);
        if (ivHead != null) {
            // Each step overwrites id before its lookup, so a null result falls out of the nesting
            // with id still naming that view; for example, if ivVipIcon is missing, id equals
            // R.id.ivVipIcon at the throw.
            id = R.id.ivVipIcon;
            ImageView ivVipIcon = rootView.findViewById(id);
            if (ivVipIcon != null) {
                id = R.id.layoutLogin;
                AutoLinearLayout layoutLogin = rootView.findViewById(id);
                if (layoutLogin != null) {
                    id = R.id.layoutNoLogin;
                    AutoLinearLayout layoutNoLogin = rootView.findViewById(id);
                    if (layoutNoLogin != null) {
                        id = R.id.relHeadBorder;
                        AutoRelativeLayout relHeadBorder = rootView.findViewById(id);
                        if (relHeadBorder != null) {
                            id = R.id.tvDes;
                            AutoTextView tvDes = rootView.findViewById(id);
                            if (tvDes != null) {
                                id = R.id.tvName;
                                AutoTextView tvName = rootView.findViewById(id);
                                if (tvName != null) {
                                    id = R.id.tvPhone;
                                    AutoTextView tvPhone = rootView.findViewById(id);
                                    if (tvPhone != null) {
                                        id = R.id.vLine;
                                        View vLine = rootView.findViewById(id);
                                        if (vLine != null) {
                                            // The cast assumes the layout root is an
                                            // AutoRelativeLayout; any other root type throws
                                            // ClassCastException here instead of the missing-view
                                            // exception.
                                            return new MemberLayoutUserBinding((AutoRelativeLayout) rootView, ivHead, ivVipIcon, layoutLogin, layoutNoLogin, relHeadBorder, tvDes, tvName, tvPhone, vLine);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // names the missing view rather than a raw number.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
