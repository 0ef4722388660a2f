package com.ralbetec.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.jalnoren.adsdk.StubAds;
import com.jalnoren.plugin.adbase.splash.SplashHelper;
import com.ralbetec.jalnoren.ad.strategy.AdTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

/**
 * At the start: the splash ad that SDK init loaded shows on the startup page, whose end hands on
 * to Main; the ad's track events (its unit's fill, its placement's show) reach the strategy server.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdStartTest extends SplashStartBase {

    @Test
    public void filledSplashShowsOnTheStartupPageThenMain() throws Exception {
        startWithSplashUnit("gdt_splash_1");
        // SDK init fetched the placements and loaded the splash
        assertTrue(AdTestSupport.await(() -> SplashHelper.INSTANCE.isLoaded()));

        Activity startup = startupPage();
        ViewGroup adParent = startup.findViewById(com.jalnoren.plugin.startupview.R.id.adParentRl);
        assertEquals(2, adParent.getChildCount());
        ViewGroup adContainer = (ViewGroup) adParent.getChildAt(1);
        assertEquals(StubAds.title("gdt_splash_1"), adContainer.getChildAt(0).getContentDescription());
        assertTrue("unit fill reported", AdTestSupport.await(() -> reported(2, "gdt_splash_1")));
        assertTrue("placement show reported", AdTestSupport.await(() -> reported(104, null)));

        // the ad ends after its 5 seconds, the page closes and the start goes on
        for (int i = 0; i < 60 && !startup.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(startup.isFinishing());
        assertNotNull(d.followUntil(startup, Main.class));
    }

    /** A track event of that type for placement 1 (and that unit) reached the server. */
    private boolean reported(int type, String unitId) {
        for (Object event : server.store().list("ad:track")) {
            Map<?, ?> e = (Map<?, ?>) event;
            if (((Number) e.get("type")).intValue() == type && "1".equals(e.get("placement_id"))
                    && (unitId == null || unitId.equals(e.get("unit_id")))) {
                return true;
            }
        }
        return false;
    }
}
