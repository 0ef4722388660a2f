package com.jalnoren.managers;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.jalnoren.app.App;
import com.jalnoren.utils.network.BBPlatformRequestObserver;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.base.interfaces.ILoginListener;
import com.ralbetec.jalnoren.account.base.LoginRequest;

/**
 * The account dialogs routes open over the current page. After a login the caller (the game or the
 * web page, told apart by platform) hears "showLogin" with its tag and "1" (logged in) or "0"; a
 * logged-in user then goes on to gotoUrl when one is given.
 */
public class CommonLoginManager {

    public static void showLogin(String platform, int style, final String gotoUrl, final String locationName,
                                 final boolean isShowTitleLayout, String tag) {
        final Activity activity = App.get().getCurAct();
        final BBPlatformRequestObserver caller = new BBPlatformRequestObserver();
        caller.setPlatform(platform);
        caller.setCallbackMethod("showLogin");
        caller.setCallbackKey(tag);
        new LoginRequest().setStyle(style).setShowTitleLayout(isShowTitleLayout).setListener(new ILoginListener() {
            @Override
            public void success() {
                caller.onSuccess("1");
                if (!TextUtils.isEmpty(gotoUrl)) {
                    BaseUnifyWebViewActivity.toActivity(activity, isShowTitleLayout, gotoUrl, locationName);
                }
            }

            @Override
            public void cancel() {
                caller.onSuccess("0");
            }
        }).start(activity);
    }

    public static void showModifyPasswordDialog(int style) {
        AccountManager.getAccountUI().showModifyPasswordDialog(App.get().getCurAct(), style);
    }

    public static void showSetupPasswordDialog(int style) {
        AccountManager.getAccountUI().showSetupPasswordDialog(App.get().getCurAct(), style, null);
    }
}
