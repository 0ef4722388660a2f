/*
 * Binds the dialog_wechat layout, exposing an image and three text views under an
 * AutoRelativeLayout root. inflate builds the tree and passes it to bind. bind resolves each view
 * by ID and throws on the first one it cannot find, so every public field is non-null once an
 * instance exists.
 */
package com.ralbetec.jalnoren.pc.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.pc.account.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class DialogWechatBinding implements ViewBinding {
    @NonNull
    private final AutoRelativeLayout rootLayout;

    @NonNull
    public final ImageView qrImage;

    @NonNull
    public final AutoTextView cancelText;

    @NonNull
    public final AutoTextView confirmText;

    @NonNull
    public final AutoTextView tipText;

    /**
     * Private; bind is the only caller, and it passes views it has already null-checked.
     */
    private DialogWechatBinding(@NonNull AutoRelativeLayout rootLayout, @NonNull ImageView qrImage,
            @NonNull AutoTextView cancelText, @NonNull AutoTextView confirmText,
            @NonNull AutoTextView tipText) {
        this.rootLayout = rootLayout;
        this.qrImage = qrImage;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.tipText = tipText;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogWechatBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and with no parent; the returned root must be added to a container by
        // the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWechatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and calling addView afterwards keeps layout params derived from parent;
        // attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_wechat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWechatBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, so a break reports the first missing view in the order
        // iv_wechat_qr, tv_cancel, tv_confirm, tv_tipInfo.
        missingId: {
            id = R.id.iv_wechat_qr;
            ImageView qrImage = rootView.findViewById(id);
            if (qrImage == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            AutoTextView cancelText = rootView.findViewById(id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            AutoTextView confirmText = rootView.findViewById(id);
            if (confirmText == null) {
                break missingId;
            }

            id = R.id.tv_tipInfo;
            AutoTextView tipText = rootView.findViewById(id);
            if (tipText == null) {
                break missingId;
            }

            // The cast assumes the layout's root is an AutoRelativeLayout; any other root type
            // throws ClassCastException.
            return new DialogWechatBinding((AutoRelativeLayout) rootView, qrImage, cancelText,
                    confirmText, tipText);
        }
        // getResourceName converts the numeric ID left by the break into a readable resource name
        // for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
