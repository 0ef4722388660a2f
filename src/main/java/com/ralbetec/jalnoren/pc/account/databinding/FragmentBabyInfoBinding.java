/*
 * Holds typed references to the views of the fragment_baby_info layout, so callers read fields
 * instead of calling findViewById. A caller gets an instance by inflating the layout through
 * inflate or inflateAndAttach, or by wrapping an already inflated root with bind, and both
 * inflating paths end in bind. bind looks up each required id under the root and throws, naming
 * the missing resource, at the first id not found, so a constructed binding never holds a null
 * view. Each static entry first asks PatchProxy whether a replacement result exists for the call,
 * and returns that result instead of running its own body when the proxy reports it as supported.
 */
package com.ralbetec.jalnoren.pc.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pc.account.R;
import com.ralbetec.jalnoren.pc.account.widget.WheelListView;
import com.superdo.magina.autolayout.widget.AutoEditText;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * All views are fixed at construction and never reassigned; getRoot returns the layout's top-level
 * view, which is the same object stored in rootLayout.
 */
public final class FragmentBabyInfoBinding implements ViewBinding {
    /**
     * Static hook handed to every PatchProxy.proxy call in this class and shared by all of them;
     * this class never assigns it, and it is read afresh on each call, so a value set at any time
     * applies to the next call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final AutoEditText babyNameEdit;
    @NonNull
    private final AutoRelativeLayout rootView;
    @NonNull
    public final AutoRelativeLayout ageEditorLayout;
    @NonNull
    public final AutoRelativeLayout ageTitleLayout;
    @NonNull
    public final AutoTextView babyAgeText;
    @NonNull
    public final AutoRelativeLayout babyNameLayout;
    @NonNull
    public final ImageView babyNameArrow;
    @NonNull
    public final AutoRelativeLayout rootLayout;
    @NonNull
    public final ImageView babyAgeArrow;
    @NonNull
    public final AutoRelativeLayout genderEditorLayout;
    @NonNull
    public final AutoTextView genderOkText;
    @NonNull
    public final AutoTextView babyInfoTagText;
    @NonNull
    public final ImageView babyBirthdayArrow;
    @NonNull
    public final LinearLayout sexLayout;
    @NonNull
    public final AutoTextView babyBirthdayText;
    /**
     * The WheelListView fields are each found by their own id (sex_view, day_view, month_view,
     * year_view), and bind fails with the missing-view error if any one is absent.
     */
    @NonNull
    public final WheelListView sexView;
    @NonNull
    public final WheelListView dayView;
    @NonNull
    public final WheelListView yearView;
    @NonNull
    public final AutoTextView notCompleteText;
    @NonNull
    public final AutoRelativeLayout genderTitleLayout;
    @NonNull
    public final AutoTextView genderCancelText;
    @NonNull
    public final AutoTextView genderTitleText;
    @NonNull
    public final AutoRelativeLayout babyBirthdayLayout;
    @NonNull
    public final LinearLayout wheelLayout;
    @NonNull
    public final AutoTextView ageTitleText;
    @NonNull
    public final AutoLinearLayout babyInfoLayout;
    @NonNull
    public final AutoTextView ageOkText;
    @NonNull
    public final AutoRelativeLayout babyAgeLayout;
    @NonNull
    public final WheelListView monthView;
    @NonNull
    public final AutoTextView ageCancelText;

