package com.jalnoren.plugin.evententrance;

import android.content.Context;

import com.jalnoren.homepage.HomePageManager;
import com.jalnoren.plugin.evententrance.ui.EntranceWidget;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;

/**
 * The home page's event entrance: its widget (EntranceWidget -> EventEntranceManager2), made on
 * the UI thread when the SDKs start, before the home page is built.
 */
public class PluginEventEntrance extends BBAppModule<Object> {

    public PluginEventEntrance(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return "EventEntrance";
    }

    @Override
    public Object getModuleImpl() {
        return this;
    }

    @Override
    public boolean forceInitSDKOnUIThread() {
        return true;
    }

    @Override
    public void initSDK() {
        super.initSDK();
        EntranceWidget widget = new EntranceWidget();
        widget.initManager();
        HomePageManager.getInstance().addWidget(widget);
    }
}
