/*
 * Gives typed access to the views of the dialog_contact layout, whose root must be an
 * AutoRelativeLayout. Both inflate overloads end in bind, which walks five lookups in a fixed
 * order and builds the binding only when every one succeeds. Each static method first calls
 * PatchProxy.proxy with the shared changeQuickRedirect field and returns the proxied result
 * instead of its own work when isSupported is true. Note how bind maps views to fields: linContact
 * is the root view itself, while the view found under lin_contact is stored in linContactQQ.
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
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class DialogContactBinding implements ViewBinding {
    /**
     * Shared by all three static methods as the redirect argument to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final AutoRelativeLayout rootView;
    @NonNull
    public final AutoLinearLayout contactQrcodeLl;
    @NonNull
    public final ImageView imgContactAngle;
    /**
     * Always the same object as rootView, because bind passes the cast root for both parameters.
     */
    @NonNull
    public final AutoRelativeLayout linContact;
    /**
     * Filled from the lookup of R.id.lin_contact, not from an id of its own.
     */
    @NonNull
    public final AutoLinearLayout linContactQQ;
    /**
     * Typed as plain View, so any widget under line_contact satisfies the lookup.
     */
    @NonNull
    public final View lineContact;
    @NonNull
    public final AutoTextView tvTip;

    private DialogContactBinding(@NonNull AutoRelativeLayout rootView, @NonNull AutoLinearLayout contactQrcodeLl, @NonNull ImageView imgContactAngle, @NonNull AutoRelativeLayout linContact, @NonNull AutoLinearLayout linContactQQ, @NonNull View lineContact, @NonNull AutoTextView tvTip) {
        this.rootView = rootView;
        this.contactQrcodeLl = contactQrcodeLl;
        this.imgContactAngle = imgContactAngle;
        this.linContact = linContact;
        this.linContactQQ = linContactQQ;
        this.lineContact = lineContact;
        this.tvTip = tvTip;
    }

    @NonNull
    @Override
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogContactBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, "do(LayoutInflater)", new Class[]{LayoutInflater.class}, DialogContactBinding.class);
        // Delegates with no parent and no attaching, so the returned root has no parent layout
        // params.
        return patchProxyResult.isSupported ? (DialogContactBinding) patchProxyResult.result : inflate(inflater, null, false);
    }

    @NonNull
    public static DialogContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is boxed as a Byte of 1 or 0 for the argument array, matched by
        // Boolean.TYPE in the class array.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "do(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, DialogContactBinding.class);
        if (patchProxyResult.isSupported) {
            return (DialogContactBinding) patchProxyResult.result;
        }
        // Inflates without attaching so the returned view is the dialog root, then attaches
        // manually if asked.
        View root = inflater.inflate(R.layout.dialog_contact, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here with NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogContactBinding bind(@NonNull View rootView) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "do(View)", new Class[]{View.class}, DialogContactBinding.class);
        if (patchProxyResult.isSupported) {
            return (DialogContactBinding) patchProxyResult.result;
        }
        // id always holds the id of the lookup in progress, so the final exception names the first
        // view that was missing; for example, a found contactQrcodeLl with img_contact_angle
        // missing reports img_contact_angle.
        int id = R.id.contactQrcodeLl;
        AutoLinearLayout autoLinearLayout = rootView.findViewById(id);
        if (autoLinearLayout != null) {
            id = R.id.img_contact_angle;
            ImageView imageView = rootView.findViewById(id);
            if (imageView != null) {
                // The cast happens only after the first two lookups succeed, so a wrong root type
                // surfaces as ClassCastException only then; the cast root is reused for both
                // rootView and linContact.
                AutoRelativeLayout autoRelativeLayout = (AutoRelativeLayout) rootView;
                id = R.id.lin_contact;
                AutoLinearLayout autoLinearLayout2 = rootView.findViewById(id);
                if (autoLinearLayout2 != null) {
                    id = R.id.line_contact;
                    View view = rootView.findViewById(id);
                    if (view != null) {
                        id = R.id.tv_tip;
                        AutoTextView autoTextView = rootView.findViewById(id);
                        if (autoTextView != null) {
                            // Argument order is root, contactQrcodeLl, img_contact_angle, root
                            // again, lin_contact view, line_contact view, tv_tip.
                            return new DialogContactBinding(autoRelativeLayout, autoLinearLayout, imageView, autoRelativeLayout, autoLinearLayout2, view, autoTextView);
                        }
                    }
                }
            }
        }
        // Any null lookup in the chain drops to here with id still set to that lookup's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
