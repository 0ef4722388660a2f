/*
 * Inflates or binds the feedback success dialog layout, keeping the root and exposing it again as
 * container. bind accepts the root only if a child with id rlContent exists beneath it and is an
 * AutoRelativeLayout; otherwise it throws naming that id. As in the other bindings, each static
 * method first lets PatchProxy with changeQuickRedirect supply a patched result.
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
import com.ralbetec.jalnoren.membercenter.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class CustomerFeedbackSuccessBinding implements ViewBinding {
  /**
   * Patch hook read by PatchProxy.proxy in all three static methods.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout container;

  /**
   * When built through bind, rootView and container refer to the same view object.
   */
  private CustomerFeedbackSuccessBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout container, @NonNull AutoRelativeLayout rlContent) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, "a(LayoutInflater)", new Class[]{LayoutInflater.class}, CustomerFeedbackSuccessBinding.class);
    if (result.isSupported) {
      return (CustomerFeedbackSuccessBinding) result.result;
    }
    // Calls the three-argument overload with a null parent and false, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, CustomerFeedbackSuccessBinding.class);
    if (result.isSupported) {
      return (CustomerFeedbackSuccessBinding) result.result;
    }
    // Passing attachToRoot false keeps the returned view the layout root; the parent, if given,
    // only contributes LayoutParams before the optional addView.
    View root = inflater.inflate(R.layout.member_dialog_customer_feedback_success, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerFeedbackSuccessBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "a(View)", new Class[]{View.class}, CustomerFeedbackSuccessBinding.class);
    if (result.isSupported) {
      return (CustomerFeedbackSuccessBinding) result.result;
    }
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Casting first means a root that is not an AutoRelativeLayout throws ClassCastException
      // before rlContent is checked.
      AutoRelativeLayout container = (AutoRelativeLayout) rootView;

      id = R.id.rlContent;
      // The only child lookup: bind fails unless rlContent is found among the root and its
      // descendants.
      AutoRelativeLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      return new CustomerFeedbackSuccessBinding((AutoRelativeLayout) rootView, container, rlContent);
    }
    // Example: with rlContent absent, id still equals R.id.rlContent, and the message ends with
    // its full package:id/rlContent resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
