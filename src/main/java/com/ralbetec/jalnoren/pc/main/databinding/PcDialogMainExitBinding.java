/*
 * Binds the exit dialog layout, R.layout.pc_dialog_main_exit, to its two CommonButtonView buttons.
 * inflate builds the tree and passes it to bind, which finds both buttons or throws naming the
 * missing ID. Each static method first consults PatchProxy and returns that result instead when
 * isSupported is true.
 */
package com.ralbetec.jalnoren.pc.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pc.core.widget.CommonButtonView;
import com.ralbetec.jalnoren.pc.main.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class PcDialogMainExitBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Found through R.id.tvCancel, not an ID matching the field name.
   */
  @NonNull
  public final CommonButtonView cancelButton;

  /**
   * Found through R.id.tvConfirm, so the field and the layout ID again differ in name.
   */
  @NonNull
  public final CommonButtonView confirmButton;

  private PcDialogMainExitBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull CommonButtonView cancelButton, @NonNull CommonButtonView confirmButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcDialogMainExitBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult proxy1 = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, "do(LayoutInflater)", new Class[]{LayoutInflater.class}, PcDialogMainExitBinding.class);
    if(proxy1.isSupported){
      return (PcDialogMainExitBinding)proxy1.result;
    }
    // Same as calling the three-argument overload with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcDialogMainExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult proxy1 = PatchProxy.proxy(new Object[]{inflater,parent,new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "do(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class,ViewGroup.class,boolean.class}, PcDialogMainExitBinding.class);
    if(proxy1.isSupported){
      return (PcDialogMainExitBinding)proxy1.result;
    }
    // Inflated unattached and attached by addView below. That step needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pc_dialog_main_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcDialogMainExitBinding bind(@NonNull View rootView) {
    PatchProxyResult proxy1 = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "do(View)", new Class[]{View.class}, PcDialogMainExitBinding.class);
    if(proxy1.isSupported){
      return (PcDialogMainExitBinding)proxy1.result;
    }
    int id;
    // id is updated before each lookup, so a break leaves it on the first missing ID. If tvCancel
    // is missing, tvConfirm is never searched and only tvCancel appears in the message.
    missingId: {
      id = R.id.tvCancel;
      CommonButtonView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      CommonButtonView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the bound tree is some other type.
      return new PcDialogMainExitBinding((AutoRelativeLayout) rootView, cancelButton,
          confirmButton);
    }
    // The resource name, not the raw integer, goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
