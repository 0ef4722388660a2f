/*
 * Inflates or binds the customer feedback dialog layout and holds typed references to its contact
 * and description input fields, the layouts around them, a word count text, a close image and a
 * submit text. Both inflate overloads funnel into bind, which looks up the seven children by id in
 * a fixed order and stops at the first one that is absent. Each static method first offers the
 * call to PatchProxy with changeQuickRedirect and, if a patch supports it, returns that result
 * instead.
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
import com.ralbetec.jalnoren.membercenter.R;
import com.superdo.magina.autolayout.widget.AutoEditText;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class CustomerFeedbackBinding implements ViewBinding {
  /**
   * Public static patch hook handed to every PatchProxy.proxy call in this class; a non-empty
   * value lets a patch take over inflate or bind.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoEditText contactInput;

  @NonNull
  public final AutoEditText descriptionInput;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final AutoLinearLayout contactLayout;

  @NonNull
  public final AutoLinearLayout descriptionLayout;

  @NonNull
  public final AutoTextView wordCountText;

  @NonNull
  public final AutoTextView submitText;

  private CustomerFeedbackBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoEditText contactInput, @NonNull AutoEditText descriptionInput,
      @NonNull ImageView closeImage, @NonNull AutoLinearLayout contactLayout,
      @NonNull AutoLinearLayout descriptionLayout, @NonNull AutoTextView wordCountText,
      @NonNull AutoTextView submitText) {
    this.rootView = rootView;
    this.contactInput = contactInput;
    this.descriptionInput = descriptionInput;
    this.closeImage = closeImage;
    this.contactLayout = contactLayout;
    this.descriptionLayout = descriptionLayout;
    this.wordCountText = wordCountText;
    this.submitText = submitText;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    // Returns the AutoRelativeLayout that bind was given, which is the layout's root.
    return rootView;
  }

  @NonNull
  public static CustomerFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so callers get a standalone root.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, "a(LayoutInflater)", new Class[]{LayoutInflater.class}, CustomerFeedbackBinding.class);
    if (result.isSupported) {
      return (CustomerFeedbackBinding) result.result;
    }
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent reaches PatchProxy as a Byte of 1 or 0, with Boolean.TYPE in the Class array
    // marking its declared type.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, CustomerFeedbackBinding.class);
    if (result.isSupported) {
      return (CustomerFeedbackBinding) result.result;
    }
    // Inflating with attachToRoot false returns the layout root itself, while still letting a
    // non-null parent supply LayoutParams.
    View root = inflater.inflate(R.layout.member_dialog_customer_feedback, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerFeedbackBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "a(View)", new Class[]{View.class}, CustomerFeedbackBinding.class);
    if (result.isSupported) {
      return (CustomerFeedbackBinding) result.result;
    }
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Lookup order decides which id is reported: with etDes and tvSubmit both absent, only etDes
      // appears in the exception, since the block exits at the first miss.
      id = R.id.etContact;
      // The found view is cast to AutoEditText on assignment, so another widget type under this id
      // throws ClassCastException instead of reaching the null check.
      AutoEditText contactInput = rootView.findViewById(id);
      if (contactInput == null) {
        break missingId;
      }

      id = R.id.etDes;
      AutoEditText descriptionInput = rootView.findViewById(id);
      if (descriptionInput == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.rlContact;
      AutoLinearLayout contactLayout = rootView.findViewById(id);
      if (contactLayout == null) {
        break missingId;
      }

      id = R.id.rlDes;
      AutoLinearLayout descriptionLayout = rootView.findViewById(id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.tvNumberWords;
      AutoTextView wordCountText = rootView.findViewById(id);
      if (wordCountText == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      AutoTextView submitText = rootView.findViewById(id);
      if (submitText == null) {
        break missingId;
      }

      // The root cast happens only after all seven lookups succeed, so a wrong root type surfaces
      // as ClassCastException at this point.
      return new CustomerFeedbackBinding((AutoRelativeLayout) rootView, contactInput,
          descriptionInput, closeImage, contactLayout, descriptionLayout, wordCountText,
          submitText);
    }
    // getResourceName expands the numeric id into its full package:id/entry name, e.g. an absent
    // tvSubmit yields a message ending in id/tvSubmit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
