/*
 * Gives typed access to the views of the view_my_account_third_account layout, by way of inflate
 * or by binding a view that is already inflated. The root layout also serves as
 * thirdAccountLayout, so bind looks up only the icon and the text by id. Every static entry point
 * first defers to a patch registered in changeQuickRedirect through PatchProxy. A missing icon or
 * text view stops binding with a NullPointerException that names the missing id.
 */
package com.ralbetec.jalnoren.pc.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pc.account.R;

/**
 * 描述：我的账号-第三方账号
 */
public final class ViewMyAccountThirdAccountBinding implements ViewBinding {

    //热修复补丁入口，非空时由补丁接管方法
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The cast in bind requires the root to be an AutoLinearLayout.
     */
    private final com.superdo.magina.autolayout.widget.AutoLinearLayout rootView;

    public final ImageView payIcon;

    /**
     * This is the same object as rootView. bind fills it from the root itself, not through a
     * findViewById lookup.
     */
    public final com.superdo.magina.autolayout.widget.AutoLinearLayout thirdAccountLayout;

    public final com.superdo.magina.autolayout.widget.AutoTextView thirdAccountText;

    private ViewMyAccountThirdAccountBinding(com.superdo.magina.autolayout.widget.AutoLinearLayout rootView, ImageView payIcon, com.superdo.magina.autolayout.widget.AutoLinearLayout thirdAccountLayout, com.superdo.magina.autolayout.widget.AutoTextView thirdAccountText) {
        this.rootView = rootView;
        this.payIcon = payIcon;
        this.thirdAccountLayout = thirdAccountLayout;
        this.thirdAccountText = thirdAccountText;
    }

    @Override
    public com.superdo.magina.autolayout.widget.AutoLinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent and no attachment, so the caller must add the returned root to a
     * container.
     */
    public static ViewMyAccountThirdAccountBinding inflate(LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true,
                "do(LayoutInflater)", new Class[]{LayoutInflater.class}, ViewMyAccountThirdAccountBinding.class);
        if (result.isSupported) {
            return (ViewMyAccountThirdAccountBinding) result.result;
        }
        return inflate(inflater, null, false);
    }

    public static ViewMyAccountThirdAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The attach flag is passed to the proxy as a Byte of 1 or 0, because arguments travel in
        // an Object array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, "do(LayoutInflater,ViewGroup,boolean)",
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                ViewMyAccountThirdAccountBinding.class);
        if (result.isSupported) {
            return (ViewMyAccountThirdAccountBinding) result.result;
        }
        // The parent is used only to create layout params. Attaching happens separately below, and
        // it requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_my_account_third_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups search only inside rootView's own hierarchy.
     */
    public static ViewMyAccountThirdAccountBinding bind(View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "do(View)",
                new Class[]{View.class}, ViewMyAccountThirdAccountBinding.class);
        if (result.isSupported) {
            return (ViewMyAccountThirdAccountBinding) result.result;
        }
        // Records which id was being looked up when a lookup fails, so the exception names that
        // view.
        int id;
        // Code after this block runs only when a break leaves it, because success returns from
        // inside.
        missingId:
        {
            id = R.id.iv_pay_icon;
            ImageView payIcon = rootView.findViewById(id);
            if (payIcon == null) {
                break missingId;
            }

            id = R.id.tv_third_account;
            com.superdo.magina.autolayout.widget.AutoTextView thirdAccountText = rootView.findViewById(id);
            if (thirdAccountText == null) {
                break missingId;
            }

            // rootView is passed twice: once as the root and once as thirdAccountLayout.
            return new ViewMyAccountThirdAccountBinding((com.superdo.magina.autolayout.widget.AutoLinearLayout) rootView, payIcon,
                    (com.superdo.magina.autolayout.widget.AutoLinearLayout) rootView, thirdAccountText);
        }
        // For example, if tv_third_account is absent, id still holds that id and the message gives
        // its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
