/*
 * HomePageManager drives the entrance. onHomePageCreate adds rlEventEntrance hidden, and
 * goBackToHomePage shows it with one GifView card once the posted work runs. intoGame hides the
 * container and the card, and a login change empties the container until the next return home
 * rebuilds it. The second test drives an EventEntranceManager2 on its own. It calls intoGame and a
 * posted goBackToHomePage after releaseResources and expects them to run without an exception.
 */
package com.jalnoren.plugin.evententrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.homepage.HomePageManager;
import com.jalnoren.plugin.evententrance.manager.EventEntranceManager2;
import com.jalnoren.plugin.evententrance.manager.GifView;
import com.ralbetec.jalnoren.account.base.AccountCallback;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** The event entrance (EntranceWidget -> EventEntranceManager2) on the home page. */
@RunWith(RobolectricTestRunner.class)
public class EventEntranceTest {

    @Test
    public void entranceShowsItsCardOnHomePageAndHidesInGame() {
        // the home page's little friend loops its standby animation: frames wait for the clock, which moves only as far as asked
        ShadowChoreographer.setPaused(true);
        AppModuleManager.get().initSDK();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        HomePageManager.getInstance().onHomePageCreate(home);
        ViewGroup content = home.findViewById(android.R.id.content);
        View entrance = content.findViewById(R.id.rlEventEntrance);
        // Hidden right after the home page is created, before any goBackToHomePage.
        assertEquals(View.GONE, entrance.getVisibility());

        HomePageManager.getInstance().goBackToHomePage();
        // Advances the paused main looper by 100 ms so the posted build work runs; the card is
        // expected to be in place after that.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        ViewGroup layout = (ViewGroup) entrance;
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals(1, layout.getChildCount());
        View card = layout.getChildAt(0);
        assertTrue(card instanceof GifView);
        assertEquals(View.VISIBLE, card.getVisibility());

        HomePageManager.getInstance().intoGame();
        // Checked with no idle, so intoGame hides the container and the card before it returns.
        assertEquals(View.GONE, layout.getVisibility());
        assertEquals(View.GONE, card.getVisibility());

        // a login change empties the entrance; back home it is built again
        AccountCallback.INSTANCE.onLoginStateChange(true, true);
        // Checked with no idle: the login callback removes the card itself, without posting that
        // work.
        assertEquals(0, layout.getChildCount());
        HomePageManager.getInstance().goBackToHomePage();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(1, layout.getChildCount());
        assertEquals(View.VISIBLE, layout.getChildAt(0).getVisibility());
    }

    @Test
    public void entranceReleasedWithTheHomePageIgnoresLaterCalls() {
        ShadowChoreographer.setPaused(true);
        AppModuleManager.get().initSDK();
        // A manager separate from HomePageManager's; its own root view holds rlEventEntrance, as
        // the assertion below reads it from there.
        EventEntranceManager2 manager = new EventEntranceManager2();
        manager.goBackToHomePage();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(View.VISIBLE, manager.getRootView().findViewById(R.id.rlEventEntrance).getVisibility());

        // the home page is destroyed, then the game starts and a back-to-home is posted
        manager.releaseResources();
        manager.intoGame();
        manager.goBackToHomePage();
        // No assertion follows; the test passes when running the posted back-to-home work after
        // the release throws nothing.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }
}
