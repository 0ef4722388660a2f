package com.jalnoren.plugin.littlefriend;

import android.content.Context;

import com.jalnoren.homepage.HomePageManager;
import com.jalnoren.homepage.HomePageWidgetWrapper;
import com.jalnoren.homepage.IHomePageWidget;
import com.jalnoren.plugin.littlefriend.manager.LittleFriendManager;
import com.jalnoren.plugin.littlefriend.recommendapp.RecommendAppManager;
import com.jalnoren.plugins.interfaces.ILittleFriend;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;

/**
 * The companion character on the home page: its widget (LittleFriendManager) and the app it
 * recommends.
 */
public class PluginLittleFriend extends BBAppModule<ILittleFriend> implements ILittleFriend {
    /** True while the user is back on the home page from a game. */
    public static boolean isGoBackToHomePage = false;

    private LittleFriendManager manager;

    public PluginLittleFriend(Context context) {
        super(context);
    }

    @Override
    public String desc() {
        return "陪伴式奇奇";
    }

    @Override
    public String getModuleName() {
        return "LittleFriend";
    }

    @Override
    public ILittleFriend getModuleImpl() {
        return this;
    }

    @Override
    public void initSDK() {
        super.initSDK();
        // made here, not when the home page asks for its widget: the manager listens for the home
        // page's create event, which comes before the widgets are asked for
        manager = new LittleFriendManager();
        HomePageManager.getInstance().addWidget(new HomePageWidgetWrapper() {
            @Override
            public IHomePageWidget getWidget() {
                return manager.getRootView() == null ? null : manager;
            }
        });
    }

    @Override
    public void requestLittleFriendWeMedia() {
        RecommendAppManager.getInstance().loadRecommendData();
    }

    /**
     * Places the companion above the welcome page's logos.
     */
    @Override
    public void setQiQiLocation() {
        if (manager != null && manager.getRootView() != null) {
            manager.adjustBottomMargin();
        }
    }
}
