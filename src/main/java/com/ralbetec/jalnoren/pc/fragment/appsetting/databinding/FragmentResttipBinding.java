/*
 * Looks up the views of the fragment_resttip layout once and keeps them as typed final fields,
 * failing at once if any expected view is absent. Control runs from either inflate overload
 * through bind to the private constructor: bind searches for the 24 child views in a fixed order,
 * casts the root to ScrollView and passes everything to the constructor. An instance only holds
 * these references and has no other state, so it stays valid as long as the inflated view tree is
 * in use.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.pc.fragment.appsetting.R;
import com.ralbetec.jalnoren.pc.fragment.appsetting.widget.EyecareModelView;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * A view binding for the fragment_resttip layout.
 */
@SuppressWarnings("unused")
public final class FragmentResttipBinding implements ViewBinding {
  /**
   * The root scroll view containing all layout.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The cb_eyecare.
   */
  @NonNull
  public final ImageView eyecareCheck;

  /**
   * The cb_nightRest.
   */
  @NonNull
  public final ImageView nightRestCheck;

  /**
   * The em_outdoor.
   */
  @NonNull
  public final EyecareModelView outdoorModel;

  /**
   * The em_recommended.
   */
  @NonNull
  public final EyecareModelView recommendedModel;

  /**
   * The em_sleeping.
   */
  @NonNull
  public final EyecareModelView sleepingModel;

  /**
   * The img_eyecare_icon.
   */
  @NonNull
  public final ImageView eyecareIcon;

  /**
   * The img_nightRest_icon.
   */
  @NonNull
  public final ImageView nightRestIcon;

  /**
   * The lin_eyecare.
   */
  @NonNull
  public final AutoLinearLayout eyecareLayout;

  /**
   * The lin_eyecare_bottom.
   */
  @NonNull
  public final AutoLinearLayout eyecareBottomLayout;

  /**
   * The lin_nightRest.
   */
  @NonNull
  public final AutoLinearLayout nightRestLayout;

  /**
   * The lin_nightRest_bottom.
   */
  @NonNull
  public final AutoLinearLayout nightRestBottomLayout;

  /**
   * The line_eyecare.
   */
  @NonNull
  public final View eyecareLine;

  /**
   * The line_nightRest.
   */
  @NonNull
  public final View nightRestLine;

  /**
   * The rel_eyecare_title.
   */
  @NonNull
  public final AutoRelativeLayout eyecareTitleLayout;

  /**
   * The rel_nightRest_title.
   */
  @NonNull
  public final AutoRelativeLayout nightRestTitleLayout;

  /**
   * The rest_layout.
   */
  @NonNull
  public final AutoLinearLayout restLayout;

  /**
   * The tv_eyecare.
   */
  @NonNull
  public final AutoTextView eyecareText;

  /**
   * The tv_eyecare_Tip.
   */
  @NonNull
  public final AutoTextView eyecareTipText;

  /**
   * The tv_nightRest.
   */
  @NonNull
  public final AutoTextView nightRestText;

  /**
   * The tv_nightRest_Tip.
   */
  @NonNull
  public final AutoTextView nightRestTipText;

  /**
   * The tv_rest_describe.
   */
  @NonNull
  public final AutoTextView restDescribeText;

  /**
   * The tv_rest_uptime.
   */
  @NonNull
  public final AutoTextView restUptimeText;

  /**
   * The tv_sleeptime.
   */
  @NonNull
  public final AutoTextView sleepTimeText;

  /**
   * The tv_waketime.
   */
  @NonNull
  public final AutoTextView wakeTimeText;

