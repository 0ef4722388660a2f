/*
 * Binds the menu button layout R.layout.pc_main_menu_button. inflate creates the tree, and bind
 * resolves six required children, from imgIcon through tvTitle, into final fields. If one is
 * absent, bind throws NullPointerException carrying the resource name of the first missing child.
 * All three static methods defer to PatchProxy first and return its result whenever isSupported is
 * set.
 */
package com.ralbetec.jalnoren.pc.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pc.main.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class PcMainMenuButtonBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast; imgMessage is
   * the same.
   */
  @NonNull
  public final View imgIcon;

  @NonNull
  public final View imgMessage;

  @NonNull
  public final AutoRelativeLayout layoutContent;

  @NonNull
  public final AutoRelativeLayout layoutCustomViewRoot;

  @NonNull
  public final RadioButton radioButton;

  /**
   * Bound from R.id.tvTitle, the same ID name PcTabItemBinding uses for its title.
   */
  @NonNull
  public final AutoTextView title;

  /**
   * Private, so bind is the only way to obtain an instance with all six children non-null.
   */
  private PcMainMenuButtonBinding(@NonNull AutoRelativeLayout rootView, @NonNull View imgIcon,
      @NonNull View imgMessage, @NonNull AutoRelativeLayout layoutContent,
      @NonNull AutoRelativeLayout layoutCustomViewRoot, @NonNull RadioButton radioButton,
      @NonNull AutoTextView title) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.imgMessage = imgMessage;
    this.layoutContent = layoutContent;
    this.layoutCustomViewRoot = layoutCustomViewRoot;
    this.radioButton = radioButton;
    this.title = title;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcMainMenuButtonBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult proxy1 = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, "do(LayoutInflater)", new Class[]{LayoutInflater.class}, PcMainMenuButtonBinding.class);
    if(proxy1.isSupported){
      return (PcMainMenuButtonBinding)proxy1.result;
    }
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcMainMenuButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult proxy1 = PatchProxy.proxy(new Object[]{inflater,parent,new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "do(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class,ViewGroup.class,boolean.class}, PcMainMenuButtonBinding.class);
    if(proxy1.isSupported){
      return (PcMainMenuButtonBinding)proxy1.result;
    }
    // Inflated without attaching so the parent, if any, only supplies layout params. addView below
    // does the attaching, which fails with NullPointerException if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.pc_main_menu_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcMainMenuButtonBinding bind(@NonNull View rootView) {
    PatchProxyResult proxy1 = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "do(View)", new Class[]{View.class}, PcMainMenuButtonBinding.class);
    if(proxy1.isSupported){
      return (PcMainMenuButtonBinding)proxy1.result;
    }
    int id;
    // The shared id variable records which lookup failed. For example, with both radioButton and
    // tvTitle missing, the search stops at radioButton and the message names radioButton.
    missingId: {
      id = R.id.imgIcon;
      View imgIcon = rootView.findViewById(id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.imgMessage;
      View imgMessage = rootView.findViewById(id);
      if (imgMessage == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      AutoRelativeLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutCustomViewRoot;
      AutoRelativeLayout layoutCustomViewRoot = rootView.findViewById(id);
      if (layoutCustomViewRoot == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = rootView.findViewById(id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AutoTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root must be an AutoRelativeLayout or the
      // cast throws ClassCastException.
      return new PcMainMenuButtonBinding((AutoRelativeLayout) rootView, imgIcon, imgMessage,
          layoutContent, layoutCustomViewRoot, radioButton, title);
    }
    // getResourceName maps the failing ID to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
