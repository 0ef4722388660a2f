/*
 * Binds the dialog_already_purchase_list layout to typed fields. inflate builds the view tree and
 * always hands it to bind. bind looks up the close frame, parent layout, recycler and title by ID
 * and throws if any of them is absent. Callers holding an instance can therefore use every field
 * without a null check, and getRoot returns the root as an AutoLinearLayout.
 */
package com.ralbetec.jalnoren.pc.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.pc.account.R;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class DialogAlreadyPurchaseListBinding implements ViewBinding {
    @NonNull
    private final AutoLinearLayout rootLayout;

    @NonNull
    public final AutoFrameLayout closeFrame;

    @NonNull
    public final AutoRelativeLayout parentLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AutoTextView titleView;

    /**
     * Private, so the only instances are the ones bind creates after checking that all four views
     * exist.
     */
    private DialogAlreadyPurchaseListBinding(@NonNull AutoLinearLayout rootLayout,
            @NonNull AutoFrameLayout closeFrame, @NonNull AutoRelativeLayout parentLayout,
            @NonNull RecyclerView recyclerView, @NonNull AutoTextView titleView) {
        this.rootLayout = rootLayout;
        this.closeFrame = closeFrame;
        this.parentLayout = parentLayout;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public AutoLinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogAlreadyPurchaseListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment; the caller adds getRoot() to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAlreadyPurchaseListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachment off and adds the view by hand afterwards, so layout params
        // still come from parent; attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.dialog_already_purchase_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAlreadyPurchaseListBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so breaking out of this labeled block leaves it holding
        // the first missing ID, checked in the order closeFl, parentRl, rcc, titleTv.
        missingId: {
            id = R.id.closeFl;
            AutoFrameLayout closeFrame = rootView.findViewById(id);
            if (closeFrame == null) {
                break missingId;
            }

            id = R.id.parentRl;
            AutoRelativeLayout parentLayout = rootView.findViewById(id);
            if (parentLayout == null) {
                break missingId;
            }

            id = R.id.rcc;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.titleTv;
            AutoTextView titleView = rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            // The unchecked cast throws ClassCastException if the layout's root is not an
            // AutoLinearLayout, even when all four views were found.
            return new DialogAlreadyPurchaseListBinding((AutoLinearLayout) rootView, closeFrame,
                    parentLayout, recyclerView, titleView);
        }
        // Reached only after a break; getResourceName turns the numeric ID into its resource name
        // for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
