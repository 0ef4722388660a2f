/*
 * Opens the account dialogs. The password and phone requests go to a static Provider, which the
 * module that draws those dialogs sets. The logout confirmation is built here with AlertDialog,
 * and confirming it calls LoginBusiness.logout. Each method takes a style argument but does not
 * pass it on.
 */
package com.ralbetec.jalnoren.account.base;

import android.app.AlertDialog;
import android.content.Context;

import com.ralbetec.jalnoren.account.base.interfaces.IChangePhoneListener;
import com.ralbetec.jalnoren.account.base.interfaces.ILogoutListener;
import com.ralbetec.jalnoren.account.base.interfaces.ISetupPasswordListener;
import com.ralbetec.jalnoren.account.jalnoren.business.LoginBusiness;

import kotlin.Unit;

/**
 * Account dialogs. The login, password and phone dialogs come from the account UI module, which
 * registers itself as the provider; without it they do not open.
 */
public class AccountUI {

    public interface Provider {
        void showLogin(android.app.Activity activity, LoginRequest request);

        void showModifyPassword(Context context);

        void showSetupPassword(Context context, ISetupPasswordListener listener);

        void showChangePhone(Context context, IChangePhoneListener listener);
    }

    /**
     * Package-visible so LoginRequest.start can read it, and volatile so a provider set on one
     * thread is seen when a dialog is opened on another.
     */
    static volatile Provider provider;

    public static void setProvider(Provider uiProvider) {
        provider = uiProvider;
    }

    public void showModifyPasswordDialog(Context context, int style) {
        if (provider != null) {
            provider.showModifyPassword(context);
        }
    }

    public void showSetupPasswordDialog(Context context, int style, ISetupPasswordListener listener) {
        if (provider != null) {
            provider.showSetupPassword(context, listener);
        } else if (listener != null) {
            listener.dismiss();
        }
    }

    public void showChangePhoneDialog(Context context, int style, IChangePhoneListener listener) {
        // With no provider nothing opens, and this listener is never called.
        if (provider != null) {
            provider.showChangePhone(context, listener);
        }
    }

    /**
     * Asks before logging out; the listener hears how the logout went, nothing when the parent
     * keeps the login.
     */
    public void showLogoutDialog(Context context, int style, final ILogoutListener listener) {
        new AlertDialog.Builder(context)
                .setMessage("确定退出登录吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("退出登录", (dialog, which) -> LoginBusiness.INSTANCE.logout(() -> {
                    if (listener != null) {
                        listener.success();
                    }
                    // Kotlin function types called from Java must return Unit, hence
                    // Unit.INSTANCE.
                    return Unit.INSTANCE;
                }, msg -> {
                    if (listener != null) {
                        // A null failure message reaches the listener as an empty string, since
                        // ILogoutListener.fail takes a non-null String.
                        listener.fail(msg == null ? "" : msg);
                    }
                    return Unit.INSTANCE;
                }))
                .show();
    }
}