    /**
     * Private, so instances come only from bind. The parameter order does not follow the field
     * order, and bind passes its locals positionally, so any change to this list must be mirrored
     * at the call in bind; otherwise views of the same type, such as two AutoTextViews, would
     * silently land in each other's fields without a compile error.
     */
    private FragmentBabyInfoBinding(@NonNull AutoRelativeLayout rootView, @NonNull WheelListView dayView,
                                    @NonNull AutoEditText babyNameEdit, @NonNull ImageView babyAgeArrow, @NonNull ImageView babyBirthdayArrow, @NonNull ImageView babyNameArrow,
                                    @NonNull AutoRelativeLayout babyAgeLayout, @NonNull AutoRelativeLayout babyBirthdayLayout,
                                    @NonNull AutoLinearLayout babyInfoLayout, @NonNull AutoRelativeLayout babyNameLayout,
                                    @NonNull AutoRelativeLayout rootLayout, @NonNull LinearLayout wheelLayout, @NonNull WheelListView monthView,
                                    @NonNull AutoRelativeLayout ageTitleLayout, @NonNull AutoRelativeLayout genderTitleLayout,
                                    @NonNull LinearLayout sexLayout, @NonNull WheelListView sexView, @NonNull AutoTextView ageCancelText,
                                    @NonNull AutoTextView ageOkText, @NonNull AutoTextView ageTitleText, @NonNull AutoTextView babyAgeText,
                                    @NonNull AutoTextView babyBirthdayText, @NonNull AutoTextView babyInfoTagText,
                                    @NonNull AutoTextView genderCancelText, @NonNull AutoTextView genderOkText,
                                    @NonNull AutoTextView genderTitleText, @NonNull AutoTextView notCompleteText,
                                    @NonNull AutoRelativeLayout ageEditorLayout,
                                    @NonNull AutoRelativeLayout genderEditorLayout,
                                    @NonNull WheelListView yearView) {
        this.rootView = rootView;
        this.ageEditorLayout = ageEditorLayout;
        this.ageTitleLayout = ageTitleLayout;
        this.babyAgeText = babyAgeText;
        this.babyNameLayout = babyNameLayout;
        this.babyNameArrow = babyNameArrow;
        this.rootLayout = rootLayout;
        this.babyAgeArrow = babyAgeArrow;
        this.genderEditorLayout = genderEditorLayout;
        this.genderOkText = genderOkText;
        this.babyInfoTagText = babyInfoTagText;
        this.babyBirthdayArrow = babyBirthdayArrow;
        this.sexLayout = sexLayout;
        this.babyBirthdayText = babyBirthdayText;
        this.sexView = sexView;
        this.dayView = dayView;
        this.yearView = yearView;
        this.notCompleteText = notCompleteText;
        this.genderTitleLayout = genderTitleLayout;
        this.genderCancelText = genderCancelText;
        this.genderTitleText = genderTitleText;
        this.babyBirthdayLayout = babyBirthdayLayout;
        this.wheelLayout = wheelLayout;
        this.ageTitleText = ageTitleText;
        this.babyInfoLayout = babyInfoLayout;
        this.ageOkText = ageOkText;
        this.babyAgeLayout = babyAgeLayout;
        this.monthView = monthView;
        this.ageCancelText = ageCancelText;
        this.babyNameEdit = babyNameEdit;
    }

