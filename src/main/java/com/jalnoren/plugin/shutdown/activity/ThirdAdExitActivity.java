/*
 * Shows the exit screen that carries a third-party ad, choosing the landscape or portrait layout
 * from the current orientation. onCreate reads the isDownApp extra set by ShutdownManager to label
 * the action button. It then asks AdBasePao for the ad view and adds it to rl_ad_view. All taps go
 * through one onClick. Cancel, close, mask and back each go through closeShutdown, which reports
 * to AdBasePao before closing the page. onPause and onResume are also forwarded to AdBasePao.
 */
package com.jalnoren.plugin.shutdown.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.shutdown.R;
import com.jalnoren.plugins.pao.AdBasePao;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：第三方广告退出界面
 */
public class ThirdAdExitActivity extends BaseShutdownActivity
        implements View.OnClickListener {

    private static boolean pendingExit = false;

    @Override
    public View initContentView() {
        return View.inflate(this, isOrientationLandscape()
                ? R.layout.activity_exit_ad_landscape : R.layout.activity_exit_ad_portrait, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A missing extras bundle makes this line throw, and the catch below only shows the
            // error.
            boolean isDownApp = getIntent().getExtras().getBoolean("isDownApp");
            initMarkClick();

            RelativeLayout adLayout = (RelativeLayout) findView(R.id.rl_ad_view);
            adLayout.setOnClickListener(this);
            TextView mDoAdTv = (TextView) findView(R.id.tv_do_ad);
            mDoAdTv.setText(isDownApp ? "点击下载" : "查看详情");

            List<View> vList = new ArrayList<>();
            List<View> vList_click = new ArrayList<>();
            // The action label is the only view in the second list given to getShutdownView, and
            // the first list is passed empty.
            vList_click.add(mDoAdTv);
            adLayout.addView(AdBasePao.Companion.getShutdownView(vList, vList_click));
            ((RelativeLayout) findView(R.id.rl_close)).setOnClickListener(this);
            findView(R.id.tv_exit_sure).setOnClickListener(this);
            findView(R.id.tv_exit_cancel).setOnClickListener(this);
        } catch (Exception e) {
            showError(e.getMessage());
            e.printStackTrace();
        }
    }

    private void initMarkClick() {
        ((RelativeLayout) findView(R.id.rl_mark)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // rl_ad_view also uses this listener but matches no branch, so a tap on it does nothing
        // here.
        if (id == R.id.tv_exit_cancel) {
            pendingExit = false;
            closeShutdown(false);
        } else if (id == R.id.tv_exit_sure) {
            pendingExit = false;
            exitGame();
        } else if (id == R.id.rl_close) {
            // Only the close button reports isClick as true; cancel, mask and back report false.
            closeShutdown(true);
        } else if (id == R.id.rl_mark) {
            closeShutdown(false);
        }
    }

    @Override
    public void onBackPressed() {
        // closeShutdown has already called closePage before the default back handling runs.
        closeShutdown(false);
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        AdBasePao.Companion.shutdownOnPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdBasePao.Companion.shutdownOnResume(this);

    }

    private void closeShutdown(boolean isClick) {
        AdBasePao.Companion.closeShutdown(this, isClick);
        closePage(true);
    }
}
