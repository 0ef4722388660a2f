/*
 * Inflates or binds the transaction records layout, whose root is an AutoLinearLayout, and exposes
 * its close layout, content layout and content RecyclerView. bind checks four ids in order,
 * ivClose, rlClose, rlContent and rvContent, and throws at the first that is not found, naming it.
 * Each static method first offers the call to PatchProxy with changeQuickRedirect and returns the
 * patched result when supported.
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

public final class TransactionRecordsBinding implements ViewBinding {
  /**
   * Public static hook passed to every PatchProxy.proxy call in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final AutoRelativeLayout closeLayout;

  /**
   * Found by the rlContent id, distinct from the closeLayout found by rlClose.
   */
  @NonNull
  public final AutoRelativeLayout contentLayout;

  @NonNull
  public final RecyclerView contentList;

  private TransactionRecordsBinding(@NonNull AutoLinearLayout rootView,
      @NonNull ImageView closeImage, @NonNull AutoRelativeLayout closeLayout,
      @NonNull AutoRelativeLayout contentLayout, @NonNull RecyclerView contentList) {
    this.rootView = rootView;
    this.closeLayout = closeLayout;
    this.contentLayout = contentLayout;
    this.contentList = contentList;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    // Returns the AutoLinearLayout root that bind received.
    return rootView;
  }

  @NonNull
  public static TransactionRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, "a(LayoutInflater)", new Class[]{LayoutInflater.class}, TransactionRecordsBinding.class);
    if (result.isSupported) {
      return (TransactionRecordsBinding) result.result;
    }
    // Delegates with a null parent and no attachment, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, TransactionRecordsBinding.class);
    if (result.isSupported) {
      return (TransactionRecordsBinding) result.result;
    }
    // attachToRoot false makes inflate return the layout root rather than the parent, which is the
    // view bind must receive.
    View root = inflater.inflate(R.layout.member_activity_transaction_records, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionRecordsBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "a(View)", new Class[]{View.class}, TransactionRecordsBinding.class);
    if (result.isSupported) {
      return (TransactionRecordsBinding) result.result;
    }
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // ivClose is checked first; the chain stops at the first id that returns null.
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

      // Both rlClose and rlContent must be AutoRelativeLayout; another type under either id throws
      // ClassCastException on assignment.
      id = R.id.rlContent;
      AutoRelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView contentList = rootView.findViewById(id);
      if (contentList == null) {
        break missingId;
      }

      // The root is cast to AutoLinearLayout only after all four children are found.
      return new TransactionRecordsBinding((AutoLinearLayout) rootView, closeImage, closeLayout,
          contentLayout, contentList);
    }
    // Example: with ivClose, rlClose and rlContent found but rvContent absent, the message ends
    // with the full resource name of rvContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
