/*
 * Holds typed references to the views of the fragment_timeconvention layout, whose root is a
 * ScrollView. A caller gets an instance from inflate, which builds
 * R.layout.fragment_timeconvention, optionally adds it to a parent and hands it to bind, or calls
 * bind directly on a root that is already inflated. bind looks up twenty-seven views by ID in a
 * fixed order. Only when every one is found does it pass them to the private constructor; the
 * first missing ID stops the lookups and raises a NullPointerException naming that resource. Each
 * static entry point first offers the call to PatchProxy through the shared changeQuickRedirect
 * field, and returns that result instead when it reports isSupported.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pc.fragment.appsetting.R;
import com.ralbetec.jalnoren.pc.fragment.appsetting.widget.BBSeekBar;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * Instances never change: every view reference is final and set once by the private constructor,
 * so each inflated view tree needs its own binding.
 */
public final class FragmentTimeconventionBinding implements ViewBinding {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; being static and public, it
     * is shared by all bindings of this layout and can be assigned from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set from the view given to bind, which casts it to ScrollView, so a root of any other type
     * fails there with a ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final View imgTcTopLeft;

    @NonNull
    public final View imgTcTopRight;

    @NonNull
    public final AutoLinearLayout linEveryday1;

    @NonNull
    public final AutoLinearLayout linTcTop;

    @NonNull
    public final AutoLinearLayout linTcTopLeft;

    @NonNull
    public final AutoLinearLayout linTcTopRight;

    @NonNull
    public final AutoLinearLayout linWeekend;

    @NonNull
    public final View lineEveryday;

    @NonNull
    public final View lineWorkend;

    @NonNull
    public final RadioGroup rgTitle;

    @NonNull
    public final AutoRelativeLayout rlEveryday;

    @NonNull
    public final AutoRelativeLayout rlWorkend;

    @NonNull
    public final BBSeekBar sbEverydayResttime;

    @NonNull
    public final BBSeekBar sbEverydayUsetime;

    @NonNull
    public final BBSeekBar sbWorkendResttime;

    @NonNull
    public final BBSeekBar sbWorkendUsetime;

    @NonNull
    public final AutoRelativeLayout timeLayout;

    @NonNull
    public final TextView tvEverydayResttime;

    @NonNull
    public final AutoTextView tvEverydayTitle;

    @NonNull
    public final AutoTextView tvLoginInfo;

    @NonNull
    public final AutoTextView tvTcTopLeft;

    @NonNull
    public final AutoTextView tvTcTopRight;

    @NonNull
    public final AutoTextView tvUsetime;

    /**
     * tvWeekendTitle and tvWorkdayTitle are RadioButton instances despite their prefix, so callers
     * can use checked-state methods on them directly.
     */
    @NonNull
    public final RadioButton tvWeekendTitle;

    @NonNull
    public final RadioButton tvWorkdayTitle;

    @NonNull
    public final TextView tvWorkendResttime;

    @NonNull
    public final AutoTextView tvWorkendUsetime;

    /**
     * Private, so instances only come from bind, after every argument has been checked for null
     * there.
     */
    private FragmentTimeconventionBinding(@NonNull ScrollView rootView,
            @NonNull View imgTcTopLeft, @NonNull View imgTcTopRight,
            @NonNull AutoLinearLayout linEveryday1, @NonNull AutoLinearLayout linTcTop,
            @NonNull AutoLinearLayout linTcTopLeft, @NonNull AutoLinearLayout linTcTopRight,
            @NonNull AutoLinearLayout linWeekend, @NonNull View lineEveryday,
            @NonNull View lineWorkend, @NonNull RadioGroup rgTitle,
            @NonNull AutoRelativeLayout rlEveryday, @NonNull AutoRelativeLayout rlWorkend,
            @NonNull BBSeekBar sbEverydayResttime, @NonNull BBSeekBar sbEverydayUsetime,
            @NonNull BBSeekBar sbWorkendResttime, @NonNull BBSeekBar sbWorkendUsetime,
            @NonNull AutoRelativeLayout timeLayout, @NonNull TextView tvEverydayResttime,
            @NonNull AutoTextView tvEverydayTitle, @NonNull AutoTextView tvLoginInfo,
            @NonNull AutoTextView tvTcTopLeft, @NonNull AutoTextView tvTcTopRight,
            @NonNull AutoTextView tvUsetime, @NonNull RadioButton tvWeekendTitle,
            @NonNull RadioButton tvWorkdayTitle, @NonNull TextView tvWorkendResttime,
            @NonNull AutoTextView tvWorkendUsetime) {
        this.rootView = rootView;
        this.imgTcTopLeft = imgTcTopLeft;
        this.imgTcTopRight = imgTcTopRight;
        this.linEveryday1 = linEveryday1;
        this.linTcTop = linTcTop;
        this.linTcTopLeft = linTcTopLeft;
        this.linTcTopRight = linTcTopRight;
        this.linWeekend = linWeekend;
        this.lineEveryday = lineEveryday;
        this.lineWorkend = lineWorkend;
        this.rgTitle = rgTitle;
        this.rlEveryday = rlEveryday;
        this.rlWorkend = rlWorkend;
        this.sbEverydayResttime = sbEverydayResttime;
        this.sbEverydayUsetime = sbEverydayUsetime;
        this.sbWorkendResttime = sbWorkendResttime;
        this.sbWorkendUsetime = sbWorkendUsetime;
        this.timeLayout = timeLayout;
        this.tvEverydayResttime = tvEverydayResttime;
        this.tvEverydayTitle = tvEverydayTitle;
        this.tvLoginInfo = tvLoginInfo;
        this.tvTcTopLeft = tvTcTopLeft;
        this.tvTcTopRight = tvTcTopRight;
        this.tvUsetime = tvUsetime;
        this.tvWeekendTitle = tvWeekendTitle;
        this.tvWorkdayTitle = tvWorkdayTitle;
        this.tvWorkendResttime = tvWorkendResttime;
        this.tvWorkendUsetime = tvWorkendUsetime;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the same ScrollView object that bind received; it is never replaced for the life
        // of the binding.
        return rootView;
    }

