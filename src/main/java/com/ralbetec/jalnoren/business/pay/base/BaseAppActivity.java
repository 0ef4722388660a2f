/*
 * Base activity for the pay screens. onCreate sets the view returned by createContentView, then
 * runs initViews, initData and initListeners in that order, and afterInit only if all three
 * succeed. An exception from the first three records an analytics event and closes the screen,
 * while an exception from afterInit is only recorded. Every overridden method first calls
 * PatchProxy.proxy, and when that reports isSupported the method returns at once, or returns the
 * proxy's result, without running its own body.
 */
package com.ralbetec.jalnoren.business.pay.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.baseservice.template.BaseActivity;
import com.ralbetec.jalnoren.business.pay.R;
import com.ralbetec.jalnoren.business.pay.manager.PayBusinessManager;

public abstract class BaseAppActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "onCreate(Bundle)", new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The content view is set before the init hooks run, so views already exist when initViews
        // looks them up.
        setContentView(createContentView());
        try {
            initViews();
            initData();
            initListeners();
        } catch (Exception err) {
            err.printStackTrace();
            AnalysisManager.recordEvent("N3B898D84_2D37_1F3F_3DD1_7228629173B8", err.getMessage());
            //处理数据失败时直接退出
            super.finish();
            // super.finish bypasses this class's finish override, so the exit animation pair is
            // applied here by hand to match what finish does.
            overridePendingTransition(R.anim.businesspay_fade_in, R.anim.businesspay_slide_null);
            return;
        }
        // Reached only when the three hooks all succeeded. A failure here is printed and recorded,
        // but the screen stays open.
        try {
            afterInit();
        } catch (Exception err) {
            err.printStackTrace();
            AnalysisManager.recordEvent("N3B898D84_2D37_1F3F_3DD1_7228629173B8", err.getMessage());
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The four init hooks are empty by default, so a subclass overrides only the ones it needs.
     */
    public void initViews() {
    }

    public void initListeners() {
    }

    public void initData() {
    }

    public void afterInit() {
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "finish()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
        overridePendingTransition(R.anim.businesspay_fade_in, R.anim.businesspay_slide_null);
    }

    @Override
    public boolean isOrientationLandscape() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "isOrientationLandscape()", new Class[0], Boolean.TYPE);
        // The value 2 is Configuration.ORIENTATION_LANDSCAPE, so portrait, square and undefined
        // orientations all return false.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getResources().getConfiguration().orientation == 2;
    }

    public abstract View createContentView();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "onActivityResult(int,int,Intent)", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // super.onActivityResult runs first. Only request code 8420 reports a cancelled install to
        // analytics, and any exception from that call is printed and swallowed so result handling
        // cannot crash the activity.
        if (requestCode == 8420) {
            try {
                PayBusinessManager.INSTANCE.getBusinessExternal().analytics4InstallCancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * onStart and onStop add nothing beyond the PatchProxy check before delegating to the
     * superclass.
     */
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onStart()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onStop()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
    }
}
