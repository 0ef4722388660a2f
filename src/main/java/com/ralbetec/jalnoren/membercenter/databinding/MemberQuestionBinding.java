/*
 * Inflates or binds the member question layout, whose root is an AutoLinearLayout, and exposes the
 * close layout and content RecyclerView. bind checks three ids in order, ivClose, rlClose and
 * rvContent, and throws at the first one not found, naming it. Each static method first consults
 * PatchProxy with changeQuickRedirect and returns a patched result when one is supported.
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
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class MemberQuestionBinding implements ViewBinding {
  /**
   * Static hook passed to each PatchProxy.proxy call; set from outside the class to redirect
   * inflate or bind.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final AutoRelativeLayout closeLayout;

  @NonNull
  public final RecyclerView contentList;

  private MemberQuestionBinding(@NonNull AutoLinearLayout rootView, @NonNull ImageView closeImage,
      @NonNull AutoRelativeLayout closeLayout, @NonNull RecyclerView contentList) {
    this.rootView = rootView;
    this.closeLayout = closeLayout;
    this.contentList = contentList;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    // Returns the AutoLinearLayout root, not a relative layout as in the dialog bindings.
    return rootView;
  }

  @NonNull
  public static MemberQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, "a(LayoutInflater)", new Class[]{LayoutInflater.class}, MemberQuestionBinding.class);
    if (result.isSupported) {
      return (MemberQuestionBinding) result.result;
    }
    // Delegates with no parent and attachToParent false, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberQuestionBinding.class);
    if (result.isSupported) {
      return (MemberQuestionBinding) result.result;
    }
    // attachToRoot false makes inflate return the layout root, which bind needs, while a non-null
    // parent still shapes its LayoutParams.
    View root = inflater.inflate(R.layout.member_activity_member_question, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberQuestionBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "a(View)", new Class[]{View.class}, MemberQuestionBinding.class);
    if (result.isSupported) {
      return (MemberQuestionBinding) result.result;
    }
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // ivClose is looked up and null-checked first, so its absence is reported even if rlClose or
      // rvContent are also missing.
      id = R.id.ivClose;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.rlClose;
      AutoRelativeLayout closeLayout = rootView.findViewById(id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView contentList = rootView.findViewById(id);
      if (contentList == null) {
        break missingId;
      }

      // The root is cast to AutoLinearLayout only here, after all three lookups succeed; a root of
      // another type throws ClassCastException rather than the missing-view error.
      return new MemberQuestionBinding((AutoLinearLayout) rootView, closeImage, closeLayout, contentList);
    }
    // Example: with ivClose and rlClose found but rvContent absent, the message names the full
    // resource name of rvContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
