/*
 * Binds the tab item layout R.layout.pc_tab_item to a title text view and a plain View. inflate
 * produces the tree and bind looks up the two children, throwing with the missing ID's name if
 * either is absent. Every static method asks PatchProxy first and returns its result unchanged
 * when isSupported is true.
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
import com.ralbetec.jalnoren.pc.main.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class PcTabItemBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoTextView title;

  /**
   * Held only as a View, so callers get View methods without a cast.
   */
  @NonNull
  public final View vRedPoint;

  private PcTabItemBinding(@NonNull AutoRelativeLayout rootView, @NonNull AutoTextView title,
      @NonNull View vRedPoint) {
    this.rootView = rootView;
    this.title = title;
    this.vRedPoint = vRedPoint;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult proxy1 = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, "do(LayoutInflater)", new Class[]{LayoutInflater.class}, PcTabItemBinding.class);
    if(proxy1.isSupported){
      return (PcTabItemBinding)proxy1.result;
    }
    // Shorthand for inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult proxy1 = PatchProxy.proxy(new Object[]{inflater,parent,new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "do(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class,ViewGroup.class,boolean.class}, PcTabItemBinding.class);
    if(proxy1.isSupported){
      return (PcTabItemBinding)proxy1.result;
    }
    // Always inflated unattached. When attachToParent is true, parent must be non-null for addView
    // to succeed.
    View root = inflater.inflate(R.layout.pc_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcTabItemBinding bind(@NonNull View rootView) {
    PatchProxyResult proxy1 = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "do(View)", new Class[]{View.class}, PcTabItemBinding.class);
    if(proxy1.isSupported){
      return (PcTabItemBinding)proxy1.result;
    }
    int id;
    // id is set before each search, so after a break it holds the first missing ID. tvTitle is
    // checked first, so if both are missing the message names tvTitle.
    missingId: {
      id = R.id.tvTitle;
      AutoTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vRedPoint;
      View vRedPoint = rootView.findViewById(id);
      if (vRedPoint == null) {
        break missingId;
      }

      // The root is cast to AutoRelativeLayout, which throws ClassCastException for any other root
      // type.
      return new PcTabItemBinding((AutoRelativeLayout) rootView, title, vRedPoint);
    }
    // The resource name of the missing ID goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
