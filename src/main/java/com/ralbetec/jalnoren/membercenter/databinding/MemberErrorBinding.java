/*
 * Binds member_layout_error to typed fields. inflate expands the layout and passes its root to
 * bind, which resolves four views by ID and constructs the binding. Both entry points first check
 * PatchProxy through the shared static changeQuickRedirect and return the patched result when one
 * is supported. A view missing from the layout stops the lookups at that ID and becomes a
 * NullPointerException naming it.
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
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class MemberErrorBinding implements ViewBinding {
    /**
     * One static redirect shared by inflate and bind; PatchProxy decides from it whether either
     * method is answered by a patch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final AutoRelativeLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final AutoRelativeLayout rlBack;

    @NonNull
    public final AutoTextView tvDes;

    private MemberErrorBinding(@NonNull AutoRelativeLayout root, @NonNull ImageView ivIcon,
                               @NonNull AutoLinearLayout layEmpty, @NonNull AutoRelativeLayout rlBack,
                               @NonNull AutoTextView tvDes) {
        this.rootView = root;
        this.ivIcon = ivIcon;
        this.rlBack = rlBack;
        this.tvDes = tvDes;
    }

    @NonNull
    public static MemberErrorBinding inflate(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean travels to the proxy boxed as a Byte of 1 or 0; a supported result replaces
        // the rest of the method.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MemberErrorBinding.class);
        if (proxyResult.isSupported) {
            return (MemberErrorBinding) proxyResult.result;
        }
        // The layout is inflated without attaching, so the call returns its root rather than
        // parent; attaching afterwards keeps bind from receiving parent instead.
        View view = inflater.inflate(R.layout.member_layout_error, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MemberErrorBinding bind(@NonNull View rootView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "a(View)", new Class[]{View.class}, MemberErrorBinding.class);
        if (proxyResult.isSupported) {
            return (MemberErrorBinding) proxyResult.result;
        }
        // The last ID assigned before a break is the one reported after the block.
        int id;
        missingId:
        {
            id = R.id.ivIcon;
            ImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            // layEmpty is required just like the other views: if it is absent, the bind fails and
            // its ID appears in the message.
            id = R.id.layEmpty;
            AutoLinearLayout layEmpty = rootView.findViewById(id);
            if (layEmpty == null) {
                break missingId;
            }

            id = R.id.rlBack;
            AutoRelativeLayout rlBack = rootView.findViewById(id);
            if (rlBack == null) {
                break missingId;
            }

            id = R.id.tvDes;
            AutoTextView tvDes = rootView.findViewById(id);
            if (tvDes == null) {
                break missingId;
            }

            // Only reached after all four lookups succeeded; the cast throws ClassCastException if
            // the layout's top view is not an AutoRelativeLayout.
            return new MemberErrorBinding((AutoRelativeLayout) rootView, ivIcon, layEmpty, rlBack,
                    tvDes);
        }
        // Converts the failing ID to its resource name, so a missing tvDes yields a message ending
        // in id/tvDes.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    @NonNull
  @Override

  public AutoRelativeLayout getRoot() {
    return rootView;
  }
}
