package com.ralbetec.jalnoren.baseservice.template;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog of the app's pages, which run full screen: the dialog takes over the owner activity's
 * system-bar state so that showing it does not bring the bars back.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        Window window = getWindow();
        Activity owner = findActivity(getContext());
        if (window == null || owner == null || owner.getWindow() == null) {
            super.show();
            return;
        }
        // Not focusable while it is added, so the window does not reset the system bars; then the
        // activity's bar flags are copied and focus is given back.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(owner.getWindow().getDecorView().getSystemUiVisibility());
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
