/*
 * Inflates or binds the warning layout and exposes its single MemberErrorLayout child. bind
 * requires the layError id beneath the root and throws naming it if absent. Each static method
 * first calls PatchProxy with changeQuickRedirect and returns a patched result when one is
 * supported.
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
import com.ralbetec.jalnoren.membercenter.core.ui.widget.MemberErrorLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class WarningBinding implements ViewBinding {
  /**
   * Static patch hook consulted by inflate and bind.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Assigned from the view found under the layError id.
   */
  @NonNull
  public final MemberErrorLayout errorLayout;

  private WarningBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull MemberErrorLayout errorLayout) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarningBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, "a(LayoutInflater)", new Class[]{LayoutInflater.class}, WarningBinding.class);
    if (result.isSupported) {
      return (WarningBinding) result.result;
    }
    // Delegates with no parent and attachToParent false, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, WarningBinding.class);
    if (result.isSupported) {
      return (WarningBinding) result.result;
    }
    // attachToRoot false keeps the returned view the layout root, while a non-null parent still
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.member_activity_warning, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarningBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "a(View)", new Class[]{View.class}, WarningBinding.class);
    if (result.isSupported) {
      return (WarningBinding) result.result;
    }
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.layError;
      // The result is cast to MemberErrorLayout, so a different view class with this id throws
      // ClassCastException instead of the missing-view error.
      MemberErrorLayout layError = rootView.findViewById(id);
      if (layError == null) {
        break missingId;
      }

      // The root cast to AutoRelativeLayout happens only after layError is found.
      return new WarningBinding((AutoRelativeLayout) rootView, layError);
    }
    // Example: with layError absent, the message ends with the full package:id/layError resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
