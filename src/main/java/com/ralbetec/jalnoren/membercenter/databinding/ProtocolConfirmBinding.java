/*
 * Inflates or binds the protocol confirmation dialog layout and exposes its click text, close
 * image, content text, line view and mask view. bind looks up seven child ids in fixed order,
 * clickTv, closeIv, contentRL, contentTv, lineView, maskView and titleTv, stopping at the first
 * absent one and throwing with its resource name. Every static method first asks PatchProxy,
 * through changeQuickRedirect, for a patched result and returns it when supported.
 */
package com.ralbetec.jalnoren.membercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout;
import com.ralbetec.jalnoren.membercenter.R;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class ProtocolConfirmBinding implements ViewBinding {
  /**
   * Static patch hook shared by the three static methods of this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoTextView clickText;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final AutoTextView contentText;

  @NonNull
  public final AutoFrameLayout lineView;

  /**
   * Typed as plain View, so any view class carrying the maskView id is accepted.
   */
  @NonNull
  public final View maskView;

  private ProtocolConfirmBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoTextView clickText, @NonNull ImageView closeImage,
      @NonNull AutoRoundRelativeLayout contentLayout, @NonNull AutoTextView contentText,
      @NonNull AutoFrameLayout lineView, @NonNull View maskView, @NonNull AutoRelativeLayout root,
      @NonNull AutoTextView titleText) {
    this.rootView = rootView;
    this.clickText = clickText;
    this.closeImage = closeImage;
    this.contentText = contentText;
    this.lineView = lineView;
    this.maskView = maskView;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    // Returns the AutoRelativeLayout root given to bind.
    return rootView;
  }

  @NonNull
  public static ProtocolConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, "a(LayoutInflater)", new Class[]{LayoutInflater.class}, ProtocolConfirmBinding.class);
    if (result.isSupported) {
      return (ProtocolConfirmBinding) result.result;
    }
    // Passes a null parent and false to the full overload, producing a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProtocolConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, ProtocolConfirmBinding.class);
    if (result.isSupported) {
      return (ProtocolConfirmBinding) result.result;
    }
    // attachToRoot false keeps the returned view the layout root rather than the parent, while a
    // non-null parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.member_dialog_protocol_confirm, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProtocolConfirmBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "a(View)", new Class[]{View.class}, ProtocolConfirmBinding.class);
    if (result.isSupported) {
      return (ProtocolConfirmBinding) result.result;
    }
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Order matters: with several ids absent, only the earliest in this sequence is named in the
      // exception.
      id = R.id.clickTv;
      AutoTextView clickText = rootView.findViewById(id);
      if (clickText == null) {
        break missingId;
      }

      id = R.id.closeIv;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.contentRL;
      // contentRL must be an AutoRoundRelativeLayout from com.ralbetec.jalnoren.autolayout.widget,
      // not the AutoRelativeLayout type used for the root.
      AutoRoundRelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentTv;
      AutoTextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.lineView;
      AutoFrameLayout lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.maskView;
      // Because maskView is declared as View, only its presence is checked here, never its widget
      // class.
      View maskView = rootView.findViewById(id);
      if (maskView == null) {
        break missingId;
      }

      // The root cast sits between maskView and titleTv, so a root that is not an
      // AutoRelativeLayout throws ClassCastException only after the first six children are found.
      AutoRelativeLayout root = (AutoRelativeLayout) rootView;

      id = R.id.titleTv;
      AutoTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view; the root is cast once more for the
      // rootView argument.
      return new ProtocolConfirmBinding((AutoRelativeLayout) rootView, clickText, closeImage,
          contentLayout, contentText, lineView, maskView, root, titleText);
    }
    // Example: if every id but titleTv is found, id still holds R.id.titleTv and the message ends
    // with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
