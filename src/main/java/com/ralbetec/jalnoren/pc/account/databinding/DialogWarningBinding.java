/*
 * Binds the dialog_warning layout, made of one image, two containers and three text views under an
 * AutoRelativeLayout root. Both inflate overloads end in bind, which checks the six views one at a
 * time in field order. A layout that lacks any of them therefore fails when it is inflated rather
 * than when a field is first used. Each public field holds a view that was found non-null.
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
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class DialogWarningBinding implements ViewBinding {
    @NonNull
    private final AutoRelativeLayout rootLayout;

    @NonNull
    public final ImageView confirmIcon;

    @NonNull
    public final AutoLinearLayout logoutLayout;

    @NonNull
    public final AutoRelativeLayout infoContent;

    @NonNull
    public final AutoTextView infoText;

    @NonNull
    public final AutoTextView leftText;

    @NonNull
    public final AutoTextView rightText;

    /**
     * Private; instances come only from bind once all six lookups have succeeded.
     */
    private DialogWarningBinding(@NonNull AutoRelativeLayout rootLayout,
            @NonNull ImageView confirmIcon, @NonNull AutoLinearLayout logoutLayout,
            @NonNull AutoRelativeLayout infoContent, @NonNull AutoTextView infoText,
            @NonNull AutoTextView leftText, @NonNull AutoTextView rightText) {
        this.rootLayout = rootLayout;
        this.confirmIcon = confirmIcon;
        this.logoutLayout = logoutLayout;
        this.infoContent = infoContent;
        this.infoText = infoText;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogWarningBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and attachment off, so the caller
        // attaches the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWarningBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by a separate addView instead of being passed to the inflater;
        // a true flag with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_warning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWarningBinding bind(@NonNull View rootView) {
        int id;
        // Because id is updated before every findViewById, the exception below names only the
        // first absent ID, starting with iv_confirm_icon and ending with tv_right, not every
        // missing view.
        missingId: {
            id = R.id.iv_confirm_icon;
            ImageView confirmIcon = rootView.findViewById(id);
            if (confirmIcon == null) {
                break missingId;
            }

            id = R.id.lay_logout;
            AutoLinearLayout logoutLayout = rootView.findViewById(id);
            if (logoutLayout == null) {
                break missingId;
            }

            id = R.id.rl_info_content;
            AutoRelativeLayout infoContent = rootView.findViewById(id);
            if (infoContent == null) {
                break missingId;
            }

            id = R.id.tv_info;
            AutoTextView infoText = rootView.findViewById(id);
            if (infoText == null) {
                break missingId;
            }

            id = R.id.tv_left;
            AutoTextView leftText = rootView.findViewById(id);
            if (leftText == null) {
                break missingId;
            }

            id = R.id.tv_right;
            AutoTextView rightText = rootView.findViewById(id);
            if (rightText == null) {
                break missingId;
            }

            // rootView is cast without a check, so a root of another type raises
            // ClassCastException rather than the missing-ID error.
            return new DialogWarningBinding((AutoRelativeLayout) rootView, confirmIcon, logoutLayout,
                    infoContent, infoText, leftText, rightText);
        }
        // Only reached through a break; every successful path has already returned inside the
        // block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
