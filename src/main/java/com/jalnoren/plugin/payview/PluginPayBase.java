/*
 * Starts the pay business when the application is created. It registers itself only in the main
 * process, so other processes of the app never run this initialization. getModuleImpl returns the
 * module itself, because it exposes no separate interface.
 */
package com.jalnoren.plugin.payview;

import android.content.Context;

import com.jalnoren.plugin.payview.manager.PayBusinessInit;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;

/**
 * 支付基础组件：应用创建时初始化支付业务（PayBusinessHelp.init，其中 JalnoRenPay.initializeInApplication）
 */
public class PluginPayBase extends BBAppModule<PluginPayBase> {

    public PluginPayBase(Context context) {
        super(context);
    }

    @Override
    public boolean autoRegister() {
        return BBHelper.isMainProcess();
    }

    @Override
    public void onApplicationCreate() {
        PayBusinessInit.INSTANCE.init();
    }

    @Override
    public PluginPayBase getModuleImpl() {
        return this;
    }

    @Override
    public String desc() {
        return "支付基础组件";
    }

    @Override
    public String getModuleName() {
        return "PayBase";
    }
}
