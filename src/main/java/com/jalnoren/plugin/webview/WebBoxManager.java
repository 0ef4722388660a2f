package com.jalnoren.plugin.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.plugin.webview.activity.OldWebBoxActivity;

/**
 * Opens the web box page (OldWebBoxActivity): an open asked for before the page opened last has
 * come up (asked to load) is dropped. flag tells whether the page is shown (set by the page).
 */
public class WebBoxManager {
    private static final WebBoxManager INSTANCE = new WebBoxManager();

    private volatile boolean flag;
    private volatile boolean opening;

    public static WebBoxManager getInstance() {
        return INSTANCE;
    }

    /** True while the web box page is shown. */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isShowing() {
        return flag;
    }

    /** The page has come up and asks for its content: the open is done. */
    public void onLoadRequested() {
        opening = false;
    }

    public void openWebNavigator(int type) {
        if (opening) {
            return;
        }
        Activity activity = App.get().getCurAct();
        Context context = activity != null ? activity : App.get();
        Intent intent = new Intent(context, OldWebBoxActivity.class);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        opening = true;
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            opening = false;
            e.printStackTrace();
        }
    }
}
