/*
 * Starts the app to its home screen through StartDriver and checks the layer HomePageManager adds
 * to the activity's content view. The checks cover the order of plugin widgets in the layer, and
 * visibility switched by the world/gameStatus route, type 1 shown and type 2 gone. The second test
 * checks that a Main built after the first is destroyed gets the layer attached again with its
 * widgets.
 */
package com.jalnoren.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.R;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.StartDriver;
import com.ralbetec.jalnoren.cocos2dx.Cocos2dxGameScripts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The home page lays the plugins' widgets over the game by priority and shows them only on the game's home scene. */
@RunWith(RobolectricTestRunner.class)
public class HomePageManagerTest {

    /**
     * Advances the main looper clock by 100 ms so posted work and short delays run while frames
     * stay paused.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void widgetsLayeredByPriorityOverTheGameAndShownOnlyOnHomePage() throws Exception {
        // the companion loops its animation: frames wait for the clock
        ShadowChoreographer.setPaused(true);
        Main home = StartDriver.startToHome().get();
        idle();
        ViewGroup layer = HomePageManager.getInstance().contentLayout;
        // The layer is attached directly to the home activity's content view.
        assertEquals(home.findViewById(android.R.id.content), layer.getParent());
        // drawn bottom to top: parent-center button and event entrance (0), welcome we-media (100), companion (200)
        int n = layer.getChildCount();
        assertNotNull(layer.getChildAt(n - 1).findViewById(R.id.little_friends_stage_layout));
        assertNotNull(layer.getChildAt(n - 2).findViewById(R.id.magic_view_bus_and_4logo_layout));
        assertNotNull(layer.findViewById(R.id.magic_view_parentcenter_btn));
        assertNotNull(layer.findViewById(R.id.rlEventEntrance));
        // the game started on its home scene
        assertEquals(View.VISIBLE, layer.getVisibility());

        // The route answer is ignored. Only the visibility the layer gets afterwards is checked.
        Cocos2dxGameScripts.callPlatform("jalnoren://world/gameStatus?{\"type\":2}");
        idle();
        assertEquals(View.GONE, layer.getVisibility());
        Cocos2dxGameScripts.callPlatform("jalnoren://world/gameStatus?{\"type\":1}");
        idle();
        assertEquals(View.VISIBLE, layer.getVisibility());
    }

    @Test
    public void widgetsShownAgainWhenTheHomePageIsMadeAgain() throws Exception {
        ShadowChoreographer.setPaused(true);
        // The first home is fully torn down before a second Main is built, so the layer must move
        // to the new content view.
        StartDriver.startToHome().pause().stop().destroy();
        Main home = Robolectric.buildActivity(Main.class).setup().get();
        idle();
        ViewGroup layer = HomePageManager.getInstance().contentLayout;
        assertEquals(home.findViewById(android.R.id.content), layer.getParent());
        assertNotNull(layer.findViewById(R.id.little_friends_stage_layout));
    }
}