    /**
     * Convenience entry equal to inflateAndAttach with no parent and no attaching, unless the
     * proxy supplies a result first.
     */
    @NonNull
    public static FragmentBabyInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // The single argument is packed into an Object array, and its declared types travel in the
        // Class array below, which is how PatchProxy receives the call's details.
        Object[] args = {inflater};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Null as the receiver and true as the static flag match this being a static method; the
        // string and the Class array describe its signature.
        PatchProxyResult result = PatchProxy.proxy(args, null, redirect, true, "do(LayoutInflater)", new Class[]{LayoutInflater.class}, FragmentBabyInfoBinding.class);
        // When the proxy reports support, its stored result is cast and returned, and no layout is
        // inflated.
        if (result.isSupported) {
            return (FragmentBabyInfoBinding) result.result;
        } else {
            // Fallback path: with a null parent the root gets no layout params from a container,
            // and nothing is attached.
            return inflateAndAttach(inflater, null, false);
        }
    }

    /**
     * Main inflating entry; returns a binding whose root may or may not already be a child of
     * parent, depending on attachToParent.
     */
    @NonNull
    public static FragmentBabyInfoBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, so it can travel in the
        // Object array alongside the other two arguments.
        Object[] args = {inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(args, null, redirect, true,
                "do(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class, ViewGroup.class,
                                                                        boolean.class}, FragmentBabyInfoBinding.class);
        // Same short-circuit as in inflate: a supported proxy result replaces inflation, attaching
        // and binding entirely.
        if (result.isSupported) {
            return (FragmentBabyInfoBinding) result.result;
        } else {
            // Passing the parent while still saying false lets the inflater use the parent to
            // build layout params for the root, but leaves attaching to the explicit step below.
            View root = inflater.inflate(R.layout.fragment_baby_info, parent, false);
            // Precondition: attachToParent true requires a non-null parent, otherwise addView is
            // called on null and throws NullPointerException. Attaching before bind does not
            // change the lookups, which search within root's own hierarchy.
            if (attachToParent) {
                parent.addView(root);
            }
            // Attached or not, the same bind checks apply, so a layout missing any required id
            // throws here, after the root may already have been added to parent.
            return bind(root);
        }
    }

    /**
     * Wraps an existing root view; works for any root that contains every required id and is
     * itself an AutoRelativeLayout.
     */
    @NonNull
    public static FragmentBabyInfoBinding bind(@NonNull View rootView) {
        // bind goes through the same proxy check as the factories, keyed by its own signature
        // string and parameter type.
        Object[] args = {rootView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(args, null, redirect, true, "do(View)", new Class[]{View.class}, FragmentBabyInfoBinding.class);
        // id always holds the resource id most recently looked up; when a lookup returns null the
        // nesting exits with it still set, so the error below names exactly the view that was
        // missing.
        int id;
        if (result.isSupported) {
            return (FragmentBabyInfoBinding) result.result;
        } else {
            // Lookups run in a fixed order, each nested inside the previous success. For example,
            // if day_view and et_baby_name exist but iv_baby_age_arrow does not, control falls out
            // with id equal to R.id.iv_baby_age_arrow and no later ids are searched.
            id = R.id.day_view;
            WheelListView dayView = rootView.findViewById(R.id.day_view);
            if (dayView != null) {
                id = R.id.et_baby_name;
                AutoEditText babyNameEdit = rootView.findViewById(R.id.et_baby_name);
                if (babyNameEdit != null) {
                    id = R.id.iv_baby_age_arrow;
                    ImageView babyAgeArrow = rootView.findViewById(R.id.iv_baby_age_arrow);
                    if (babyAgeArrow != null) {
                        id = R.id.iv_baby_birthday_arrow;
                        ImageView babyBirthdayArrow = rootView.findViewById(R.id.iv_baby_birthday_arrow);
                        if (babyBirthdayArrow != null) {
                            id = R.id.iv_baby_name_arrow;
                            ImageView babyNameArrow = rootView.findViewById(R.id.iv_baby_name_arrow);
                            if (babyNameArrow != null) {
                                id = R.id.lay_baby_age;
                                AutoRelativeLayout babyAgeLayout = rootView.findViewById(R.id.lay_baby_age);
                                if (babyAgeLayout != null) {
                                    id = R.id.lay_baby_birthday;
                                    AutoRelativeLayout babyBirthdayLayout = rootView.findViewById(R.id.lay_baby_birthday);
                                    if (babyBirthdayLayout != null) {
                                        id = R.id.lay_baby_info;
                                        AutoLinearLayout babyInfoLayout = rootView.findViewById(R.id.lay_baby_info);
                                        if (babyInfoLayout != null) {
                                            id = R.id.lay_baby_name;
                                            AutoRelativeLayout babyNameLayout = rootView.findViewById(R.id.lay_baby_name);
                                            if (babyNameLayout != null) {
                                                // The root itself is used as rootLayout, with no
                                                // lookup and no change to id; if the root is not an
                                                // AutoRelativeLayout this cast throws
                                                // ClassCastException rather than the missing-view
                                                // error.
                                                AutoRelativeLayout rootLayout = (AutoRelativeLayout) rootView;
                                                id = R.id.lay_wl;
                                                LinearLayout wheelLayout = rootView.findViewById(R.id.lay_wl);
                                                if (wheelLayout != null) {
                                                    id = R.id.month_view;
                                                    WheelListView monthView = rootView.findViewById(R.id.month_view);
                                                    if (monthView != null) {
                                                        id = R.id.rel_age_title;
                                                        AutoRelativeLayout ageTitleLayout = rootView.findViewById(R.id.rel_age_title);
                                                        if (ageTitleLayout != null) {
                                                            id = R.id.rel_gender_title;
                                                            AutoRelativeLayout genderTitleLayout = rootView.findViewById(R.id.rel_gender_title);
                                                            if (genderTitleLayout != null) {
                                                                id = R.id.sex_lay;
                                                                LinearLayout sexLayout = rootView.findViewById(R.id.sex_lay);
                                                                if (sexLayout != null) {
                                                                    id = R.id.sex_view;
                                                                    WheelListView sexView = rootView.findViewById(R.id.sex_view);
                                                                    if (sexView != null) {
                                                                        id = R.id.tv_ae_cancel;
                                                                        AutoTextView ageCancelText = rootView.findViewById(R.id.tv_ae_cancel);
                                                                        if (ageCancelText != null) {
                                                                            id = R.id.tv_ae_ok;
                                                                            AutoTextView ageOkText = rootView.findViewById(R.id.tv_ae_ok);
                                                                            if (ageOkText != null) {
                                                                                id = R.id.tv_ae_title;
                                                                                AutoTextView ageTitleText = rootView.findViewById(R.id.tv_ae_title);
                                                                                if (ageTitleText != null) {
                                                                                    id = R.id.tv_baby_age;
                                                                                    AutoTextView babyAgeText = rootView.findViewById(R.id.tv_baby_age);
                                                                                    if (babyAgeText != null) {
                                                                                        id = R.id.tv_baby_birthday;
                                                                                        AutoTextView babyBirthdayText = rootView.findViewById(R.id.tv_baby_birthday);
                                                                                        if (babyBirthdayText != null) {
                                                                                            id = R.id.tv_baby_info_tag;
                                                                                            AutoTextView babyInfoTagText = rootView.findViewById(R.id.tv_baby_info_tag);
                                                                                            if (babyInfoTagText != null) {
                                                                                                id = R.id.tv_ge_cancel;
                                                                                                AutoTextView genderCancelText = rootView.findViewById(R.id.tv_ge_cancel);
                                                                                                if (genderCancelText != null) {
                                                                                                    id = R.id.tv_ge_ok;
                                                                                                    AutoTextView genderOkText = rootView.findViewById(R.id.tv_ge_ok);
                                                                                                    if (genderOkText != null) {
                                                                                                        id = R.id.tv_ge_title;
                                                                                                        AutoTextView genderTitleText = rootView.findViewById(R.id.tv_ge_title);
                                                                                                        if (genderTitleText != null) {
                                                                                                            id = R.id.tv_not_complete;
                                                                                                            AutoTextView notCompleteText = rootView.findViewById(R.id.tv_not_complete);
                                                                                                            if (notCompleteText != null) {
                                                                                                                id = R.id.view_age_editor;
                                                                                                                AutoRelativeLayout ageEditorLayout = rootView.findViewById(R.id.view_age_editor);
                                                                                                                if (ageEditorLayout != null) {
                                                                                                                    id = R.id.view_gender_editor;
                                                                                                                    AutoRelativeLayout genderEditorLayout = rootView.findViewById(R.id.view_gender_editor);
                                                                                                                    if (genderEditorLayout != null) {
                                                                                                                        // year_view is the last required id; only when it
                                                                                                                        // too is found does bind reach the constructor.
                                                                                                                        id = R.id.year_view;
                                                                                                                        WheelListView yearView = rootView.findViewById(R.id.year_view);
                                                                                                                        if (yearView != null) {
                                                                                                                            // The root is cast again for the rootView parameter,
                                                                                                                            // so rootView and rootLayout refer to the same
                                                                                                                            // object.
                                                                                                                            return new FragmentBabyInfoBinding((AutoRelativeLayout) rootView,
                                                                                                                                    dayView, babyNameEdit, babyAgeArrow, babyBirthdayArrow, babyNameArrow,
                                                                                                                                    babyAgeLayout, babyBirthdayLayout, babyInfoLayout, babyNameLayout,
                                                                                                                                    rootLayout, wheelLayout, monthView, ageTitleLayout,
                                                                                                                                    genderTitleLayout, sexLayout, sexView, ageCancelText, ageOkText,
                                                                                                                                    ageTitleText, babyAgeText, babyBirthdayText, babyInfoTagText, genderCancelText,
                                                                                                                                    genderOkText, genderTitleText, notCompleteText, ageEditorLayout,
                                                                                                                                    genderEditorLayout, yearView);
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
        // Reached only when some lookup returned null, since the one success path returns earlier.
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is thrown instead of returning a partial binding, which keeps the
        // @NonNull promise on every field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public AutoRelativeLayout getRoot() {
        // Returns the same root that was passed to bind, typed as AutoRelativeLayout rather than
        // plain View.
        return rootView;
    }
}
