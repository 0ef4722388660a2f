/*
 * Gives typed access to the fragment_common_problem layout: an AutoRelativeLayout root holding a
 * NoCopyCutShareEditText, two ImageViews, two AutoRelativeLayouts, an AutoLinearLayout and an
 * ExpandableListView. The inflate overloads create the view tree, and bind resolves seven children
 * by id in a fixed order. The first one absent aborts the whole bind with a NullPointerException
 * naming it. As in every static method here, PatchProxy.proxy is consulted first with
 * changeQuickRedirect, and a result marked isSupported is returned in place of the local logic.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pc.fragment.feedback.R;
import com.ralbetec.jalnoren.pc.fragment.feedback.widget.NoCopyCutShareEditText;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class FragmentCommonProblemBinding implements ViewBinding {
    /**
     * Static redirect value passed by all three static methods into PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final AutoRelativeLayout rootView;
    @NonNull
    public final NoCopyCutShareEditText etSearch;
    @NonNull
    public final ImageView imgContact;
    @NonNull
    public final ImageView ivScore;
    @NonNull
    public final AutoRelativeLayout layoutSearchRoot;
    @NonNull
    public final AutoLinearLayout linRightBottom;
    @NonNull
    public final ExpandableListView lvHelp;
    @NonNull
    public final AutoRelativeLayout relSearch;

    /**
     * Private, so every instance is built by bind with all seven children already found.
     */
    private FragmentCommonProblemBinding(@NonNull AutoRelativeLayout rootView, @NonNull NoCopyCutShareEditText etSearch, @NonNull ImageView imgContact, @NonNull ImageView ivScore, @NonNull AutoRelativeLayout layoutSearchRoot, @NonNull AutoLinearLayout linRightBottom, @NonNull ExpandableListView lvHelp, @NonNull AutoRelativeLayout relSearch) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.imgContact = imgContact;
        this.ivScore = ivScore;
        this.layoutSearchRoot = layoutSearchRoot;
        this.linRightBottom = linRightBottom;
        this.lvHelp = lvHelp;
        this.relSearch = relSearch;
    }

    @NonNull
    @Override
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCommonProblemBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, "do(LayoutInflater)", new Class[]{LayoutInflater.class}, FragmentCommonProblemBinding.class);
        // With a null parent and attach false, the root comes back detached and without parent
        // layout params.
        return patchProxyResult.isSupported ? (FragmentCommonProblemBinding) patchProxyResult.result : inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCommonProblemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean is boxed as a Byte of 1 or 0 in the arguments handed to PatchProxy.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "do(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, FragmentCommonProblemBinding.class);
        if (patchProxyResult.isSupported) {
            return (FragmentCommonProblemBinding) patchProxyResult.result;
        }
        // attachToRoot is false so that inflate returns the layout root; with true it would return
        // parent and bind would search and cast the wrong view.
        View root = inflater.inflate(R.layout.fragment_common_problem, parent, false);
        if (attachToParent) {
            // Attaches after inflation when requested; a null parent here throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCommonProblemBinding bind(@NonNull View rootView) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "do(View)", new Class[]{View.class}, FragmentCommonProblemBinding.class);
        if (patchProxyResult.isSupported) {
            return (FragmentCommonProblemBinding) patchProxyResult.result;
        }
        // id tracks the current lookup through all seven steps: if et_search through
        // lin_right_bottom are found but lv_help is absent, id ends as R.id.lv_help and the
        // message names lv_help.
        int id = R.id.et_search;
        NoCopyCutShareEditText noCopyCutShareEditText = rootView.findViewById(id);
        if (noCopyCutShareEditText != null) {
            id = R.id.img_contact;
            ImageView imageView = rootView.findViewById(id);
            if (imageView != null) {
                id = R.id.iv_score;
                ImageView scoreView = rootView.findViewById(id);
                if (scoreView != null) {
                    id = R.id.layout_search_root;
                    // Found by id inside the root, so it is a child view distinct from the root
                    // even though both are AutoRelativeLayout.
                    AutoRelativeLayout autoRelativeLayout = rootView.findViewById(id);
                    if (autoRelativeLayout != null) {
                        id = R.id.lin_right_bottom;
                        AutoLinearLayout autoLinearLayout = rootView.findViewById(id);
                        if (autoLinearLayout != null) {
                            id = R.id.lv_help;
                            ExpandableListView expandableListView = rootView.findViewById(id);
                            if (expandableListView != null) {
                                id = R.id.rel_search;
                                AutoRelativeLayout autoRelativeLayout2 = rootView.findViewById(id);
                                if (autoRelativeLayout2 != null) {
                                    // The root cast is the last check, throwing ClassCastException
                                    // if the layout root is not an AutoRelativeLayout.
                                    return new FragmentCommonProblemBinding((AutoRelativeLayout) rootView, noCopyCutShareEditText, imageView, scoreView, autoRelativeLayout, autoLinearLayout, expandableListView, autoRelativeLayout2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed null check drops through here, so the message always reflects the first
        // missing view rather than a later one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
