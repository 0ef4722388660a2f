/*
 * Runs a full first start with a splash placement whose configValue sets arouseTime to 1, then
 * reaches Main. It sends the app to the background for 1.7 s of real time and brings it back. The
 * hot startup page that is then started is opened from the recorded intent, and the test waits for
 * its stub ad and for the page to close.
 */
package com.ralbetec.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.jalnoren.adsdk.StubAds;
import com.jalnoren.plugin.startupview.ui.PortraitStartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Hot start: back from the background after the splash placement's arouseTime, the hot startup page shows a splash, then closes. */
@RunWith(RobolectricTestRunner.class)
public class HotStartSplashTest extends SplashStartBase {

    @Test
    public void backAfterArouseTimeShowsTheHotStartupPage() throws Exception {
        startWithSplashPlacement("{placementId:'1',format:1,configValue:'{\"arouseTime\":1}',adUnitList:["
                + "{unitId:'gdt_splash_7',adProviderType:'GDT',appId:'stub-gdt-app'}]}");
        Main main = d.followUntil(startupPage(), Main.class);
        d.toBackground();
        Thread.sleep(1700);
        d.backTo(main);

        // The page type extra must be 2; 0 is only the getIntExtra default for a missing extra.
        Intent hot = d.nextStarted(main, PortraitStartupActivity.class);
        assertEquals(2, hot.getIntExtra("KEY_PAGE_TYPE", 0));
        Activity page = d.open(PortraitStartupActivity.class, hot);
        ViewGroup adParent = page.findViewById(com.jalnoren.plugin.startupview.R.id.adParentRl);
        // Waits for adParent to gain its second child, the ad container, in up to 100 rounds. Each
        // round is a 10 ms real sleep plus 10 ms of looper time.
        for (int i = 0; i < 100 && adParent.getChildCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals(StubAds.title("gdt_splash_7"), ((ViewGroup) adParent.getChildAt(1)).getChildAt(0).getContentDescription());
        // Allows up to 100 steps of 100 ms of looper time, 10 s in all, for the page to finish on
        // its own.
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(page.isFinishing());
    }
}
