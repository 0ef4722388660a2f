/*
 * An Android activity that shows a native interstitial ad: it inflates the interstitial layout,
 * asks InterstitialHelp to show the ad, and forwards pause, resume and close events to that
 * helper. The activity is passed to the helper both as the host and as the
 * InterstitialPageListener. A tap on the window or a back press asks the helper to close, and the
 * listener's onFinish ends the activity.
 */
package com.jalnoren.plugin.adbase.interstitial;

import android.view.View;

import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.plugin.adbase.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

/**
 * @des 原生插屏
 */
public class NativeInterstitialActivity extends BaseAppActivity implements InterstitialPageListener {
    /**
     * Hook that PatchProxy checks at the start of each method; when a patch supports the method,
     * its result is used and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public View initContentView() {
        // If a patch supports this method, its View is returned instead of the inflated layout.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "initContentView()", new Class[]{}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflated with a null parent, so the view has no parent layout params until it is
        // attached.
        return View.inflate(this, R.layout.adbase_activity_interstitial, null);
    }

    @Override
    public void initView() throws IOException {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "initView()", new Class[]{}, void.class).isSupported) {
            return;
        }
        super.initView();
        InterstitialHelp.INSTANCE.show(this, this);
        // The listener sits on the decor view, so a tap anywhere on the window that no child view
        // consumes requests the close.
        getWindow().getDecorView().setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "lambda$initView$0(View)", new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            InterstitialHelp.INSTANCE.close(this);
        });
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "onBackPressed()", new Class[]{}, void.class).isSupported) {
            return;
        }
        // The helper is told to close before the default back handling finishes the activity.
        InterstitialHelp.INSTANCE.close(this);
        super.onBackPressed();
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "onFinish()", new Class[]{}, void.class).isSupported) {
            return;
        }
        //关闭activity
        finish();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "onPause()", new Class[]{}, void.class).isSupported) {
            return;
        }
        super.onPause();
        // Forwarded after the framework pause so the helper sees the activity already paused.
        InterstitialHelp.INSTANCE.onPause(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "onResume()", new Class[]{}, void.class).isSupported) {
            return;
        }
        super.onResume();
        InterstitialHelp.INSTANCE.onResume(this);
    }
}
