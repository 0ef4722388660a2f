/*
 * A dialog that inflates the dialog_ad_media layout and centres it in the window. It exposes its
 * content container so callers can put ad views inside it. Every dismissal reports a close event
 * to the game callback channel.
 */
package com.jalnoren.plugin.parentcenterinsert.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenterinsert.R;
import com.jalnoren.utils.GameCallbackManager;
import com.ralbetec.jalnoren.baseservice.template.BaseDialog;

/**
 * Describe：广告插屏弹框
 */
public class AdMediaDialog extends BaseDialog {

    private static final String CALLBACK_KEY = "AD_MEDIA_DIALOG_CALLBACK";
    private ViewGroup rootView;
    private LinearLayout contentLayout;

    public AdMediaDialog(Context context) {
        super(context, R.style.Common_Dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.dialog_ad_media, null);
        setContentView(rootView);
        getWindow().setGravity(Gravity.CENTER);
        // The dialog is closed only by explicit dismissal or the back key, never by a tap outside
        // it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.content_dialog);
        // The container's width comes from the phone config's getHeight() value, and its height
        // wraps its content; this replaces any layout params set in the XML.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(App.getPhoneConf().getHeight(), LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void dismiss() {
        // The close callback runs after super.dismiss(), and the back key cancels through
        // dismiss(), so every way of closing fires "close".
        super.dismiss();
        GameCallbackManager.gameCallback(CALLBACK_KEY, "close");
    }

    /**
     * Returns null until onCreate has run.
     */
    public ViewGroup getContentLayout() {
        return contentLayout;
    }
}