    @NonNull
    public static FragmentTimeconventionBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes the arguments, a null receiver because the method is static, the hook, a
        // signature string and the parameter types for this overload; when the result reports
        // isSupported, its result is returned and the body below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, "do(LayoutInflater)", new Class[]{LayoutInflater.class}, FragmentTimeconventionBinding.class);
        if (proxyResult.isSupported) {
            return (FragmentTimeconventionBinding) proxyResult.result;
        }
        // Delegates with a null parent and attachToParent false, so the root is attached nowhere
        // and the caller must add it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTimeconventionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean flag goes into the argument array as a Byte, 1 for true and 0 for false,
        // while the type list names Boolean.TYPE.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(
                attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "do(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, FragmentTimeconventionBinding.class);
        if (proxyResult.isSupported) {
            return (FragmentTimeconventionBinding) proxyResult.result;
        }
        // Inflates with attachToRoot false even when attaching, so parent only supplies layout
        // parameters here and the returned view is the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_timeconvention, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attachment, so the lookups see the same tree either way.
        return bind(root);
    }

    @NonNull
    public static FragmentTimeconventionBinding bind(@NonNull View rootView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "do(View)", new Class[]{View.class}, FragmentTimeconventionBinding.class);
        if (proxyResult.isSupported) {
            return (FragmentTimeconventionBinding) proxyResult.result;
        }
        // id is assigned before each lookup so that, after a break, it still holds the ID of the
        // view that was not found.
        int id;
        // Labeled block: any break leaves it and falls through to the exception below, while
        // success returns from inside it, so the code after the block runs only when a view is
        // missing.
        missingId:
        {
            id = R.id.img_tc_top_left;
            // findViewById searches rootView itself and all its descendants and returns null when
            // no view carries the ID.
            View imgTcTopLeft = rootView.findViewById(id);
            if (imgTcTopLeft == null) {
                break missingId;
            }

            id = R.id.img_tc_top_right;
            View imgTcTopRight = rootView.findViewById(id);
            if (imgTcTopRight == null) {
                break missingId;
            }

            id = R.id.lin_everyday1;
            // The generic findViewById result is cast to the variable's type, so a view found
            // under this ID but of an unrelated class fails with a ClassCastException rather than
            // returning null.
            AutoLinearLayout linEveryday1 = rootView.findViewById(id);
            if (linEveryday1 == null) {
                break missingId;
            }

            id = R.id.lin_tc_top;
            AutoLinearLayout linTcTop = rootView.findViewById(id);
            if (linTcTop == null) {
                break missingId;
            }

            id = R.id.lin_tc_top_left;
            AutoLinearLayout linTcTopLeft = rootView.findViewById(id);
            if (linTcTopLeft == null) {
                break missingId;
            }

            id = R.id.lin_tc_top_right;
            AutoLinearLayout linTcTopRight = rootView.findViewById(id);
            if (linTcTopRight == null) {
                break missingId;
            }

            id = R.id.lin_weekend;
            AutoLinearLayout linWeekend = rootView.findViewById(id);
            if (linWeekend == null) {
                break missingId;
            }

            id = R.id.line_everyday;
            View lineEveryday = rootView.findViewById(id);
            if (lineEveryday == null) {
                break missingId;
            }

            id = R.id.line_workend;
            View lineWorkend = rootView.findViewById(id);
            if (lineWorkend == null) {
                break missingId;
            }

            id = R.id.rg_title;
            RadioGroup rgTitle = rootView.findViewById(id);
            if (rgTitle == null) {
                break missingId;
            }

            id = R.id.rl_everyday;
            AutoRelativeLayout rlEveryday = rootView.findViewById(id);
            if (rlEveryday == null) {
                break missingId;
            }

            id = R.id.rl_workend;
            AutoRelativeLayout rlWorkend = rootView.findViewById(id);
            if (rlWorkend == null) {
                break missingId;
            }

            id = R.id.sb_everyday_resttime;
            BBSeekBar sbEverydayResttime = rootView.findViewById(id);
            if (sbEverydayResttime == null) {
                break missingId;
            }

            id = R.id.sb_everyday_usetime;
            BBSeekBar sbEverydayUsetime = rootView.findViewById(id);
            if (sbEverydayUsetime == null) {
                break missingId;
            }

            id = R.id.sb_workend_resttime;
            BBSeekBar sbWorkendResttime = rootView.findViewById(id);
            if (sbWorkendResttime == null) {
                break missingId;
            }

            id = R.id.sb_workend_usetime;
            BBSeekBar sbWorkendUsetime = rootView.findViewById(id);
            if (sbWorkendUsetime == null) {
                break missingId;
            }

            id = R.id.time_layout;
            AutoRelativeLayout timeLayout = rootView.findViewById(id);
            if (timeLayout == null) {
                break missingId;
            }

            id = R.id.tv_everyday_resttime;
            TextView tvEverydayResttime = rootView.findViewById(id);
            if (tvEverydayResttime == null) {
                break missingId;
            }

            id = R.id.tv_everyday_title;
            AutoTextView tvEverydayTitle = rootView.findViewById(id);
            if (tvEverydayTitle == null) {
                break missingId;
            }

            id = R.id.tv_loginInfo;
            AutoTextView tvLoginInfo = rootView.findViewById(id);
            if (tvLoginInfo == null) {
                break missingId;
            }

            id = R.id.tv_tc_top_left;
            AutoTextView tvTcTopLeft = rootView.findViewById(id);
            if (tvTcTopLeft == null) {
                break missingId;
            }

            id = R.id.tv_tc_top_right;
            AutoTextView tvTcTopRight = rootView.findViewById(id);
            if (tvTcTopRight == null) {
                break missingId;
            }

            id = R.id.tv_usetime;
            AutoTextView tvUsetime = rootView.findViewById(id);
            if (tvUsetime == null) {
                break missingId;
            }

            id = R.id.tv_weekend_title;
            RadioButton tvWeekendTitle = rootView.findViewById(id);
            if (tvWeekendTitle == null) {
                break missingId;
            }

            id = R.id.tv_workday_title;
            RadioButton tvWorkdayTitle = rootView.findViewById(id);
            if (tvWorkdayTitle == null) {
                break missingId;
            }

            id = R.id.tv_workend_resttime;
            TextView tvWorkendResttime = rootView.findViewById(id);
            if (tvWorkendResttime == null) {
                break missingId;
            }

            id = R.id.tv_workend_usetime;
            AutoTextView tvWorkendUsetime = rootView.findViewById(id);
            if (tvWorkendUsetime == null) {
                break missingId;
            }

            // Reached only when all twenty-seven lookups returned non-null views.
            return new FragmentTimeconventionBinding((ScrollView) rootView, imgTcTopLeft,
                    imgTcTopRight, linEveryday1, linTcTop, linTcTopLeft, linTcTopRight, linWeekend,
                    lineEveryday, lineWorkend, rgTitle, rlEveryday, rlWorkend, sbEverydayResttime,
                    sbEverydayUsetime, sbWorkendResttime, sbWorkendUsetime, timeLayout,
                    tvEverydayResttime, tvEverydayTitle, tvLoginInfo, tvTcTopLeft, tvTcTopRight,
                    tvUsetime, tvWeekendTitle, tvWorkdayTitle, tvWorkendResttime, tvWorkendUsetime);
        }
        // Example: if the first nine views are found but the lookup for R.id.rg_title returns
        // null, id still equals R.id.rg_title. The later views are not looked up, and this line
        // turns that number into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning a partial binding, so a caller never holds a binding with a
        // null view field.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(missingId));
    }
}
