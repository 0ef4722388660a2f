/*
 * Registers the corner widget with the home page when the SDK starts, and opens the low-storage
 * page on request. The home page is given a wrapper rather than the widget itself. The widget is
 * therefore built only when the home page first asks for it, and the same instance is returned
 * after that.
 */
package com.jalnoren.plugin.magicview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.homepage.HomePageManager;
import com.jalnoren.homepage.HomePageWidgetWrapper;
import com.jalnoren.homepage.IHomePageWidget;
import com.jalnoren.plugin.magicview.insufficientspace.InsufficientSpaceActivity;
import com.jalnoren.plugin.magicview.manager.DomesticMagicViewWidget;
import com.jalnoren.plugin.magicview.manager.ForeignMagicViewWidget;
import com.jalnoren.plugins.interfaces.IMagicView;
import com.jalnoren.utils.ApkUtil;

/**
 * The "MagicView" plugin: the home page's corner widget (parent-center button) and the
 * low-storage popup.
 */
public class PluginMagicView extends AppModule<IMagicView> implements IMagicView {
    private IHomePageWidget widget;

    public PluginMagicView(Context context) {
        super(context);
    }

    @Override
    public void initSDK() {
        super.initSDK();
        HomePageManager.getInstance().addWidget(new HomePageWidgetWrapper() {
            @Override
            public IHomePageWidget getWidget() {
                // The choice is made once: international builds get the foreign widget and others
                // the domestic one, and later calls reuse that instance.
                if (widget == null) {
                    widget = ApkUtil.isInternationalApp() ? new ForeignMagicViewWidget() : new DomesticMagicViewWidget();
                }
                return widget;
            }
        });
    }

    @Override
    public void openInsufficientSpaceActivity() {
        Activity activity = App.get().getCurAct();
        // Without a foreground activity there is nothing to start the page from, so the request is
        // dropped.
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, InsufficientSpaceActivity.class));
    }

    @Override
    public IMagicView getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "MagicView";
    }
}