  private FragmentResttipBinding(@NonNull ScrollView rootView, @NonNull ImageView eyecareCheck,
      @NonNull ImageView nightRestCheck, @NonNull EyecareModelView outdoorModel,
      @NonNull EyecareModelView recommendedModel, @NonNull EyecareModelView sleepingModel,
      @NonNull ImageView eyecareIcon, @NonNull ImageView nightRestIcon,
      @NonNull AutoLinearLayout eyecareLayout, @NonNull AutoLinearLayout eyecareBottomLayout,
      @NonNull AutoLinearLayout nightRestLayout, @NonNull AutoLinearLayout nightRestBottomLayout,
      @NonNull View eyecareLine, @NonNull View nightRestLine,
      @NonNull AutoRelativeLayout eyecareTitleLayout,
      @NonNull AutoRelativeLayout nightRestTitleLayout, @NonNull AutoLinearLayout restLayout,
      @NonNull AutoTextView eyecareText, @NonNull AutoTextView eyecareTipText,
      @NonNull AutoTextView nightRestText, @NonNull AutoTextView nightRestTipText,
      @NonNull AutoTextView restDescribeText, @NonNull AutoTextView restUptimeText,
      @NonNull AutoTextView sleepTimeText, @NonNull AutoTextView wakeTimeText) {
    // Every field is final and assigned exactly once here, so the binding never points at a
    // different view later.
    this.rootView = rootView;
    this.eyecareCheck = eyecareCheck;
    this.nightRestCheck = nightRestCheck;
    this.outdoorModel = outdoorModel;
    this.recommendedModel = recommendedModel;
    this.sleepingModel = sleepingModel;
    this.eyecareIcon = eyecareIcon;
    this.nightRestIcon = nightRestIcon;
    this.eyecareLayout = eyecareLayout;
    this.eyecareBottomLayout = eyecareBottomLayout;
    this.nightRestLayout = nightRestLayout;
    this.nightRestBottomLayout = nightRestBottomLayout;
    this.eyecareLine = eyecareLine;
    this.nightRestLine = nightRestLine;
    this.eyecareTitleLayout = eyecareTitleLayout;
    this.nightRestTitleLayout = nightRestTitleLayout;
    this.restLayout = restLayout;
    this.eyecareText = eyecareText;
    this.eyecareTipText = eyecareTipText;
    this.nightRestText = nightRestText;
    this.nightRestTipText = nightRestTipText;
    this.restDescribeText = restDescribeText;
    this.restUptimeText = restUptimeText;
    this.sleepTimeText = sleepTimeText;
    this.wakeTimeText = wakeTimeText;
  }

