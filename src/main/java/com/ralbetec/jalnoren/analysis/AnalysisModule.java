package com.ralbetec.jalnoren.analysis;

import android.app.Application;
import android.content.Context;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.install.CrashHandler;
import com.jalnoren.aiolos.install.DeviceIdLogic;
import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.bean.SharjahInitBean;
import com.ralbetec.jalnoren.baseservice.business.practice.PracticalSharjahImpl;
import com.ralbetec.jalnoren.baseservice.impl.SharjahManager;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;
import com.ralbetec.jalnoren.ipc.IPCInitHelper;

/**
 * Starts the statistics with the app: at application create the IPC helper and the Aiolos runtime get
 * their context; once the privacy agreement is accepted (initSDK) the device id is made, crashes are
 * caught and reported, and the Sharjah statistics module is started and registered, so that
 * SharjahManager reaches PracticalSharjahImpl; when the app goes to the background the queued events are sent.
 */
public class AnalysisModule extends BBAppModule<Object> {

    public AnalysisModule(Context context) {
        super(context);
    }

    @Override
    public Object getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BBAnalysis";
    }

    @Override
    public String desc() {
        return "统计组件";
    }

    @Override
    public void onApplicationCreate() {
        Context context = getContext().getApplicationContext();
        IPCInitHelper.init(context);
        Aiolos.getInstance().init(context, BBHelper.isDebug());
        AiolosConfig.appVersion = String.valueOf(BBHelper.getVersionName());
        AiolosConfig.channel = String.valueOf(ProjectUtil.getChannel());
        AiolosConfig.appKey = String.valueOf(ProjectUtil.getAppId());
    }

    @Override
    public void initSDK() {
        Context context = getContext().getApplicationContext();
        DeviceIdLogic.getInstance().setContext(context);
        DeviceIdLogic.getInstance().init();
        if (context instanceof Application) {
            CrashHandler.getInstance().init((Application) context);
        }
        SharjahInitBean bean = new SharjahInitBean();
        bean.setAppKey(String.valueOf(ProjectUtil.getAppId()));
        bean.setChannel(String.valueOf(ProjectUtil.getChannel()));
        bean.setProjectID(String.valueOf(ProjectUtil.getProjectId()));
        bean.setProductID(String.valueOf(ProjectUtil.getProductId()));
        PracticalSharjahImpl.getInstance().init(bean);
        ModuleManager.replaceModule(SharjahManager.MODULE_NAME, PracticalSharjahImpl.getInstance());
    }

    /** The events still queued go out when the app goes to the background (a short session fills no batch). */
    @Override
    public void onAppBackground() {
        BBAnalysis.getInstance().flush();
    }
}
