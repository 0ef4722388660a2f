/*
 * Binds the parent-center activity layout to typed fields. The inflate overloads build the view
 * tree from R.layout.pc_activity_parentcenter and pass it to bind, which looks up nine required
 * child views by ID and builds the holder, or throws naming the first ID it could not find. Each
 * static entry point first calls PatchProxy.proxy with changeQuickRedirect. When the returned
 * result reports isSupported, that result is returned and the rest of the method is skipped.
 */
package com.ralbetec.jalnoren.pc.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pc.main.R;
import com.ralbetec.jalnoren.pc.main.widget.MainMenuRadioGroup;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

/**
 * The constructor is private, so instances come only from bind, and every field is final and set
 * once.
 */
public final class PcActivityParentcenterBinding implements ViewBinding {
  /**
   * Static hook passed to each PatchProxy.proxy call in this class; the shown code never assigns
   * it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Root of the bound tree, returned by getRoot. bind gets it by casting the view passed in, so a
   * root that is not an AutoRelativeLayout fails with ClassCastException once all lookups succeed.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final FrameLayout childFragment;

  @NonNull
  public final FrameLayout fullScreenChildFragment;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout mainFragment;

  @NonNull
  public final MainMenuRadioGroup menuGroup;

  @NonNull
  public final AutoRelativeLayout menuTop;

  @NonNull
  public final TabLayout tabMenuGroup;

  @NonNull
  public final ImageView tabMenuShadow;

  /**
   * findViewById also matches the view it is called on, so if the root itself carries
   * R.id.viewRoot, this field is the same object as rootView.
   */
  @NonNull
  public final AutoRelativeLayout viewRoot;

  private PcActivityParentcenterBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull FrameLayout childFragment, @NonNull FrameLayout fullScreenChildFragment,
      @NonNull ImageView ivBack, @NonNull FrameLayout mainFragment,
      @NonNull MainMenuRadioGroup menuGroup, @NonNull AutoRelativeLayout menuTop,
      @NonNull TabLayout tabMenuGroup, @NonNull ImageView tabMenuShadow,
      @NonNull AutoRelativeLayout viewRoot) {
    this.rootView = rootView;
    this.childFragment = childFragment;
    this.fullScreenChildFragment = fullScreenChildFragment;
    this.ivBack = ivBack;
    this.mainFragment = mainFragment;
    this.menuGroup = menuGroup;
    this.menuTop = menuTop;
    this.tabMenuGroup = tabMenuGroup;
    this.tabMenuShadow = tabMenuShadow;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcActivityParentcenterBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult proxy1 = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, "do(LayoutInflater)", new Class[]{LayoutInflater.class}, PcActivityParentcenterBinding.class);
    if(proxy1.isSupported){
      return (PcActivityParentcenterBinding)proxy1.result;
    }
    // Delegates with no parent and no attaching, so the root's layout_ attributes are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcActivityParentcenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The boolean is boxed as a Byte, 1 for true and 0 for false, so it fits the Object argument
    // array.
    PatchProxyResult proxy1 = PatchProxy.proxy(new Object[]{inflater,parent,new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "do(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class,ViewGroup.class,boolean.class}, PcActivityParentcenterBinding.class);
    if(proxy1.isSupported){
      return (PcActivityParentcenterBinding)proxy1.result;
    }
    // Inflation never attaches here, so a given parent only supplies layout params. Attaching is
    // done by addView below, which throws NullPointerException if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.pc_activity_parentcenter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcActivityParentcenterBinding bind(@NonNull View rootView) {
    PatchProxyResult proxy1 = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "do(View)", new Class[]{View.class}, PcActivityParentcenterBinding.class);
    if(proxy1.isSupported){
      return (PcActivityParentcenterBinding)proxy1.result;
    }
    int id;
    // Each step stores its ID in id before searching, so a break leaves id holding exactly the
    // first missing view's ID. The lookup order therefore decides which name the exception
    // reports: if both ivBack and menuGroup are absent, the message names ivBack and menuGroup is
    // never searched.
    missingId: {
      id = R.id.childFragment;
      FrameLayout childFragment = rootView.findViewById(id);
      if (childFragment == null) {
        break missingId;
      }

      id = R.id.fullScreenChildFragment;
      FrameLayout fullScreenChildFragment = rootView.findViewById(id);
      if (fullScreenChildFragment == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.mainFragment;
      FrameLayout mainFragment = rootView.findViewById(id);
      if (mainFragment == null) {
        break missingId;
      }

      id = R.id.menuGroup;
      MainMenuRadioGroup menuGroup = rootView.findViewById(id);
      if (menuGroup == null) {
        break missingId;
      }

      id = R.id.menuTop;
      AutoRelativeLayout menuTop = rootView.findViewById(id);
      if (menuTop == null) {
        break missingId;
      }

      id = R.id.tabMenuGroup;
      TabLayout tabMenuGroup = rootView.findViewById(id);
      if (tabMenuGroup == null) {
        break missingId;
      }

      id = R.id.tabMenuShadow;
      ImageView tabMenuShadow = rootView.findViewById(id);
      if (tabMenuShadow == null) {
        break missingId;
      }

      id = R.id.viewRoot;
      AutoRelativeLayout viewRoot = rootView.findViewById(id);
      if (viewRoot == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views.
      return new PcActivityParentcenterBinding((AutoRelativeLayout) rootView, childFragment,
          fullScreenChildFragment, ivBack, mainFragment, menuGroup, menuTop, tabMenuGroup,
          tabMenuShadow, viewRoot);
    }
    // getResourceName turns the numeric ID into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
