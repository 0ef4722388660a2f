/*
 * Gives typed access to the 22 child views of the pc_setting_fragment_simple_setting layout.
 * inflate builds the layout and hands its root to bind, which looks up each child by ID in a fixed
 * order and passes all of them to the private constructor. getRoot returns the root. Every static
 * method first asks PatchProxy.proxy, using the shared changeQuickRedirect, and returns the cast
 * result in place of its own body when that result reports isSupported.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pc.fragment.appsetting.R;
import com.ralbetec.jalnoren.pc.fragment.appsetting.widget.BBSeekBar;
import com.ralbetec.jalnoren.pc.fragment.appsetting.widget.IconTitleArrowItemView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class PcSettingFragmentSimpleSettingBinding implements ViewBinding {

  /**
   * One static value used by inflate and bind on every call; it is not tied to a single binding.
   */
  public static ChangeQuickRedirect changeQuickRedirect;


  /**
   * The view given to bind, which must be an AutoRelativeLayout; getRoot returns it.
   */
  private final AutoRelativeLayout rootView;


  /**
   * Bound from R.id.childAgreementItemView. The ID does not match the field name, so search the
   * layout by the ID.
   */
  public final IconTitleArrowItemView agreementItem;


  public final AutoRelativeLayout learningSpeedRoot;


  public final AutoRelativeLayout learningSpeedTitle;


  public final AutoRelativeLayout trafficVerifyLayout;


  public final AutoRelativeLayout useTimeTitleLayout;


  /**
   * Bound from R.id.sb_everyday_rest_time. This field and the two seek bars after it are all typed
   * BBSeekBar.
   */
  public final BBSeekBar everydayRestSeekBar;


  public final BBSeekBar everydayUseSeekBar;


  public final BBSeekBar learningSpeedSeekBar;


  /**
   * Bound from R.id.sv, the shortest ID in this layout.
   */
  public final NestedScrollView scrollView;


  public final AutoTextView nightRestTitle;


  public final AutoTextView restDescribe;


  public final AutoTextView restUpTime;


  public final AutoTextView sleepTime;


  public final AutoTextView wakeTime;


  /**
   * Bound from R.id.v_background_music_cb. It is stored as a plain View, so any widget-specific
   * call needs a cast by the caller.
   */
  public final View backgroundMusicCheck;


  public final View flowProtectionCheck;


  public final IconTitleArrowItemView infoCollectionItem;


  /**
   * Bound from R.id.v_info_share_third_Item, whose last part starts with a capital I; the exact
   * casing matters when the ID is referenced.
   */
  public final IconTitleArrowItemView infoShareThirdItem;


  /**
   * This field and the three after it are also plain View fields, matched to IDs that start with
   * v_.
   */
  public final View learningSpeedLine;


  public final View nightRestCheck;


  public final View nightRestIcon;


  public final View timeLine;

  private PcSettingFragmentSimpleSettingBinding(
      AutoRelativeLayout rootView,



      IconTitleArrowItemView agreementItem,


      AutoRelativeLayout learningSpeedRoot,


      AutoRelativeLayout learningSpeedTitle,


      AutoRelativeLayout trafficVerifyLayout,


      AutoRelativeLayout useTimeTitleLayout,


      BBSeekBar everydayRestSeekBar,


      BBSeekBar everydayUseSeekBar,


      BBSeekBar learningSpeedSeekBar,


      NestedScrollView scrollView,


      AutoTextView nightRestTitle,


      AutoTextView restDescribe,


      AutoTextView restUpTime,


      AutoTextView sleepTime,


      AutoTextView wakeTime,


      View backgroundMusicCheck,


      View flowProtectionCheck,


      IconTitleArrowItemView infoCollectionItem,


      IconTitleArrowItemView infoShareThirdItem,


      View learningSpeedLine,


      View nightRestCheck,


      View nightRestIcon,


      View timeLine) {
    this.rootView = rootView;


    this.agreementItem = agreementItem;


    this.learningSpeedRoot = learningSpeedRoot;


    this.learningSpeedTitle = learningSpeedTitle;


    this.trafficVerifyLayout = trafficVerifyLayout;


    this.useTimeTitleLayout = useTimeTitleLayout;


    this.everydayRestSeekBar = everydayRestSeekBar;


    this.everydayUseSeekBar = everydayUseSeekBar;


    this.learningSpeedSeekBar = learningSpeedSeekBar;


    this.scrollView = scrollView;


    this.nightRestTitle = nightRestTitle;


    this.restDescribe = restDescribe;


    this.restUpTime = restUpTime;


    this.sleepTime = sleepTime;


    this.wakeTime = wakeTime;


    this.backgroundMusicCheck = backgroundMusicCheck;


    this.flowProtectionCheck = flowProtectionCheck;


    this.infoCollectionItem = infoCollectionItem;


    this.infoShareThirdItem = infoShareThirdItem;


    this.learningSpeedLine = learningSpeedLine;


    this.nightRestCheck = nightRestCheck;


    this.nightRestIcon = nightRestIcon;


    this.timeLine = timeLine;
  }


  public static PcSettingFragmentSimpleSettingBinding inflate(
      LayoutInflater inflater) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, "do(LayoutInflater)", new Class[]{LayoutInflater.class}, PcSettingFragmentSimpleSettingBinding.class);
	if (patchProxyResult.isSupported) {
		return (PcSettingFragmentSimpleSettingBinding) patchProxyResult.result;
	}
	// Inflates with a null parent and no attaching, so the returned tree is detached.
	return inflate(inflater, null, false);
  }



  public static PcSettingFragmentSimpleSettingBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent is boxed as a Byte of 1 or 0 so it can go into the proxy's Object array next
    // to the other arguments.
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent?(byte)1:(byte)0)}, null, changeQuickRedirect, true, "do(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class,ViewGroup.class,boolean.class}, PcSettingFragmentSimpleSettingBinding.class);
	if (patchProxyResult.isSupported) {
		return (PcSettingFragmentSimpleSettingBinding) patchProxyResult.result;
	}
	// attachToRoot is always false here, so the returned view is the layout root that bind casts.
	// Attaching happens afterwards through addView, and that call needs a non-null parent whenever
	// attachToParent is true.
	View root = inflater.inflate(R.layout.pc_setting_fragment_simple_setting, parent, false);

	if (attachToParent) {
		parent.addView(root);
	}
	return bind(root);
  }



  /**
   * Requires all 22 views. The first one not found stops the lookup and makes the method throw, so
   * no partly filled binding is ever built.
   */
  public static PcSettingFragmentSimpleSettingBinding bind(View rootView) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "do(View)", new Class[]{View.class}, PcSettingFragmentSimpleSettingBinding.class);
	if (patchProxyResult.isSupported) {
		return (PcSettingFragmentSimpleSettingBinding) patchProxyResult.result;
	}
    int id;
    // id is overwritten before every lookup, so after a break it holds the ID that failed. For
    // example, if tv_sleep_time is absent, the first twelve lookups succeed, the thirteenth breaks
    // with id set to R.id.tv_sleep_time, and the remaining nine IDs are never checked.
    missingId: {
      id = R.id.childAgreementItemView;
      IconTitleArrowItemView agreementItem = rootView.findViewById(id);
      if (agreementItem == null) {

        break missingId;
      }

      id = R.id.layout_learning_speed_root;
      AutoRelativeLayout learningSpeedRoot = rootView.findViewById(id);
      if (learningSpeedRoot == null) {

        break missingId;
      }

      id = R.id.layout_learning_speed_title;
      AutoRelativeLayout learningSpeedTitle = rootView.findViewById(id);
      if (learningSpeedTitle == null) {

        break missingId;
      }

      id = R.id.layout_traffic_verify;
      AutoRelativeLayout trafficVerifyLayout = rootView.findViewById(id);
      if (trafficVerifyLayout == null) {

        break missingId;
      }

      id = R.id.layout_use_time_title;
      AutoRelativeLayout useTimeTitleLayout = rootView.findViewById(id);
      if (useTimeTitleLayout == null) {

        break missingId;
      }

      id = R.id.sb_everyday_rest_time;
      BBSeekBar everydayRestSeekBar = rootView.findViewById(id);
      if (everydayRestSeekBar == null) {

        break missingId;
      }

      id = R.id.sb_everyday_use_time;
      BBSeekBar everydayUseSeekBar = rootView.findViewById(id);
      if (everydayUseSeekBar == null) {

        break missingId;
      }

      id = R.id.sb_learning_speed;
      BBSeekBar learningSpeedSeekBar = rootView.findViewById(id);
      if (learningSpeedSeekBar == null) {

        break missingId;
      }

      id = R.id.sv;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {

        break missingId;
      }

      id = R.id.tv_night_rest_title;
      AutoTextView nightRestTitle = rootView.findViewById(id);
      if (nightRestTitle == null) {

        break missingId;
      }

      id = R.id.tv_rest_describe;
      AutoTextView restDescribe = rootView.findViewById(id);
      if (restDescribe == null) {

        break missingId;
      }

      id = R.id.tv_rest_up_time;
      AutoTextView restUpTime = rootView.findViewById(id);
      if (restUpTime == null) {

        break missingId;
      }

      id = R.id.tv_sleep_time;
      AutoTextView sleepTime = rootView.findViewById(id);
      if (sleepTime == null) {

        break missingId;
      }

      id = R.id.tv_wake_time;
      AutoTextView wakeTime = rootView.findViewById(id);
      if (wakeTime == null) {

        break missingId;
      }

      id = R.id.v_background_music_cb;
      View backgroundMusicCheck = rootView.findViewById(id);
      if (backgroundMusicCheck == null) {

        break missingId;
      }

      id = R.id.v_flow_protection_cb;
      View flowProtectionCheck = rootView.findViewById(id);
      if (flowProtectionCheck == null) {

        break missingId;
      }

      id = R.id.v_info_collection_item;
      IconTitleArrowItemView infoCollectionItem = rootView.findViewById(id);
      if (infoCollectionItem == null) {

        break missingId;
      }

      id = R.id.v_info_share_third_Item;
      IconTitleArrowItemView infoShareThirdItem = rootView.findViewById(id);
      if (infoShareThirdItem == null) {

        break missingId;
      }

      id = R.id.v_learning_speed_line;
      View learningSpeedLine = rootView.findViewById(id);
      if (learningSpeedLine == null) {

        break missingId;
      }

      id = R.id.v_night_rest_cb;
      View nightRestCheck = rootView.findViewById(id);
      if (nightRestCheck == null) {

        break missingId;
      }

      id = R.id.v_night_rest_icon;
      View nightRestIcon = rootView.findViewById(id);
      if (nightRestIcon == null) {

        break missingId;
      }

      id = R.id.v_time_line;
      View timeLine = rootView.findViewById(id);
      if (timeLine == null) {

        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share a type (five
      // AutoTextView, six View, four AutoRelativeLayout besides the root, three BBSeekBar and
      // three IconTitleArrowItemView), so a swap would still compile but bind the wrong view.
      return new PcSettingFragmentSimpleSettingBinding((AutoRelativeLayout) rootView,



          agreementItem,



          learningSpeedRoot,



          learningSpeedTitle,



          trafficVerifyLayout,



          useTimeTitleLayout,



          everydayRestSeekBar,



          everydayUseSeekBar,



          learningSpeedSeekBar,



          scrollView,



          nightRestTitle,



          restDescribe,



          restUpTime,



          sleepTime,



          wakeTime,



          backgroundMusicCheck,



          flowProtectionCheck,



          infoCollectionItem,



          infoShareThirdItem,



          learningSpeedLine,



          nightRestCheck,



          nightRestIcon,



          timeLine);
    }

    // Missing required view with ID:
    String resourceName = rootView.getResources().getResourceName(id);

      // The message adds the full resource name of the missing ID to a fixed prefix.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }



  /**
   * Returns the root with its concrete type instead of the View that the ViewBinding interface
   * declares.
   */
  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

}
