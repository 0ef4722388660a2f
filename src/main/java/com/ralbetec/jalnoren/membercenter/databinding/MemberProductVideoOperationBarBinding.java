/*
 * Binds member_layout_product_video_opration_bar to six typed fields. inflate expands the layout
 * and passes its AutoFrameLayout root to bind, which looks up the children by ID and builds the
 * binding. Both static methods ask PatchProxy first via the shared changeQuickRedirect and return
 * its result when supported. A missing child stops the lookups at that ID and is reported as a
 * NullPointerException carrying the ID's resource name.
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
import com.ralbetec.jalnoren.autolayout.video.BBVideoPlaySeekBar;
import com.ralbetec.jalnoren.membercenter.R;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class MemberProductVideoOperationBarBinding implements ViewBinding {
  /**
   * Static, so the redirect consulted by inflate and by bind is one value for the whole class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  private final AutoFrameLayout root;

  @NonNull
  public final AutoTextView durationTimeTv;

  /**
   * Declared as plain View, so it imposes no widget class on the layout's element with this ID.
   */
  @NonNull
  public final View oprationBgView;

  @NonNull
  public final AutoFrameLayout playFl;

  @NonNull
  public final ImageView playIv;

  @NonNull
  public final AutoTextView progressTimeTv;

  @NonNull
  public final BBVideoPlaySeekBar seekbar;

  /**
   * Private; the only caller is bind, after every lookup returned a view.
   */
  private MemberProductVideoOperationBarBinding(@NonNull AutoFrameLayout rootView,
      @NonNull AutoTextView durationTimeTv, @NonNull View oprationBgView,
      @NonNull AutoFrameLayout playFl, @NonNull ImageView playIv,
      @NonNull AutoTextView progressTimeTv, @NonNull BBVideoPlaySeekBar seekbar) {
    this.root = rootView;
    this.durationTimeTv = durationTimeTv;
    this.oprationBgView = oprationBgView;
    this.playFl = playFl;
    this.playIv = playIv;
    this.progressTimeTv = progressTimeTv;
    this.seekbar = seekbar;
  }

  @NonNull
  public static MemberProductVideoOperationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Boolean boxed as a Byte of 1 or 0 for the proxy; a supported result returns before any
    // inflation.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MemberProductVideoOperationBarBinding.class);
    if (proxyResult.isSupported) {
      return (MemberProductVideoOperationBarBinding) proxyResult.result;
    }
    // With false, inflate returns the layout root and not parent; the manual addView below
    // attaches it only when asked.
    View view = inflater.inflate(R.layout.member_layout_product_video_opration_bar, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static MemberProductVideoOperationBarBinding bind(@NonNull View rootView) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "a(View)", new Class[]{View.class}, MemberProductVideoOperationBarBinding.class);
    if (proxyResult.isSupported) {
      return (MemberProductVideoOperationBarBinding) proxyResult.result;
    }
    // Keeps the ID being searched so that the code after the labeled block can report which view
    // was missing.
    int id;
    missingId:
    {
      id = R.id.durationTimeTv;
      AutoTextView durationTimeTv = rootView.findViewById(id);
      if (durationTimeTv == null) {
        break missingId;
      }

      // Because the target type is View, any view class with this ID satisfies the lookup, unlike
      // the typed lookups around it, which throw ClassCastException on a class mismatch.
      id = R.id.oprationBgView;
      View oprationBgView = rootView.findViewById(id);
      if (oprationBgView == null) {
        break missingId;
      }

      id = R.id.playFl;
      AutoFrameLayout playFl = rootView.findViewById(id);
      if (playFl == null) {
        break missingId;
      }

      id = R.id.playIv;
      ImageView playIv = rootView.findViewById(id);
      if (playIv == null) {
        break missingId;
      }

      id = R.id.progressTimeTv;
      AutoTextView progressTimeTv = rootView.findViewById(id);
      if (progressTimeTv == null) {
        break missingId;
      }

      // Last lookup: if only seekbar is absent, id still equals R.id.seekbar at the break and the
      // message ends in id/seekbar.
      id = R.id.seekbar;
      BBVideoPlaySeekBar seekbar = rootView.findViewById(id);
      if (seekbar == null) {
        break missingId;
      }

      // Reached only when all six views were found; the root is cast to AutoFrameLayout here, so a
      // differently typed root fails at this point.
      return new MemberProductVideoOperationBarBinding((AutoFrameLayout) rootView, durationTimeTv,
           oprationBgView, playFl, playIv, progressTimeTv, seekbar);
    }
    // Resource name lookup for the failing ID; an ID without a name would throw
    // Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  @NonNull
  @Override

  public AutoFrameLayout getRoot() {
    return root;
  }
}
