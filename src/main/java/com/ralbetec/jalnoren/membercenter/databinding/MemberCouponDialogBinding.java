/*
 * Binds the coupon dialog layout to typed fields. inflate expands member_layout_dialog_coupon and
 * hands its root to bind, which looks up twelve child views by ID in a fixed order and passes them
 * to the private constructor. Before doing any work, both static entry points ask PatchProxy,
 * through the shared static changeQuickRedirect, whether a replacement implementation should
 * answer; the normal path runs only when the proxy reports no support. A missing view stops the
 * lookups at the first absent ID and becomes a NullPointerException naming that ID, so a returned
 * binding has every public field filled.
 */
package com.ralbetec.jalnoren.membercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView;
import com.ralbetec.jalnoren.membercenter.R;
import com.ralbetec.jalnoren.membercenter.core.ui.widget.GradientTextView;
import com.ralbetec.jalnoren.membercenter.core.ui.widget.shadow.ShadowView;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class MemberCouponDialogBinding implements ViewBinding {
    /**
     * Static, so one value is read by the PatchProxy.proxy calls in both inflate and bind, for
     * every instance of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Exposed only through getRoot; it holds the view bind was given, cast to AutoRelativeLayout,
     * so a layout whose top view has another type fails with ClassCastException instead of being
     * stored.
     */
    private final AutoRelativeLayout root;

    @NonNull
    public final ShadowView couponBtn;

    @NonNull
    public final AutoTextView couponBtnText;

    @NonNull
    public final AutoRoundTextView couponExpiredHour;

    @NonNull
    public final AutoRoundTextView couponExpiredMinute;

    @NonNull
    public final AutoRoundTextView couponExpiredSecond;

    @NonNull
    public final AutoTextView couponHint;

    @NonNull
    public final AutoTextView couponTagText;

    @NonNull
    public final AutoTextView couponTitle;

    @NonNull
    public final AutoTextView priceExpired;

    @NonNull
    public final AutoLinearLayout priceExpiredTimeBox;

    @NonNull
    public final GradientTextView priceText;

    /**
     * Private and called only from bind after all lookups succeeded, so every argument it receives
     * is non-null.
     */
    private MemberCouponDialogBinding(@NonNull AutoRelativeLayout rootView,
                                      @NonNull ShadowView couponBtn, @NonNull AutoTextView couponBtnText,
                                      @NonNull AutoRoundTextView couponExpiredHour,
                                      @NonNull AutoRoundTextView couponExpiredMinute, @NonNull AutoRoundTextView couponExpiredSecond,
                                      @NonNull AutoTextView couponHint, @NonNull AutoTextView couponTagText,
                                      @NonNull AutoTextView couponTitle, @NonNull AutoLinearLayout priceBox,
                                      @NonNull AutoTextView priceExpired,
                                      @NonNull AutoLinearLayout priceExpiredTimeBox,
                                      @NonNull GradientTextView priceText) {
        this.root = rootView;
        this.couponBtn = couponBtn;
        this.couponBtnText = couponBtnText;
        this.couponExpiredHour = couponExpiredHour;
        this.couponExpiredMinute = couponExpiredMinute;
        this.couponExpiredSecond = couponExpiredSecond;
        this.couponHint = couponHint;
        this.couponTagText = couponTagText;
        this.couponTitle = couponTitle;
        this.priceExpired = priceExpired;
        this.priceExpiredTimeBox = priceExpiredTimeBox;
        this.priceText = priceText;
    }

    @NonNull
    public static MemberCouponDialogBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The proxy is consulted first, with the boolean boxed as a Byte of 1 or 0; when the
        // result reports isSupported, its value is returned and nothing is inflated.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MemberCouponDialogBinding.class);
        if (proxyResult.isSupported) {
            return (MemberCouponDialogBinding) proxyResult.result;
        }
        // Passing false makes inflate return the layout's own root rather than parent, while
        // parent still supplies layout params; the view is attached by hand below, so bind is
        // handed the inflated root in both cases.
        View view = inflater.inflate(R.layout.member_layout_dialog_coupon, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MemberCouponDialogBinding bind(@NonNull View rootView) {
        // Same patch check as in inflate, keyed by the single-View signature; a supported result
        // skips every lookup below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "a(View)", new Class[]{View.class}, MemberCouponDialogBinding.class);
        if (proxyResult.isSupported) {
            return (MemberCouponDialogBinding) proxyResult.result;
        }
        // Holds the ID being searched; a null lookup leaves the labeled block with id still set to
        // that ID, which the code after the block reports.
        int id;
        missingId:
        {
            // Lookups run in this order and stop at the first null: if coupon_btn is found but
            // coupon_btn_text is not, id equals R.id.coupon_btn_text at the break and no later
            // view is searched.
            id = R.id.coupon_btn;
            // findViewById is generic, so a view that exists with this ID but has another class
            // fails here with ClassCastException rather than with the missing-view message.
            ShadowView couponBtn = rootView.findViewById(id);
            if (couponBtn == null) {
                break missingId;
            }

            id = R.id.coupon_btn_text;
            AutoTextView couponBtnText = rootView.findViewById(id);
            if (couponBtnText == null) {
                break missingId;
            }

            id = R.id.coupon_expired_hour;
            AutoRoundTextView couponExpiredHour = rootView.findViewById(id);
            if (couponExpiredHour == null) {
                break missingId;
            }

            id = R.id.coupon_expired_minute;
            AutoRoundTextView couponExpiredMinute = rootView.findViewById(id);
            if (couponExpiredMinute == null) {
                break missingId;
            }

            id = R.id.coupon_expired_second;
            AutoRoundTextView couponExpiredSecond = rootView.findViewById(id);
            if (couponExpiredSecond == null) {
                break missingId;
            }

            id = R.id.coupon_hint;
            AutoTextView couponHint = rootView.findViewById(id);
            if (couponHint == null) {
                break missingId;
            }

            id = R.id.coupon_tag_text;
            AutoTextView couponTagText = rootView.findViewById(id);
            if (couponTagText == null) {
                break missingId;
            }

            id = R.id.coupon_title;
            AutoTextView couponTitle = rootView.findViewById(id);
            if (couponTitle == null) {
                break missingId;
            }

            id = R.id.price_box;
            AutoLinearLayout priceBox = rootView.findViewById(id);
            if (priceBox == null) {
                break missingId;
            }

            id = R.id.price_expired;
            AutoTextView priceExpired = rootView.findViewById(id);
            if (priceExpired == null) {
                break missingId;
            }

            id = R.id.price_expired_time_box;
            AutoLinearLayout priceExpiredTimeBox = rootView.findViewById(id);
            if (priceExpiredTimeBox == null) {
                break missingId;
            }

            id = R.id.price_text;
            GradientTextView priceText = rootView.findViewById(id);
            if (priceText == null) {
                break missingId;
            }

            // Reached only once all twelve lookups have found a view; the root is cast only at
            // this point, after the searches.
            return new MemberCouponDialogBinding((AutoRelativeLayout) rootView, couponBtn,
                    couponBtnText, couponExpiredHour, couponExpiredMinute, couponExpiredSecond,
                    couponHint, couponTagText, couponTitle, priceBox, priceExpired,
                    priceExpiredTimeBox, priceText);
        }
        // getResourceName turns the numeric ID into its package:type/entry form, so an absent
        // coupon_hint gives a message ending in id/coupon_hint; an ID with no resource name would
        // instead throw Resources.NotFoundException here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    @NonNull
  @Override

  public AutoRelativeLayout getRoot() {
    // Returns the same object that bind stored, so views added to or removed from it are seen by
    // every holder of this binding.
    return root;
  }
}
