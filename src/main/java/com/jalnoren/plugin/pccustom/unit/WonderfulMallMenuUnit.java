/*
 * Supplies the parent-center menu entry that opens the mall. isEnable reads the mall config, keeps
 * it in a field and logs a show event when the config is enabled. onClick later uses that kept
 * config to pick the page URL, falling back to a domain URL when the config has none, and then
 * logs a click. register adds a new instance to the parent-center manager.
 */
package com.jalnoren.plugin.pccustom.unit;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.jalnoren.activity.WonderfulMallActivity;
import com.jalnoren.bean.WonderfulMallConfigBean;
import com.jalnoren.plugin.pccustom.R;
import com.jalnoren.plugin.pccustom.manager.CustomEventTracker;
import com.jalnoren.utils.downloadutils.ApiManager;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit;
import com.ralbetec.jalnoren.pc.core.ParentCenterMgr;

/**
 * 描    述：家长中心奇妙商城菜单
 */
public class WonderfulMallMenuUnit extends BaseMenuUnit {
    public WonderfulMallMenuUnit() {
        super("奇妙商城");
    }

    private WonderfulMallConfigBean mallConfig;

    @Override
    public boolean isEnable() {
        // The result is cached in mallConfig for onClick, so isEnable must run before a click or
        // the click opens no page.
        mallConfig = ConfigManager.getInstance().getConfig("matrix_PC_Mall_Config", null, WonderfulMallConfigBean.class);
        if (mallConfig != null && mallConfig.isEnable()) {
            // The show event is logged on each isEnable call that returns true, so repeated checks
            // log repeated shows.
            CustomEventTracker.recordMallShow();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getMenuID() {
        return 5;
    }

    @Override
    public boolean isCheckable() {
        return false;
    }

    @Override
    public int getIconResID() {
        return R.drawable.pc_mall_rb;
    }

    @Override
    public int getTitleResID() {
        return R.string.pc_mall_rb;
    }

    @Override
    public View createMainTabCustomView() {
        return View.inflate(BBHelper.getAppContext(), R.layout.pc_custom_layout_custom_tab, null);
    }


    @Override
    public void onClick(Activity activity) {
        super.onClick(activity);

        if (mallConfig == null) {
            return;
        }
        String url = mallConfig.getUrl();
        // A null or empty URL in the config falls back to the domain URL from ApiManager.
        if (!TextUtils.isEmpty(url)) {
            WonderfulMallActivity.toActivity(true, activity, url);
        } else {
            WonderfulMallActivity.toActivity(true, activity, ApiManager.getWonderfulMallDomainUrl());
        }

        // The click event is logged only when a page was opened; a missing config returns early
        // above.
        CustomEventTracker.recordMallClick();
    }

    public static void register() {
        ParentCenterMgr parentCenterMgr = ParentCenterMgr.INSTANCE;
        parentCenterMgr.addFragment(new WonderfulMallMenuUnit());
    }

}
