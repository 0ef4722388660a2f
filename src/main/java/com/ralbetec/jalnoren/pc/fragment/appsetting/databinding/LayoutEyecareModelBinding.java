/*
 * Gives typed access to the views of the layout_eyecare_model layout. inflate builds that layout
 * and passes its root to bind, which finds five child views by ID and keeps them in final fields,
 * and getRoot returns the root. Each static method first calls PatchProxy.proxy with
 * changeQuickRedirect, its own arguments and a signature string. When the returned result reports
 * isSupported, the method casts and returns that result and its own body does not run.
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
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.pc.fragment.appsetting.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class LayoutEyecareModelBinding implements ViewBinding {

  /**
   * Static and shared by every instance; inflate and bind both pass it to PatchProxy.proxy, so one
   * value affects all three static entry points.
   */
  public static ChangeQuickRedirect changeQuickRedirect;


  /**
   * Holds the view that was passed to bind, cast to AutoRelativeLayout; getRoot hands back this
   * same object.
   */
  private final AutoRelativeLayout rootView;


  public final AutoRoundImageView backgroundImage;


  public final AutoRoundImageView colorImage;


  public final ImageView radioButton;


  public final AutoTextView nameText;


  public final AutoTextView tipText;

  private LayoutEyecareModelBinding(
      AutoRelativeLayout rootView,



      AutoRoundImageView backgroundImage,


      AutoRoundImageView colorImage,


      ImageView radioButton,


      AutoTextView nameText,


      AutoTextView tipText) {
    this.rootView = rootView;


    this.backgroundImage = backgroundImage;


    this.colorImage = colorImage;


    this.radioButton = radioButton;


    this.nameText = nameText;


    this.tipText = tipText;
  }


  /**
   * Delegates to the three-argument inflate with a null parent and no attaching, so the new tree
   * has no parent when it is returned.
   */
  public static LayoutEyecareModelBinding inflate(LayoutInflater inflater) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, "do(LayoutInflater)", new Class[]{LayoutInflater.class}, LayoutEyecareModelBinding.class);
	if (patchProxyResult.isSupported) {
		return (LayoutEyecareModelBinding) patchProxyResult.result;
	}
	return inflate(inflater, null, false);
  }



  public static LayoutEyecareModelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The boolean is boxed as a Byte, 1 for true and 0 for false, so it fits in the Object array
    // passed to the proxy.
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent?(byte)1:(byte)0)}, null, changeQuickRedirect, true, "do(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class,ViewGroup.class,boolean.class}, LayoutEyecareModelBinding.class);
	if (patchProxyResult.isSupported) {
		return (LayoutEyecareModelBinding) patchProxyResult.result;
	}
	// Inflating with attachToRoot false keeps the returned view as the layout's own root, which
	// bind needs for its cast; any given parent is still used for layout parameters. When
	// attachToParent is true, parent must be non-null or addView throws.
	View root = inflater.inflate(R.layout.layout_eyecare_model, parent, false);

	if (attachToParent) {
		parent.addView(root);
	}
	return bind(root);
  }



  /**
   * Looks each required child up under rootView in a fixed order and builds the binding only if
   * all five are found. rootView must be an AutoRelativeLayout, or the cast in the return
   * statement throws ClassCastException.
   */
  public static LayoutEyecareModelBinding bind(View rootView) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "do(View)", new Class[]{View.class}, LayoutEyecareModelBinding.class);
	if (patchProxyResult.isSupported) {
		return (LayoutEyecareModelBinding) patchProxyResult.result;
	}
    int id;
    // id is set before each lookup, so breaking out of this labelled block leaves it naming the
    // first view that was missing. For example, if iv_color is absent, id stays R.id.iv_color and
    // the three later IDs are never looked up.
    missingId: {
      id = R.id.iv_bg;
      AutoRoundImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {

        break missingId;
      }

      id = R.id.iv_color;
      AutoRoundImageView colorImage = rootView.findViewById(id);
      if (colorImage == null) {

        break missingId;
      }

      id = R.id.radio_eyecare_model;
      ImageView radioButton = rootView.findViewById(id);
      if (radioButton == null) {

        break missingId;
      }

      id = R.id.tv_name;
      AutoTextView nameText = rootView.findViewById(id);
      if (nameText == null) {

        break missingId;
      }

      id = R.id.tv_tip;
      AutoTextView tipText = rootView.findViewById(id);
      if (tipText == null) {

        break missingId;
      }

      return new LayoutEyecareModelBinding((AutoRelativeLayout) rootView, backgroundImage, colorImage,
          radioButton, nameText, tipText);
    }

    // Missing required view with ID:
    String resourceName = rootView.getResources().getResourceName(id);

      // The exception text joins a fixed prefix with the full resource name of the ID that broke
      // out of the block.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }



  /**
   * Narrows the ViewBinding return type to the concrete root class, so callers can use
   * AutoRelativeLayout methods without a cast.
   */
  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

}
