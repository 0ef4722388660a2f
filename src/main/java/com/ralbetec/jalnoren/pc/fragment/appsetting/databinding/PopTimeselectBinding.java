/*
 * Gives typed access to the one RecyclerView in the pop_timeselect layout, whose root is a
 * RelativeLayout. inflate builds the layout and passes the root to bind, which finds the list by
 * ID or throws. Each static method returns the PatchProxy.proxy result in place of its own body
 * whenever that result reports isSupported.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pc.fragment.appsetting.R;

public final class PopTimeselectBinding implements ViewBinding {

  /**
   * Static value passed to PatchProxy.proxy by all three static methods.
   */
  public static ChangeQuickRedirect changeQuickRedirect;


  /**
   * Root given to bind, cast to RelativeLayout; returned by getRoot.
   */
  private final RelativeLayout rootView;


  public final RecyclerView list;

  private PopTimeselectBinding(
      RelativeLayout rootView,



      RecyclerView list) {
    this.rootView = rootView;


    this.list = list;
  }


  public static PopTimeselectBinding inflate(LayoutInflater inflater) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, "do(LayoutInflater)", new Class[]{LayoutInflater.class}, PopTimeselectBinding.class);
	if (patchProxyResult.isSupported) {
		return (PopTimeselectBinding) patchProxyResult.result;
	}
	// Delegates with a null parent and no attaching.
	return inflate(inflater, null, false);
  }



  public static PopTimeselectBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent?(byte)1:(byte)0)}, null, changeQuickRedirect, true, "do(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class,ViewGroup.class,boolean.class}, PopTimeselectBinding.class);
	if (patchProxyResult.isSupported) {
		return (PopTimeselectBinding) patchProxyResult.result;
	}
	// The result of inflate is always the layout root, because attachToRoot is false; attaching is
	// done after inflation, which needs a non-null parent when attachToParent is true.
	View root = inflater.inflate(R.layout.pop_timeselect, parent, false);

	if (attachToParent) {
		parent.addView(root);
	}
	return bind(root);
  }



  public static PopTimeselectBinding bind(View rootView) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "do(View)", new Class[]{View.class}, PopTimeselectBinding.class);
	if (patchProxyResult.isSupported) {
		return (PopTimeselectBinding) patchProxyResult.result;
	}
      // With only one required view, a plain null check replaces the labelled block that the other
      // bindings use.
      int id = R.id.rv_list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {

        // Missing required view with ID:
        String resourceName = rootView.getResources().getResourceName(id);

          throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new PopTimeselectBinding((RelativeLayout) rootView, list);
  }



  /**
   * Narrows the ViewBinding return type to RelativeLayout.
   */
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

}
