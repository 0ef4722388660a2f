/*
 * Gives typed access to the four child views of the pc_view_icon_title_arrow_item layout, whose
 * root is an AutoFrameLayout. inflate builds the layout and passes the root to bind. bind finds
 * each child by ID and throws on the first one it cannot find, and getRoot returns the root. Each
 * static method defers to the PatchProxy.proxy result, through changeQuickRedirect, whenever that
 * result reports isSupported.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pc.fragment.appsetting.R;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class PcViewIconTitleArrowItemBinding implements ViewBinding {

  /**
   * Shared by all static methods and passed to PatchProxy.proxy on every call.
   */
  public static ChangeQuickRedirect changeQuickRedirect;


  /**
   * The view passed to bind, cast to AutoFrameLayout; getRoot returns this same object.
   */
  private final AutoFrameLayout rootView;


  /**
   * Bound from R.id.descriptionTv.
   */
  public final AutoTextView description;


  public final ImageView icon;


  /**
   * Bound from R.id.parentLL; it is a child layout inside the root frame, not the root itself.
   */
  public final AutoLinearLayout parentLayout;


  public final AutoTextView title;

  private PcViewIconTitleArrowItemBinding(
      AutoFrameLayout rootView,



      AutoTextView description,


      ImageView icon,


      AutoLinearLayout parentLayout,


      AutoTextView title) {
    this.rootView = rootView;


    this.description = description;


    this.icon = icon;


    this.parentLayout = parentLayout;


    this.title = title;
  }


  public static PcViewIconTitleArrowItemBinding inflate(LayoutInflater inflater) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, "do(LayoutInflater)", new Class[]{LayoutInflater.class}, PcViewIconTitleArrowItemBinding.class);
	if (patchProxyResult.isSupported) {
		return (PcViewIconTitleArrowItemBinding) patchProxyResult.result;
	}
	// Same as the three-argument form with a null parent and no attaching.
	return inflate(inflater, null, false);
  }



  public static PcViewIconTitleArrowItemBinding inflate(LayoutInflater inflater,
                                                        ViewGroup parent, boolean attachToParent) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent?(byte)1:(byte)0)}, null, changeQuickRedirect, true, "do(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class,ViewGroup.class,boolean.class}, PcViewIconTitleArrowItemBinding.class);
	if (patchProxyResult.isSupported) {
		return (PcViewIconTitleArrowItemBinding) patchProxyResult.result;
	}
	// Inflating with attachToRoot false keeps the returned view as the frame root that bind casts.
	// If attachToParent is true, parent must be non-null for addView.
	View root = inflater.inflate(R.layout.pc_view_icon_title_arrow_item, parent, false);

	if (attachToParent) {
		parent.addView(root);
	}
	return bind(root);
  }



  public static PcViewIconTitleArrowItemBinding bind(View rootView) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "do(View)", new Class[]{View.class}, PcViewIconTitleArrowItemBinding.class);
	if (patchProxyResult.isSupported) {
		return (PcViewIconTitleArrowItemBinding) patchProxyResult.result;
	}
    int id;
    // id is set before each lookup, so a break leaves it on the failing ID. For example, if iconIv
    // is missing, id stays R.id.iconIv and parentLL and titleTv are never looked up.
    missingId: {
      id = R.id.descriptionTv;
      AutoTextView description = rootView.findViewById(id);
      if (description == null) {

        break missingId;
      }

      id = R.id.iconIv;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {

        break missingId;
      }

      id = R.id.parentLL;
      AutoLinearLayout parentLayout = rootView.findViewById(id);
      if (parentLayout == null) {

        break missingId;
      }

      id = R.id.titleTv;
      AutoTextView title = rootView.findViewById(id);
      if (title == null) {

        break missingId;
      }

      // rootView must be an AutoFrameLayout, or this cast throws ClassCastException even after
      // every child was found.
      return new PcViewIconTitleArrowItemBinding((AutoFrameLayout) rootView, description,



          icon, parentLayout, title);
    }

    // Missing required view with ID:
    String resourceName = rootView.getResources().getResourceName(id);

      // The message joins the fixed prefix with the missing ID's full resource name.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }



  @Override
  public AutoFrameLayout getRoot() {
    return rootView;
  }

}
