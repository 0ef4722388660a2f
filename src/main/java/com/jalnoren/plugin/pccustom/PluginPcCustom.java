/*
 * Declares a host module that adds a mall menu entry and an ad view to the parent center. The host
 * reads the module's name, description and implementation from it. Automatic registration is
 * skipped for domestic-channel international builds. On initSDK the module runs the base setup,
 * then registers both pieces with the parent-center manager.
 */
package com.jalnoren.plugin.pccustom;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.plugin.pccustom.unit.WonderfulMallMenuUnit;
import com.jalnoren.plugin.pccustom.view.ParentCenterAdViewCreator;
import com.jalnoren.utils.ApkUtil;

/**
 * 描    述：家长中心界面显示自定义view的插件
 */
public class PluginPcCustom extends AppModule<Object> {

    public PluginPcCustom(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return "PcCustom";
    }

    @Override
    public Object getModuleImpl() {
        return this;
    }

    @Override
    public String desc() {
        return "家长中心-奇妙商城";
    }

    @Override
    public boolean autoRegister() {
        // Returning false keeps the module out of automatic registration for that build; in every
        // other build the base class decides.
        if (ApkUtil.isDomesticChannelInternationalApp()) {
            return false;
        } else {
            return super.autoRegister();
        }
    }

    @Override
    public void initSDK() {
        // The base setup runs first, before the menu entry and ad view are handed to the
        // parent-center manager.
        super.initSDK();
        WonderfulMallMenuUnit.register();
        ParentCenterAdViewCreator.register();
    }

}
