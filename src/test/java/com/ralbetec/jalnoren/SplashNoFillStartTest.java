package com.ralbetec.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.ViewGroup;

import com.jalnoren.plugin.adbase.splash.SplashHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** At the start: a splash placement with no fill leaves the startup page its default picture and timer, then Main. */
@RunWith(RobolectricTestRunner.class)
public class SplashNoFillStartTest extends SplashStartBase {

    @Test
    public void noFillSplashLeavesTheDefaultPageThenMain() throws Exception {
        startWithSplashUnit("nofill_splash");
        Activity startup = startupPage();
        ViewGroup adParent = startup.findViewById(com.jalnoren.plugin.startupview.R.id.adParentRl);
        // only the logo: no ad container
        assertEquals(1, adParent.getChildCount());
        assertFalse(SplashHelper.INSTANCE.isLoaded());
        assertNotNull(d.followUntil(startup, Main.class));
    }
}
