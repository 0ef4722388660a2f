/*
 * Binds the views of the feedback fragment layout to typed fields, so callers reach them without
 * repeated lookups. Both inflate overloads end in bind. The short one delegates with no parent and
 * no attachment; the long one inflates R.layout.fragment_feedback and may add it to a parent. bind
 * looks up sixteen child views by id and passes them to the private constructor. Each static entry
 * first offers its call to PatchProxy with the shared changeQuickRedirect; when that reports the
 * call as supported, its result is returned and the rest of the method is skipped. A missing view
 * makes bind throw instead of returning a partial binding.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pc.fragment.feedback.R;
import com.superdo.magina.autolayout.widget.AutoEditText;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class FragmentFeedbackBinding implements ViewBinding {
    /**
     * Shared by all three static methods as the redirect handed to PatchProxy.proxy; the shown
     * code never assigns it, so any value comes from outside this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the view passed to bind, cast to RelativeLayout; getRoot returns it so callers can
     * hand it to a fragment or container.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Every public view field is final and non-null once construction succeeds, because bind calls
     * the constructor only after each lookup has returned a view.
     */
    @NonNull
    public final AutoTextView btnBackFeedbackAbout;

    @NonNull
    public final ImageView closePage;

    @NonNull
    public final ImageView closeSuccessfulPage;

    @NonNull
    public final AutoEditText etPhone;

    @NonNull
    public final AutoEditText etSuggest;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivQqgroup;

    @NonNull
    public final AutoLinearLayout lay;

    @NonNull
    public final AutoRelativeLayout laySuccessfulPage;

    @NonNull
    public final AutoLinearLayout linFeed;

    @NonNull
    public final AutoLinearLayout linFeedTitle;

    @NonNull
    public final AutoLinearLayout llQqGroupContent;

    @NonNull
    public final RecyclerView rlList;

    @NonNull
    public final AutoTextView tvConfirm;

    @NonNull
    public final AutoTextView tvContactTitle;

    @NonNull
    public final AutoTextView tvText;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null; the constructor just stores them.
     */
    private FragmentFeedbackBinding(@NonNull RelativeLayout rootView, @NonNull AutoTextView btnBackFeedbackAbout,
            @NonNull ImageView closePage, @NonNull ImageView closeSuccessfulPage,
            @NonNull AutoEditText etPhone, @NonNull AutoEditText etSuggest, @NonNull ImageView ivArrow,
            @NonNull ImageView ivQqgroup, @NonNull AutoLinearLayout lay,
            @NonNull AutoRelativeLayout laySuccessfulPage, @NonNull AutoLinearLayout linFeed,
            @NonNull AutoLinearLayout linFeedTitle, @NonNull AutoLinearLayout llQqGroupContent,
            @NonNull RecyclerView rlList, @NonNull AutoTextView tvConfirm,
            @NonNull AutoTextView tvContactTitle, @NonNull AutoTextView tvText) {
        this.rootView = rootView;
        this.btnBackFeedbackAbout = btnBackFeedbackAbout;
        this.closePage = closePage;
        this.closeSuccessfulPage = closeSuccessfulPage;
        this.etPhone = etPhone;
        this.etSuggest = etSuggest;
        this.ivArrow = ivArrow;
        this.ivQqgroup = ivQqgroup;
        this.lay = lay;
        this.laySuccessfulPage = laySuccessfulPage;
        this.linFeed = linFeed;
        this.linFeedTitle = linFeedTitle;
        this.llQqGroupContent = llQqGroupContent;
        this.rlList = rlList;
        this.tvConfirm = tvConfirm;
        this.tvContactTitle = tvContactTitle;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // The argument array, a null receiver since the method is static, the signature string and
        // the parameter types let PatchProxy decide whether to replace this call.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, "do(LayoutInflater)", new Class[]{LayoutInflater.class}, FragmentFeedbackBinding.class);
        if (proxy.isSupported) {
            return (FragmentFeedbackBinding) proxy.result;
        }
        // With a null parent and attachToParent false, the root is created without layout params
        // from a container and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the Object array
        // handed to PatchProxy.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "do(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, FragmentFeedbackBinding.class);
        if (proxy.isSupported) {
            return (FragmentFeedbackBinding) proxy.result;
        }
        // Inflating with attachToRoot false lets parent supply layout params while leaving
        // attachment to the next step, so bind receives the inflated root itself rather than the
        // parent that inflate would otherwise return.
        View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
        // If attachToParent is true and parent is null, addView throws NullPointerException, so
        // callers must pass a parent whenever they ask for attachment.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFeedbackBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "do(View)", new Class[]{View.class}, FragmentFeedbackBinding.class);
        if (proxy.isSupported) {
            return (FragmentFeedbackBinding) proxy.result;
        }
        // i always holds the id of the view currently being looked up, so when a lookup fails the
        // exception below can name exactly that view.
        int i = R.id.btn_back_feedback_about;
        AutoTextView btnBackFeedbackAbout = rootView.findViewById(R.id.btn_back_feedback_about);
        // The lookups are nested in declaration order and stop at the first null; e.g. if et_phone
        // is absent, i was last set to R.id.et_phone and the later ids are never searched.
        if (btnBackFeedbackAbout != null) {
            i = R.id.close_page;
            ImageView closePage = rootView.findViewById(R.id.close_page);
            if (closePage != null) {
                i = R.id.close_successful_page;
                ImageView closeSuccessfulPage = rootView.findViewById(R.id.close_successful_page);
                if (closeSuccessfulPage != null) {
                    i = R.id.et_phone;
                    AutoEditText etPhone = rootView.findViewById(R.id.et_phone);
                    if (etPhone != null) {
                        i = R.id.et_suggest;
                        AutoEditText etSuggest = rootView.findViewById(R.id.et_suggest);
                        if (etSuggest != null) {
                            i = R.id.iv_arrow;
                            ImageView ivArrow = rootView.findViewById(R.id.iv_arrow);
                            if (ivArrow != null) {
                                i = R.id.iv_qqgroup;
                                ImageView ivQqgroup = rootView.findViewById(R.id.iv_qqgroup);
                                if (ivQqgroup != null) {
                                    i = R.id.lay;
                                    AutoLinearLayout lay = rootView.findViewById(R.id.lay);
                                    if (lay != null) {
                                        i = R.id.lay_successful_page;
                                        AutoRelativeLayout laySuccessfulPage = rootView.findViewById(R.id.lay_successful_page);
                                        if (laySuccessfulPage != null) {
                                            i = R.id.lin_feed;
                                            AutoLinearLayout linFeed = rootView.findViewById(R.id.lin_feed);
                                            if (linFeed != null) {
                                                i = R.id.lin_feed_title;
                                                AutoLinearLayout linFeedTitle = rootView.findViewById(R.id.lin_feed_title);
                                                if (linFeedTitle != null) {
                                                    i = R.id.ll_qq_group_content;
                                                    AutoLinearLayout llQqGroupContent = rootView.findViewById(R.id.ll_qq_group_content);
                                                    if (llQqGroupContent != null) {
                                                        i = R.id.rl_list;
                                                        RecyclerView rlList = rootView.findViewById(R.id.rl_list);
                                                        if (rlList != null) {
                                                            i = R.id.tv_confirm;
                                                            AutoTextView tvConfirm = rootView.findViewById(R.id.tv_confirm);
                                                            if (tvConfirm != null) {
                                                                i = R.id.tv_contact_title;
                                                                AutoTextView tvContactTitle = rootView.findViewById(R.id.tv_contact_title);
                                                                if (tvContactTitle != null) {
                                                                    i = R.id.tv_text;
                                                                    AutoTextView tvText = rootView.findViewById(R.id.tv_text);
                                                                    if (tvText != null) {
                                                                        // Reached only when all sixteen lookups succeeded;
                                                                        // the cast assumes the root is a RelativeLayout and
                                                                        // throws ClassCastException otherwise.
                                                                        return new FragmentFeedbackBinding((RelativeLayout) rootView, btnBackFeedbackAbout, closePage, closeSuccessfulPage, etPhone, etSuggest, ivArrow, ivQqgroup, lay, laySuccessfulPage, linFeed, linFeedTitle, llQqGroupContent, rlList, tvConfirm, tvContactTitle, tvText);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message is the fixed prefix joined with the resource name for i, e.g. the full name
        // of R.id.close_page when that lookup was the first to return null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
