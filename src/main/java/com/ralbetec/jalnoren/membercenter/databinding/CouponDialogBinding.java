/*
 * Inflates or binds the coupon dialog layout and keeps typed references to its close button,
 * bottom hint, header image, title text and coupon RecyclerView. Both inflate overloads end in
 * bind, which finds each child by id beneath the root and builds the final-field holder; the root
 * view itself also serves as container. Each static entry point first calls PatchProxy.proxy with
 * changeQuickRedirect and returns the patched result when one is supported, skipping its own body.
 */
package com.ralbetec.jalnoren.membercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.membercenter.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class CouponDialogBinding implements ViewBinding {
  /**
   * Public and static, so it can be set from outside the class; every PatchProxy.proxy call below
   * passes it as the place to look for a replacement method.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout container;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final AutoTextView bottomHint;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final AutoTextView titleText;

  @NonNull
  public final RecyclerView couponList;

  private CouponDialogBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout container, @NonNull ImageView closeButton,
      @NonNull AutoTextView bottomHint, @NonNull ImageView headerImage,
      @NonNull AutoTextView titleText, @NonNull RecyclerView couponList) {
    this.rootView = rootView;
    this.container = container;
    this.closeButton = closeButton;
    this.bottomHint = bottomHint;
    this.headerImage = headerImage;
    this.titleText = titleText;
    this.couponList = couponList;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    // Returns the view that bind received, typed as the layout's root class.
    return rootView;
  }

  @NonNull
  public static CouponDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a patch, delegates with a null parent and attachToParent false, so the root is
    // returned detached and without parent-generated LayoutParams.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, "a(LayoutInflater)", new Class[]{LayoutInflater.class}, CouponDialogBinding.class);
    if (result.isSupported) {
      return (CouponDialogBinding) result.result;
    }
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The boolean is boxed as a Byte of 1 or 0 in the argument array, while the Class array
    // records Boolean.TYPE to describe the real parameter.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, CouponDialogBinding.class);
    if (result.isSupported) {
      return (CouponDialogBinding) result.result;
    }
    // Passing parent with attachToRoot false lets the parent create LayoutParams for the root, and
    // makes inflate return the layout root rather than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.member_activity_dialog_coupon, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponDialogBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "a(View)", new Class[]{View.class}, CouponDialogBinding.class);
    if (result.isSupported) {
      return (CouponDialogBinding) result.result;
    }
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The cast throws ClassCastException if the layout root is not an AutoRelativeLayout, before
      // any child id is looked up.
      AutoRelativeLayout container = (AutoRelativeLayout) rootView;

      id = R.id.close_btn;
      // findViewById searches the root and its descendants; the result is cast to ImageView on
      // assignment, so a different view type with this id raises ClassCastException rather than
      // the missing-view error.
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.coupon_dialog_bottom_hint;
      AutoTextView bottomHint = rootView.findViewById(id);
      if (bottomHint == null) {
        break missingId;
      }

      id = R.id.coupon_dialog_header;
      ImageView headerImage = rootView.findViewById(id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.coupon_dialog_title;
      AutoTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.coupon_list;
      RecyclerView couponList = rootView.findViewById(id);
      if (couponList == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view.
      return new CouponDialogBinding((AutoRelativeLayout) rootView, container, closeButton,
          bottomHint, headerImage, titleText, couponList);
    }
    // Example: if close_btn is found but coupon_dialog_bottom_hint is not, id still holds
    // R.id.coupon_dialog_bottom_hint, so the message ends with the full resource name such as
    // package:id/coupon_dialog_bottom_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
