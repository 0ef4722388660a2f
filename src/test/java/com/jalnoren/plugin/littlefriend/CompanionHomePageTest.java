/*
 * Starts the app to its home page with StartDriver and finds the companion's stage and its SVGA
 * figure. gameStatus type 2 is sent through the game-script bridge, and the test waits until the
 * stage is GONE. type 1 is sent next, and the stage must become VISIBLE with an animation loaded
 * on the figure.
 */
package com.jalnoren.plugin.littlefriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.jalnoren.svgaplayer.SVGAImageView;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.StartDriver;
import com.ralbetec.jalnoren.cocos2dx.Cocos2dxGameScripts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The companion (PluginLittleFriend -> LittleFriendManager) on the home page, hidden in games. */
@RunWith(RobolectricTestRunner.class)
public class CompanionHomePageTest {

    /**
     * Up to 500 rounds of a 10 ms sleep plus a 10 ms advance of the main looper, about 5 s. It
     * returns quietly on timeout so that the caller's assertions report what state was reached.
     */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            // The real sleep lets work off the main thread progress, while idleFor moves the
            // paused clock only 10 ms per round.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void companionStandsOnHomePageAndLeavesForGames() throws Exception {
        // the companion loops its animation: frames wait for the clock
        ShadowChoreographer.setPaused(true);
        Main home = StartDriver.startToHome().get();
        final View stage = home.findViewById(R.id.little_friends_stage_layout);
        assertNotNull("companion added to the home page", stage);
        // Looked up once; after returning home, the same view must hold a loaded video item.
        final SVGAImageView figure = home.findViewById(R.id.little_friends_svga_image_view);

        Cocos2dxGameScripts.callPlatform("jalnoren://world/gameStatus?{\"type\":2}");
        idleUntil(() -> stage.getVisibility() == View.GONE);
        assertEquals(View.GONE, stage.getVisibility());

        Cocos2dxGameScripts.callPlatform("jalnoren://world/gameStatus?{\"type\":1}");
        // Waits for both conditions, since the stage can turn visible before the animation has
        // loaded.
        idleUntil(() -> stage.getVisibility() == View.VISIBLE && figure.getVideoItem() != null);
        assertEquals(View.VISIBLE, stage.getVisibility());
        assertNotNull("the companion's animation is loaded", figure.getVideoItem());
    }
}