  /**
   * Returns the ScrollView type rather than View, so callers get the scroll container without a
   * cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes have no parent to resolve against
   * and are ignored by LayoutInflater.
   */
  @NonNull
  public static FragmentResttipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResttipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach: with attachToRoot true it would return the parent
    // instead of the layout root, and bind needs the layout root. The parent is still passed so
    // the root's layout params are generated from it.
    View root = inflater.inflate(R.layout.fragment_resttip, parent, false);
    if (attachToParent) {
      // Callers must pass a non-null parent whenever attachToParent is true, because addView is
      // called on it directly.
      parent.addView(root);
    }
    // bind may throw, in which case the inflated view may already have been added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree contains all 24 ids; the root itself must be a ScrollView, but
   * that cast only happens after all lookups succeed.
   */
  @NonNull
  public static FragmentResttipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The labeled block has two exits: the return at its end when every view is found, or a break
    // to the error code after it. No path falls off the end of the block without one of them.
    missingId: {
      // Example: if cb_eyecare and cb_nightRest are found but em_outdoor is not, id holds
      // R.id.em_outdoor at the break, so the message names em_outdoor and no later view is
      // searched for.
      id = R.id.cb_eyecare;
      ImageView eyecareCheck = rootView.findViewById(id);
      if (eyecareCheck == null) {
        break missingId;
      }

      id = R.id.cb_nightRest;
      ImageView nightRestCheck = rootView.findViewById(id);
      if (nightRestCheck == null) {
        break missingId;
      }

      id = R.id.em_outdoor;
      // findViewById is generic, so a view with this id but the wrong class fails with
      // ClassCastException on this assignment rather than with the missing-view error.
      EyecareModelView outdoorModel = rootView.findViewById(id);
      if (outdoorModel == null) {
        break missingId;
      }

      id = R.id.em_recommended;
      EyecareModelView recommendedModel = rootView.findViewById(id);
      if (recommendedModel == null) {
        break missingId;
      }

      id = R.id.em_sleeping;
      EyecareModelView sleepingModel = rootView.findViewById(id);
      if (sleepingModel == null) {
        break missingId;
      }

      id = R.id.img_eyecare_icon;
      ImageView eyecareIcon = rootView.findViewById(id);
      if (eyecareIcon == null) {
        break missingId;
      }

      id = R.id.img_nightRest_icon;
      ImageView nightRestIcon = rootView.findViewById(id);
      if (nightRestIcon == null) {
        break missingId;
      }

      id = R.id.lin_eyecare;
      AutoLinearLayout eyecareLayout = rootView.findViewById(id);
      if (eyecareLayout == null) {
        break missingId;
      }

      id = R.id.lin_eyecare_bottom;
      AutoLinearLayout eyecareBottomLayout = rootView.findViewById(id);
      if (eyecareBottomLayout == null) {
        break missingId;
      }

      id = R.id.lin_nightRest;
      AutoLinearLayout nightRestLayout = rootView.findViewById(id);
      if (nightRestLayout == null) {
        break missingId;
      }

      id = R.id.lin_nightRest_bottom;
      AutoLinearLayout nightRestBottomLayout = rootView.findViewById(id);
      if (nightRestBottomLayout == null) {
        break missingId;
      }

      // Typed as plain View, so any view class with this id is accepted.
      id = R.id.line_eyecare;
      View eyecareLine = rootView.findViewById(id);
      if (eyecareLine == null) {
        break missingId;
      }

      id = R.id.line_nightRest;
      View nightRestLine = rootView.findViewById(id);
      if (nightRestLine == null) {
        break missingId;
      }

      id = R.id.rel_eyecare_title;
      AutoRelativeLayout eyecareTitleLayout = rootView.findViewById(id);
      if (eyecareTitleLayout == null) {
        break missingId;
      }

      id = R.id.rel_nightRest_title;
      AutoRelativeLayout nightRestTitleLayout = rootView.findViewById(id);
      if (nightRestTitleLayout == null) {
        break missingId;
      }

      // The container is looked up by id like the others; being an ancestor of other bound views
      // does not affect the order of the checks.
      id = R.id.rest_layout;
      AutoLinearLayout restLayout = rootView.findViewById(id);
      if (restLayout == null) {
        break missingId;
      }

      id = R.id.tv_eyecare;
      AutoTextView eyecareText = rootView.findViewById(id);
      if (eyecareText == null) {
        break missingId;
      }

      id = R.id.tv_eyecare_Tip;
      AutoTextView eyecareTipText = rootView.findViewById(id);
      if (eyecareTipText == null) {
        break missingId;
      }

      id = R.id.tv_nightRest;
      AutoTextView nightRestText = rootView.findViewById(id);
      if (nightRestText == null) {
        break missingId;
      }

      id = R.id.tv_nightRest_Tip;
      AutoTextView nightRestTipText = rootView.findViewById(id);
      if (nightRestTipText == null) {
        break missingId;
      }

      id = R.id.tv_rest_describe;
      AutoTextView restDescribeText = rootView.findViewById(id);
      if (restDescribeText == null) {
        break missingId;
      }

      id = R.id.tv_rest_uptime;
      AutoTextView restUptimeText = rootView.findViewById(id);
      if (restUptimeText == null) {
        break missingId;
      }

      id = R.id.tv_sleeptime;
      AutoTextView sleepTimeText = rootView.findViewById(id);
      if (sleepTimeText == null) {
        break missingId;
      }

      id = R.id.tv_waketime;
      AutoTextView wakeTimeText = rootView.findViewById(id);
      if (wakeTimeText == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded; a root that is not a ScrollView throws
      // ClassCastException here.
      return new FragmentResttipBinding((ScrollView) rootView, eyecareCheck, nightRestCheck,
          outdoorModel, recommendedModel, sleepingModel, eyecareIcon, nightRestIcon, eyecareLayout,
          eyecareBottomLayout, nightRestLayout, nightRestBottomLayout, eyecareLine, nightRestLine,
          eyecareTitleLayout, nightRestTitleLayout, restLayout, eyecareText, eyecareTipText,
          nightRestText, nightRestTipText, restDescribeText, restUptimeText, sleepTimeText,
          wakeTimeText);
    }
    // Turns the numeric id back into its full resource name in package:type/entry form, so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning null, so a caller never receives a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
