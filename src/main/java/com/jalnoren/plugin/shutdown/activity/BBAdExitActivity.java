/*
 * Builds the house-ad exit page in the layout matching the current orientation, and puts the ad
 * view from AdBasePao into the ad slot with the ad button as its click view. The exit button
 * leaves the app through exitGame. Every other registered view closes the ad through AdBasePao and
 * then the page. Any exception while building the page goes to showError, which logs and closes
 * the page.
 */
package com.jalnoren.plugin.shutdown.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.shutdown.R;
import com.jalnoren.plugins.pao.AdBasePao;

import java.util.ArrayList;
import java.util.List;

/**
 * Exit page with the app's own (house) ad: the ad with its button text ("btnText", else the
 * title), exit and stay buttons.
 */
public class BBAdExitActivity extends BaseShutdownActivity implements View.OnClickListener {

    @Override
    public View initContentView() {
        return View.inflate(this, isOrientationLandscape()
                ? R.layout.activity_exit_ad_landscape : R.layout.activity_exit_ad_portrait, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Bundle extras = getIntent().getExtras();
            String btnText = extras == null ? null : extras.getString("btnText");
            String title = extras == null ? null : extras.getString("title");
            TextView doAd = (TextView) findView(R.id.tv_do_ad);
            // When both extras are missing the button gets null text, which a TextView shows as
            // empty.
            doAd.setText(!TextUtils.isEmpty(btnText) ? btnText : title);
            List<View> clickViews = new ArrayList<>();
            clickViews.add(doAd);
            // The button is handed over as the ad's click view, so a tap on it goes through the ad
            // layer, not this page's onClick.
            View adView = AdBasePao.Companion.getShutdownView(new ArrayList<>(), clickViews);
            if (adView != null) {
                ((RelativeLayout) findView(R.id.rl_ad_view)).addView(adView);
            }
            findView(R.id.rl_mark).setOnClickListener(this);
            findView(R.id.rl_close).setOnClickListener(this);
            findView(R.id.tv_exit_sure).setOnClickListener(this);
            findView(R.id.tv_exit_cancel).setOnClickListener(this);
        } catch (Exception e) {
            showError(e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_exit_sure) {
            exitGame();
        } else {
            // The flag is true only for rl_close; rl_mark and tv_exit_cancel pass false.
            AdBasePao.Companion.closeShutdown(this, id == R.id.rl_close);
            closePage(true);
        }
    }
}
