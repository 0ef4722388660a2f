/*
 * Exposes the parent-center interstitial as an app module named "ParentCenterInsert". It returns
 * itself as the IParentCenterInsert implementation and passes each interface call to the
 * ParentCenterInsertController singleton. For showing, it uses the app's current activity taken
 * from App. Like the controller, each method first lets a Robust patch take over the call.
 */
package com.jalnoren.plugin.parentcenterinsert;

import android.app.Activity;
import android.content.Context;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.plugins.interfaces.IParentCenterInsert;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * - Description: 家长中心插屏组件
 * AppModuleName: ParentCenterInsert
 * 组件描述: 家长中心插屏组件
 */
public class PluginParentCenterInsert extends AppModule<IParentCenterInsert> implements IParentCenterInsert {
    public static final String TAG = "【ParentCenterInsert】:";
    public static ChangeQuickRedirect changeQuickRedirect;

    public PluginParentCenterInsert(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return "ParentCenterInsert";
    }

    @Override
    public String desc() {
        return "家长中心插屏组件";
    }

    @Override
    public IParentCenterInsert getModuleImpl() {
        // The module is its own implementation, so callers of getModuleImpl reach this same
        // object.
        return this;
    }

    /**
     * 是否加载了家长中心-插屏广告
     */
    @Override
    public boolean isParentCenterInsertLoad() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "isParentCenterInsertLoad()", new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The result can be false even after a successful load, because the controller clears
        // loaded when the ad layer no longer allows the ad.
        return ParentCenterInsertController.getInstance().isLoaded();
    }


    /**
     * 加载家长中心-插屏广告
     */
    @Override
    public void loadParentCenterInsert() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "loadParentCenterInsert()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The controller skips the request when offline, when the slot is not allowed, or when an
        // ad is already loaded.
        ParentCenterInsertController.getInstance().loadAd();
    }

    /**
     * activity onDestroyed
     */
    @Override
    public void onActivityDestroyed(Activity act) {
        if (PatchProxy.proxy(new Object[]{act}, this, changeQuickRedirect, false, "onActivityDestroyed(Activity)", new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the base module handling runs here; the singleton controller keeps its flags and
        // dialog reference after the activity is destroyed.
        super.onActivityDestroyed(act);
    }

    /**
     * 家长中心-插屏广告 onPause
     */
    @Override
    public void onPauseParentCenterInsert(Activity act) {
        if (PatchProxy.proxy(new Object[]{act}, this, changeQuickRedirect, false, "onPauseParentCenterInsert(Activity)", new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The controller ignores a null activity and passes the pause on only while an ad is
        // showing.
        ParentCenterInsertController.getInstance().onPause(act);
    }

    /**
     * 家长中心-插屏广告 onResume
     */
    @Override
    public void onResumeParentCenterInsert(Activity act) {
        if (PatchProxy.proxy(new Object[]{act}, this, changeQuickRedirect, false, "onResumeParentCenterInsert(Activity)", new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same rule as pause: the resume is passed on only for a non-null activity while an ad is
        // showing.
        ParentCenterInsertController.getInstance().onResume(act);
    }

    /**
     * 家长中心-插屏广告 释放audio
     */
    @Override
    public void parentCenterInsertReleaseAudio() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "parentCenterInsertReleaseAudio()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Has an effect only while the controller reports an ad on screen.
        ParentCenterInsertController.getInstance().releaseAudio();
    }

    /**
     * 展示家长中心-插屏广告
     *
     * @return true 为成功展示
     */
    @Override
    public boolean showParentCenterInsert() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "showParentCenterInsert()", new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // With no current activity there is nothing to attach the dialog to, so this reports false
        // without reaching the controller. Otherwise it returns the controller's result, which is
        // true once the dialog is posted, not once it appears.
        Activity act = App.get().getCurrentAct();
        if (act == null) {
            return false;
        }
        return ParentCenterInsertController.getInstance().show(act);
    }
}
