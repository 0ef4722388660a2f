/*
 * Opens an ad target, either in an external browser or in the unified web view activity on the
 * main activity. Before that, a click is dropped by a time-based click lock or stopped with a
 * toast when the network is inactive. The class is a single shared instance that holds no state of
 * its own.
 */
package com.jalnoren.plugin.babybusad.logic;

import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.jalnoren.app.App;
import com.jalnoren.plugin.babybusad.R;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;

public class AdActionHandler {


    /**
     * The instance is created when the holder class is first touched, which happens on the first
     * call to getInstance.
     */
    private static class InstanceHolder {
        private static final AdActionHandler instance
                = new AdActionHandler();
    }

    public static synchronized AdActionHandler getInstance() {
        return InstanceHolder.instance;
    }

    private AdActionHandler() {

    }

    /**
     * 打开广告页面
     */
    public void openAd(String title, String value, String position_code, String page_code, String openType, boolean isNoneHead, boolean isTitle) {
        long time = System.currentTimeMillis();
        // The click time is stored in App's lastTime only after clickLock lets the click through.
        // A rejected click therefore leaves lastTime unchanged.
        if (ApkUtil.clickLock(time)) {
            return;
        }
        App.get().lastTime = time;
        // The network check comes after lastTime is stored, so a click made while offline still
        // counts for the click lock.
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(UIUtil.getString(R.string.bb_network_error));
            return;
        }

        // Only the exact string "1" opens value in the browser. Any other openType, including
        // null, opens the web view.
        if ("1".equals(openType)) {
            ApkUtil.openBrowser(value, 0);
            return;
        }

        // The title is shown only when isTitle is set. The head flag passed to the activity is the
        // inverse of isNoneHead.
        String t = isTitle ? title : "";
        BaseUnifyWebViewActivity.toActivity(App.get().mainActivity, !isNoneHead, value, t, isTitle);

    }

    public String getPlaceholder(String ad_show_type) {
        return "";
    }
}
