/*
 * Holds typed references to the views of the fragment_traffic_protection layout, whose root is a
 * NestedScrollView. inflate builds R.layout.fragment_traffic_protection, optionally adds it to a
 * parent and passes it to bind. bind looks up twelve views by ID in a fixed order and builds the
 * binding only when all are present; otherwise it throws a NullPointerException naming the first
 * absent ID. Every static entry point first defers to PatchProxy through the shared
 * changeQuickRedirect field.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pc.fragment.appsetting.R;
import com.ralbetec.jalnoren.pc.fragment.appsetting.widget.IconTitleArrowItemView;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class FragmentTrafficProtectionBinding implements ViewBinding {
    /**
     * Static hook given to each PatchProxy.proxy call below; a single value serves every instance
     * of this binding.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set from the view bind receives, cast to NestedScrollView, so a layout with a different root
     * type fails in bind with a ClassCastException.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * The four IconTitleArrowItemView fields hold the layout's custom row widgets; each must exist
     * under its own ID or bind fails.
     */
    @NonNull
    public final IconTitleArrowItemView childAgreementItemView;

    @NonNull
    public final AutoRelativeLayout flowNeedVerifyRL;

    @NonNull
    public final AutoRelativeLayout flowNoNeedVerifyRL;

    @NonNull
    public final AutoRelativeLayout flowParentRl;

    @NonNull
    public final IconTitleArrowItemView infoPermissionItemView;

    @NonNull
    public final IconTitleArrowItemView infoShareThirdItemView;

    @NonNull
    public final AutoLinearLayout llContent;

    @NonNull
    public final AutoLinearLayout llVerifyType;

    @NonNull
    public final IconTitleArrowItemView permissionManageItemView;

    @NonNull
    public final AutoRelativeLayout rlVerifyType;

    @NonNull
    public final AutoRelativeLayout rlVerifyTypeImage;

    @NonNull
    public final AutoRelativeLayout rlVerifyTypeMulti;

    /**
     * Private, so instances exist only after bind has confirmed that all twelve views are
     * non-null.
     */
    private FragmentTrafficProtectionBinding(@NonNull NestedScrollView rootView,
            @NonNull IconTitleArrowItemView childAgreementItemView,
            @NonNull AutoRelativeLayout flowNeedVerifyRL,
            @NonNull AutoRelativeLayout flowNoNeedVerifyRL,
            @NonNull AutoRelativeLayout flowParentRl,
            @NonNull IconTitleArrowItemView infoPermissionItemView,
            @NonNull IconTitleArrowItemView infoShareThirdItemView,
            @NonNull AutoLinearLayout llContent, @NonNull AutoLinearLayout llVerifyType,
            @NonNull IconTitleArrowItemView permissionManageItemView,
            @NonNull AutoRelativeLayout rlVerifyType,
            @NonNull AutoRelativeLayout rlVerifyTypeImage,
            @NonNull AutoRelativeLayout rlVerifyTypeMulti) {
        this.rootView = rootView;
        this.childAgreementItemView = childAgreementItemView;
        this.flowNeedVerifyRL = flowNeedVerifyRL;
        this.flowNoNeedVerifyRL = flowNoNeedVerifyRL;
        this.flowParentRl = flowParentRl;
        this.infoPermissionItemView = infoPermissionItemView;
        this.infoShareThirdItemView = infoShareThirdItemView;
        this.llContent = llContent;
        this.llVerifyType = llVerifyType;
        this.permissionManageItemView = permissionManageItemView;
        this.rlVerifyType = rlVerifyType;
        this.rlVerifyTypeImage = rlVerifyTypeImage;
        this.rlVerifyTypeMulti = rlVerifyTypeMulti;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        // Returns the NestedScrollView captured in bind, unchanged for the life of the binding.
        return rootView;
    }

    @NonNull
    public static FragmentTrafficProtectionBinding inflate(@NonNull LayoutInflater inflater) {
        // When the PatchProxy result reports isSupported, its result is returned and the
        // delegation below never runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, "do(LayoutInflater)", new Class[]{LayoutInflater.class}, FragmentTrafficProtectionBinding.class);
        if (proxyResult.isSupported) {
            return (FragmentTrafficProtectionBinding) proxyResult.result;
        }
        // Uses a null parent and no attachment, so the root's XML layout parameters are not
        // resolved against a container and the caller must add the view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTrafficProtectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The flag is packed into the argument array as a Byte, 1 for true and 0 for false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(
                attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "do(LayoutInflater,ViewGroup,boolean)", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, FragmentTrafficProtectionBinding.class);
        if (proxyResult.isSupported) {
            return (FragmentTrafficProtectionBinding) proxyResult.result;
        }
        // attachToRoot is false so parent only supplies layout parameters; attachment happens
        // explicitly below, and the returned view is the layout's own root.
        View root = inflater.inflate(R.layout.fragment_traffic_protection, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTrafficProtectionBinding bind(@NonNull View rootView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "do(View)", new Class[]{View.class}, FragmentTrafficProtectionBinding.class);
        if (proxyResult.isSupported) {
            return (FragmentTrafficProtectionBinding) proxyResult.result;
        }
        // id always holds the ID of the lookup in progress, so after a break it names the missing
        // view.
        int id;
        // A break out of this labeled block skips the return inside it and reaches the exception
        // below.
        missingId:
        {
            id = R.id.childAgreementItemView;
            // A lookup that returns null stops the sequence at once, so views listed after it are
            // never searched.
            IconTitleArrowItemView childAgreementItemView = rootView.findViewById(id);
            if (childAgreementItemView == null) {
                break missingId;
            }

            id = R.id.flowNeedVerifyRL;
            AutoRelativeLayout flowNeedVerifyRL = rootView.findViewById(id);
            if (flowNeedVerifyRL == null) {
                break missingId;
            }

            id = R.id.flowNoNeedVerifyRL;
            AutoRelativeLayout flowNoNeedVerifyRL = rootView.findViewById(id);
            if (flowNoNeedVerifyRL == null) {
                break missingId;
            }

            id = R.id.flowParentRl;
            AutoRelativeLayout flowParentRl = rootView.findViewById(id);
            if (flowParentRl == null) {
                break missingId;
            }

            id = R.id.infoPermissionItemView;
            IconTitleArrowItemView infoPermissionItemView = rootView.findViewById(id);
            if (infoPermissionItemView == null) {
                break missingId;
            }

            id = R.id.infoShareThirdItemView;
            IconTitleArrowItemView infoShareThirdItemView = rootView.findViewById(id);
            if (infoShareThirdItemView == null) {
                break missingId;
            }

            id = R.id.ll_content;
            AutoLinearLayout llContent = rootView.findViewById(id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.llVerifyType;
            AutoLinearLayout llVerifyType = rootView.findViewById(id);
            if (llVerifyType == null) {
                break missingId;
            }

            id = R.id.permissionManageItemView;
            IconTitleArrowItemView permissionManageItemView = rootView.findViewById(id);
            if (permissionManageItemView == null) {
                break missingId;
            }

            id = R.id.rlVerifyType;
            AutoRelativeLayout rlVerifyType = rootView.findViewById(id);
            if (rlVerifyType == null) {
                break missingId;
            }

            id = R.id.rlVerifyTypeImage;
            AutoRelativeLayout rlVerifyTypeImage = rootView.findViewById(id);
            if (rlVerifyTypeImage == null) {
                break missingId;
            }

            id = R.id.rlVerifyTypeMulti;
            AutoRelativeLayout rlVerifyTypeMulti = rootView.findViewById(id);
            if (rlVerifyTypeMulti == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded.
            return new FragmentTrafficProtectionBinding((NestedScrollView) rootView,
                    childAgreementItemView, flowNeedVerifyRL, flowNoNeedVerifyRL, flowParentRl,
                    infoPermissionItemView, infoShareThirdItemView, llContent, llVerifyType,
                    permissionManageItemView, rlVerifyType, rlVerifyTypeImage, rlVerifyTypeMulti);
        }
        // Resolves the failing numeric ID to its resource name so the message identifies the
        // absent view, for example the llVerifyType entry if that lookup alone returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(
                "Missing required view with ID: ".concat(missingId));
    }
}
