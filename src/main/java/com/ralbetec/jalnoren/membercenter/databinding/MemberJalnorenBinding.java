/*
 * Inflates member_layout_jalnoren and binds its ImageView and two text views into fields; bind
 * does the lookups and inflate delegates to it. Both static methods query PatchProxy first through
 * the shared changeQuickRedirect, and a supported result short-circuits the rest. Lookups stop at
 * the first view not found, and the ID held at that moment becomes the NullPointerException
 * message.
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
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * Holds typed references to the views of member_layout_jalnoren, resolved once when bound so
 * callers need no further lookups.
 */
public final class MemberJalnorenBinding implements ViewBinding {
    /**
     * Static redirect passed to every PatchProxy.proxy call below, so a single assignment affects
     * inflate and bind together.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final AutoRelativeLayout root;

    @NonNull
    public final ImageView ivContent;

    @NonNull
    public final AutoTextView tvDes;

    @NonNull
    public final AutoTextView tvTitle;

    /**
     * bind passes the same cast root view both as root and as rootLayout, so these two parameters
     * receive one object.
     */
    private MemberJalnorenBinding(@NonNull AutoRelativeLayout root,
                                 @NonNull ImageView ivContent,
                                 @NonNull AutoRelativeLayout rlContent,
                                 @NonNull AutoRelativeLayout rootLayout,
                                 @NonNull AutoTextView tvDes,
                                 @NonNull AutoTextView tvTitle) {
        this.root = root;
        this.ivContent = ivContent;
        this.tvDes = tvDes;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static MemberJalnorenBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // A supported patch result is returned as-is; otherwise the boolean, sent as a Byte of 1
        // or 0, has no other effect on the proxy call.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MemberJalnorenBinding.class);
        if (proxyResult.isSupported) {
            return (MemberJalnorenBinding) proxyResult.result;
        }
        // Inflating with false returns the layout root itself, not parent; attaching manually
        // below keeps that root as the argument to bind.
        View view = inflater.inflate(R.layout.member_layout_jalnoren, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MemberJalnorenBinding bind(@NonNull View rootView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "a(View)", new Class[]{View.class}, MemberJalnorenBinding.class);
        if (proxyResult.isSupported) {
            return (MemberJalnorenBinding) proxyResult.result;
        }
        // Tracks the ID under lookup so that the code after the labeled block can name whichever
        // view was missing.
        int id;
        missingId:
        {
            id = R.id.ivContent;
            ImageView ivContent = rootView.findViewById(id);
            if (ivContent == null) {
                break missingId;
            }

            id = R.id.rlContent;
            AutoRelativeLayout rlContent = rootView.findViewById(id);
            if (rlContent == null) {
                break missingId;
            }

            // The cast sits after the first two lookups, so a missing ivContent or rlContent is
            // reported as a NullPointerException even when the root's type is also wrong.
            AutoRelativeLayout root = (AutoRelativeLayout) rootView;

            id = R.id.tvDes;
            AutoTextView tvDes = rootView.findViewById(id);
            if (tvDes == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AutoTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast root is passed twice, once as root and once as rootLayout.
            return new MemberJalnorenBinding((AutoRelativeLayout) rootView, ivContent,
                    rlContent, root, tvDes, tvTitle);
        }
        // The numeric ID becomes its resource name, so an absent tvTitle gives a message ending in
        // id/tvTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    @NonNull
  @Override

  public AutoRelativeLayout getRoot() {
    return root;
  }
}
