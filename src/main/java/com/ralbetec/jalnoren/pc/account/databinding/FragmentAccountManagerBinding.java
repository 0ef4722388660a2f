/*
 * Binds the fragment_account_manager layout to typed fields for an AutoRelativeLayout root. The
 * root holds four clickable rows and three text views. inflate always routes through bind, which
 * finds the seven views by ID and throws on the first one that is absent. contentLayout needs no
 * lookup, because it is the root view itself. Every public field is therefore non-null, and
 * rootLayout and contentLayout always hold the same object.
 */
package com.ralbetec.jalnoren.pc.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.pc.account.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class FragmentAccountManagerBinding implements ViewBinding {
    @NonNull
    private final AutoRelativeLayout rootLayout;

    /**
     * Same object as rootLayout; code may use either name, and both refer to the whole layout.
     */
    @NonNull
    public final AutoRelativeLayout contentLayout;

    @NonNull
    public final AutoRelativeLayout autoPayManagerLayout;

    @NonNull
    public final AutoRelativeLayout changePhoneLayout;

    @NonNull
    public final AutoRelativeLayout closeLayout;

    @NonNull
    public final AutoRelativeLayout setPwdLayout;

    @NonNull
    public final AutoTextView logoutText;

    @NonNull
    public final AutoTextView setPwdText;

    @NonNull
    public final AutoTextView titleText;

    /**
     * Private; bind is the sole caller and passes rootView for both rootLayout and contentLayout.
     */
    private FragmentAccountManagerBinding(@NonNull AutoRelativeLayout rootLayout,
            @NonNull AutoRelativeLayout contentLayout,
            @NonNull AutoRelativeLayout autoPayManagerLayout,
            @NonNull AutoRelativeLayout changePhoneLayout,
            @NonNull AutoRelativeLayout closeLayout, @NonNull AutoRelativeLayout setPwdLayout,
            @NonNull AutoTextView logoutText, @NonNull AutoTextView setPwdText,
            @NonNull AutoTextView titleText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.autoPayManagerLayout = autoPayManagerLayout;
        this.changePhoneLayout = changePhoneLayout;
        this.closeLayout = closeLayout;
        this.setPwdLayout = setPwdLayout;
        this.logoutText = logoutText;
        this.setPwdText = setPwdText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        // Returns the same view that contentLayout holds.
        return rootLayout;
    }

    @NonNull
    public static FragmentAccountManagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachment off, leaving the caller to place the root in a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccountManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done by the separate addView rather than by the inflater; attachToParent
        // true with a null parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.fragment_account_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAccountManagerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root view itself doubles as the content layout
            AutoRelativeLayout contentLayout = (AutoRelativeLayout) rootView;

            // The cast above runs before any lookup, so a root of another type throws
            // ClassCastException before any missing ID can be reported.
            id = R.id.rel_auto_pay_manager;
            AutoRelativeLayout autoPayManagerLayout = rootView.findViewById(id);
            if (autoPayManagerLayout == null) {
                break missingId;
            }

            // Like every lookup in this block, id is set first so that a break leaves it naming
            // this view.
            id = R.id.rel_change_phone;
            AutoRelativeLayout changePhoneLayout = rootView.findViewById(id);
            if (changePhoneLayout == null) {
                break missingId;
            }

            id = R.id.rel_close;
            AutoRelativeLayout closeLayout = rootView.findViewById(id);
            if (closeLayout == null) {
                break missingId;
            }

            id = R.id.rel_set_pwd;
            AutoRelativeLayout setPwdLayout = rootView.findViewById(id);
            if (setPwdLayout == null) {
                break missingId;
            }

            id = R.id.tv_logout;
            AutoTextView logoutText = rootView.findViewById(id);
            if (logoutText == null) {
                break missingId;
            }

            id = R.id.tv_set_pwd;
            AutoTextView setPwdText = rootView.findViewById(id);
            if (setPwdText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AutoTextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; rootView is cast again here for the
            // rootLayout argument.
            return new FragmentAccountManagerBinding((AutoRelativeLayout) rootView, contentLayout,
                    autoPayManagerLayout, changePhoneLayout, closeLayout, setPwdLayout, logoutText,
                    setPwdText, titleText);
        }
        // id holds the first missing view in the order rel_auto_pay_manager, rel_change_phone,
        // rel_close, rel_set_pwd, tv_logout, tv_set_pwd, tv_title; only that one is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
