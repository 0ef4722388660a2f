package com.jalnoren.plugin.shutdown;

import android.content.Context;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.plugin.shutdown.analysis.ShutdownAnalysis;
import com.jalnoren.plugin.shutdown.manager.ShutdownManager;
import com.jalnoren.plugins.interfaces.IShutdown;

/**
 * The "Shutdown" plugin: the exit flow (exit page with the exit ad, we-media or a plain confirm).
 */
public class PluginShutdown extends AppModule<IShutdown> implements IShutdown {
    /** True while no exit page is open (a new one may be opened). */
    public static boolean isDismiss = true;

    public PluginShutdown(Context context) {
        super(context);
    }

    @Override
    public void showExitGameDialog() {
        ShutdownManager.getInstance().tryShutdown();
    }

    @Override
    public void exitGameForSuperApp() {
        ShutdownAnalysis.exitGame();
        App.get().exit();
    }

    @Override
    public void setExitGameAnalysis(int type, String var1, String var2, String var3) {
        ShutdownAnalysis.record(type, var1, var2, var3);
    }

    @Override
    public IShutdown getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "Shutdown";
    }
}
