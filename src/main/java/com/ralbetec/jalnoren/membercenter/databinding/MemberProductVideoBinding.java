/*
 * Binds member_layout_product_video, whose top view is an AutoFrameLayout, to six typed child-view
 * fields. inflate expands the layout and hands its root to bind, which resolves the children by ID
 * and calls the private constructor. Before either method does any work, it consults PatchProxy
 * with the shared static changeQuickRedirect and returns the patched result if one is supported.
 * The first child that is not found ends the lookups and its resource name goes into a
 * NullPointerException, so bind returns either a complete binding or nothing.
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
import com.ralbetec.jalnoren.autolayout.video.BBVideoView;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.membercenter.R;
import com.ralbetec.jalnoren.membercenter.core.ui.widget.product.MemberProductPlayOperationView;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class MemberProductVideoBinding implements ViewBinding {
  /**
   * One static redirect read by both PatchProxy.proxy calls in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Set from the view given to bind after a cast to AutoFrameLayout; a root of another type throws
   * ClassCastException before construction.
   */
  private final AutoFrameLayout root;

  @NonNull
  public final BBVideoView bbPlayView;

  @NonNull
  public final AutoFrameLayout errorView;

  @NonNull
  public final AutoRoundImageView iv;

  @NonNull
  public final AutoFrameLayout loadingView;

  @NonNull
  public final AutoRelativeLayout parentRl;

  @NonNull
  public final MemberProductPlayOperationView playOperationView;

  /**
   * Reached only from bind once every lookup found its view, which is why each parameter is marked
   * non-null.
   */
  private MemberProductVideoBinding(@NonNull AutoFrameLayout rootView,
      @NonNull BBVideoView bbPlayView, @NonNull AutoFrameLayout errorView,
      @NonNull AutoRoundImageView iv, @NonNull AutoFrameLayout loadingView,
      @NonNull AutoRelativeLayout parentRl,
      @NonNull MemberProductPlayOperationView playOperationView) {
    this.root = rootView;
    this.bbPlayView = bbPlayView;
    this.errorView = errorView;
    this.iv = iv;
    this.loadingView = loadingView;
    this.parentRl = parentRl;
    this.playOperationView = playOperationView;
  }

  @NonNull
  public static MemberProductVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The proxy sees the boolean as a Byte of 1 or 0; if it reports isSupported, no layout is
    // inflated.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MemberProductVideoBinding.class);
    if (proxyResult.isSupported) {
      return (MemberProductVideoBinding) proxyResult.result;
    }
    // Inflated unattached so the returned view is the layout root; parent is still used for layout
    // params, and the root is attached explicitly below when requested.
    View view = inflater.inflate(R.layout.member_layout_product_video, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static MemberProductVideoBinding bind(@NonNull View rootView) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "a(View)", new Class[]{View.class}, MemberProductVideoBinding.class);
    if (proxyResult.isSupported) {
      return (MemberProductVideoBinding) proxyResult.result;
    }
    // The last ID written before a break is the one named in the exception after the block.
    int id;
    missingId:
    {
      // Children are searched in this order and the search stops at the first null: if bbPlayView
      // and errorView exist but iv does not, the message names iv and loadingView is never looked
      // up.
      id = R.id.bbPlayView;
      // The generic findViewById casts on assignment, so a view with this ID but another class
      // throws ClassCastException rather than the missing-view error.
      BBVideoView bbPlayView = rootView.findViewById(id);
      if (bbPlayView == null) {
        break missingId;
      }

      id = R.id.errorView;
      AutoFrameLayout errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.iv;
      AutoRoundImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.loadingView;
      AutoFrameLayout loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.parentRl;
      AutoRelativeLayout parentRl = rootView.findViewById(id);
      if (parentRl == null) {
        break missingId;
      }

      id = R.id.playOperationView;
      MemberProductPlayOperationView playOperationView = rootView.findViewById(id);
      if (playOperationView == null) {
        break missingId;
      }

      // The root cast happens only after all six lookups succeeded.
      return new MemberProductVideoBinding((AutoFrameLayout) rootView, bbPlayView, errorView, iv,
           loadingView, parentRl, playOperationView);
    }
    // getResourceName gives the package:type/entry form, so the message ends in id/ followed by
    // the missing view's entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  @NonNull
  @Override

  public AutoFrameLayout getRoot() {
    // Returns the same AutoFrameLayout that bind received.
    return root;
  }
}
