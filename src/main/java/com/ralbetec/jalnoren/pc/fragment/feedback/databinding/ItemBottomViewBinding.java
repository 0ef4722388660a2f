/*
 * Binds the five child views of the item_bottom_view layout, including an UnReadNumberTextView, to
 * typed fields. The inflate overloads create the layout and hand its root to bind. bind finds each
 * child by id in order and throws if any is absent. Every static entry first lets PatchProxy, with
 * changeQuickRedirect, supply the result instead.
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
import com.ralbetec.jalnoren.pc.fragment.feedback.widget.UnReadNumberTextView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class ItemBottomViewBinding implements ViewBinding {
    /**
     * Static redirect read by each PatchProxy.proxy call here; nothing in this class sets it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the view given to bind, cast to AutoRelativeLayout, and is what getRoot returns.
     */
    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final AutoTextView btnFeedbackAbout;

    @NonNull
    public final ImageView ivFeedbackAboutHead;

    @NonNull
    public final AutoRelativeLayout relLayout;

    @NonNull
    public final AutoTextView tvVersion;

    @NonNull
    public final UnReadNumberTextView unReadNumberTv;

    /**
     * Only bind calls this, after confirming that none of the five views is null.
     */
    private ItemBottomViewBinding(@NonNull AutoRelativeLayout rootView, @NonNull AutoTextView btnFeedbackAbout,
            @NonNull ImageView ivFeedbackAboutHead, @NonNull AutoRelativeLayout relLayout,
            @NonNull AutoTextView tvVersion, @NonNull UnReadNumberTextView unReadNumberTv) {
        this.rootView = rootView;
        this.btnFeedbackAbout = btnFeedbackAbout;
        this.ivFeedbackAboutHead = ivFeedbackAboutHead;
        this.relLayout = relLayout;
        this.tvVersion = tvVersion;
        this.unReadNumberTv = unReadNumberTv;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, "do(LayoutInflater)", new Class[]{LayoutInflater.class}, ItemBottomViewBinding.class);
        if (proxy.isSupported) {
            return (ItemBottomViewBinding) proxy.result;
        }
        // Delegates with no parent and no attachment, so the result has no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBottomViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent travels as a Byte of 1 or 0 inside the argument array passed to
        // PatchProxy.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "do(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, ItemBottomViewBinding.class);
        if (proxy.isSupported) {
            return (ItemBottomViewBinding) proxy.result;
        }
        // attachToRoot stays false so inflate returns the item root itself; attaching, when asked
        // for, happens below and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_bottom_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBottomViewBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "do(View)", new Class[]{View.class}, ItemBottomViewBinding.class);
        if (proxy.isSupported) {
            return (ItemBottomViewBinding) proxy.result;
        }
        // i tracks the id being searched so a failure reports the right view; the order is
        // btn_feedback_about, iv_feedback_about_head, rel_layout, tv_version, unReadNumberTv.
        int i = R.id.btn_feedback_about;
        AutoTextView btnFeedbackAbout = rootView.findViewById(R.id.btn_feedback_about);
        if (btnFeedbackAbout != null) {
            i = R.id.iv_feedback_about_head;
            ImageView ivFeedbackAboutHead = rootView.findViewById(R.id.iv_feedback_about_head);
            if (ivFeedbackAboutHead != null) {
                i = R.id.rel_layout;
                AutoRelativeLayout relLayout = rootView.findViewById(R.id.rel_layout);
                if (relLayout != null) {
                    i = R.id.tv_version;
                    AutoTextView tvVersion = rootView.findViewById(R.id.tv_version);
                    if (tvVersion != null) {
                        i = R.id.unReadNumberTv;
                        UnReadNumberTextView unReadNumberTv = rootView.findViewById(R.id.unReadNumberTv);
                        if (unReadNumberTv != null) {
                            // Runs only when all five lookups succeeded; a root that is not an
                            // AutoRelativeLayout makes the cast throw.
                            return new ItemBottomViewBinding((AutoRelativeLayout) rootView, btnFeedbackAbout, ivFeedbackAboutHead, relLayout, tvVersion, unReadNumberTv);
                        }
                    }
                }
            }
        }
        // E.g. if tv_version is missing, i equals R.id.tv_version and its resource name follows
        // the prefix in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
