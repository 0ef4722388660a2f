package com.jalnoren.plugin.littlefriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.bean.WeMediaData;
import com.jalnoren.homepage.HomePageManager;
import com.jalnoren.plugins.interfaces.IWelcomeWeMedia;
import com.jalnoren.svgaplayer.SVGAImageView;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

/** F2: the companion (PluginLittleFriend -> LittleFriendManager) on the home page, hidden in games. */
@RunWith(RobolectricTestRunner.class)
public class CompanionHomePageTest {

    /** The welcome we-media page the companion stands on (another area's plugin): bus and logos shown. */
    static class WelcomeWeMedia extends BBAppModule<IWelcomeWeMedia> implements IWelcomeWeMedia {
        WelcomeWeMedia(Context context) { super(context); }
        public String getModuleName() { return "WelcomeWeMedia"; }
        public IWelcomeWeMedia getModuleImpl() { return this; }
        public boolean isShow4Logo() { return true; }
        public void weMediaNext(String banner) { }
        public void weMediaNext(WeMediaData weMediaData) { }
        public boolean isExistSingleLogo() { return false; }
        public boolean isExistMultipleLogo() { return true; }
        public boolean isShowBus() { return true; }
        public String getWebBusImageId() { return ""; }
        public String getWebBusImagePath() { return ""; }
    }

    @SuppressWarnings("unchecked")
    private static void addModule(BBAppModule module) throws Exception {
        Field f = AppModuleManager.class.getDeclaredField("modules");
        f.setAccessible(true);
        ((List<BBAppModule>) f.get(AppModuleManager.get())).add(module);
    }

    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void companionStandsOnHomePageAndLeavesForGames() throws Exception {
        addModule(new WelcomeWeMedia(RuntimeEnvironment.getApplication()));
        AppModuleManager.get().initSDK();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        HomePageManager.getInstance().onHomePageCreate(home);
        final View stage = home.findViewById(R.id.little_friends_stage_layout);
        assertNotNull("companion added to the home page", stage);
        final SVGAImageView figure = home.findViewById(R.id.little_friends_svga_image_view);

        HomePageManager.getInstance().initHomePage();
        HomePageManager.getInstance().intoGame();
        idleUntil(() -> stage.getVisibility() == View.GONE);
        assertEquals(View.GONE, stage.getVisibility());

        HomePageManager.getInstance().goBackToHomePage();
        idleUntil(() -> stage.getVisibility() == View.VISIBLE && figure.getVideoItem() != null);
        assertEquals(View.VISIBLE, ((ViewGroup) stage.getParent().getParent()).getVisibility());
        assertEquals(View.VISIBLE, stage.getVisibility());
        assertNotNull("the companion's animation is loaded", figure.getVideoItem());
    }
}
