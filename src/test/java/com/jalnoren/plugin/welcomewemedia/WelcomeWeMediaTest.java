/*
 * Checks that initializing the WelcomeWeMedia module and then reporting a home page creation adds
 * the module's widget to that page, in the layout of the default portrait configuration. The
 * second test drives the widget alone through an icon tap and a cancelled result.
 */
package com.jalnoren.plugin.welcomewemedia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.jalnoren.bean.MagicView4LogoBean;
import com.jalnoren.homepage.HomePageManager;
import com.jalnoren.plugin.welcomewemedia.manager.WelcomeWeMediaWidget;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** At start the welcome we-media plugin puts its widget (the layout of the screen's mode) on the home page. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeWeMediaTest {

    @Test
    public void homePageGetsTheWidgetOfTheCurrentLayoutMode() {
        // The module is looked up by its registered name and cast, so a renamed or different
        // module fails here before any assert.
        PluginWelcomeWeMedia plugin = (PluginWelcomeWeMedia) AppModuleManager.get().getModule("WelcomeWeMedia");
        assertNotNull(plugin);
        plugin.initSDK();
        // A bare Activity stands in for the home page. onHomePageCreate attaches the widget, and
        // the idle runs what it posts.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        HomePageManager.getInstance().onHomePageCreate(home);
        shadowOf(Looper.getMainLooper()).idle();

        View widget = home.findViewById(com.ralbetec.jalnoren.plugin.welcomewemedia.R.id.magic_view_bus_and_4logo_layout);
        assertNotNull(widget);
        // portrait, domestic: mode 1, the only layout with the bubble animation view
        assertTrue(com.jalnoren.plugin.welcomewemedia.common.LayoutMode.isVerticalMode());
        assertNotNull(home.findViewById(com.ralbetec.jalnoren.plugin.welcomewemedia.R.id.bubble_svga_image_view));
    }

    @Test
    public void cancelledCheckAfterTappingAnIconNotInTheListIsIgnored() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        WelcomeWeMediaWidget widget = new WelcomeWeMediaWidget();
        MagicView4LogoBean bean = new MagicView4LogoBean();
        bean.appKey = "not_in_list";
        View icon = new View(home);
        icon.setTag(bean);
        widget.onClick(icon);

        // No assert follows. The test passes as long as this cancelled result for request code
        // 8003, with null data, returns without throwing after a tap on an icon whose appKey is
        // not in the list.
        widget.onActivityResult(home, 8003, Activity.RESULT_CANCELED, null);
    }
}
