/*
 * With the international flag set before SDK init, sets up a home activity through
 * HomePageManager. The test goes home, into a game and home again, running posted main-thread work
 * after each return home. It expects the rlEventEntrance container to end GONE with no children.
 */
package com.jalnoren.plugin.evententrance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.homepage.HomePageManager;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The event entrance is switched off in international apps: home and game leave it empty and hidden. */
@RunWith(RobolectricTestRunner.class)
public class EntranceSwitchOffTest {

    @Test
    public void internationalAppShowsNoEntrance() {
        // Set before initSDK, so the flag is already in place when the plugins start.
        BBAppHelper.setIsInternationalApp(true);
        AppModuleManager.get().initSDK();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        HomePageManager.getInstance().onHomePageCreate(home);
        // Looked up once after home page creation; the same view is checked after the round trip.
        ViewGroup entrance = home.findViewById(R.id.rlEventEntrance);

        // A first return home, then a game and a second return, so both the first show and a show
        // after a game are covered.
        HomePageManager.getInstance().goBackToHomePage();
        shadowOf(Looper.getMainLooper()).idle();
        HomePageManager.getInstance().intoGame();
        HomePageManager.getInstance().goBackToHomePage();
        shadowOf(Looper.getMainLooper()).idle();
        // Checked after the looper has run the second return's posted work, so nothing added later
        // can be missed.
        assertEquals(View.GONE, entrance.getVisibility());
        assertEquals(0, entrance.getChildCount());
    }
}
