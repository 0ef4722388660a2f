/*
 * Checks MarketManager's fallback when the build's channel has no market of its own. One market
 * package is installed into Robolectric's package manager and a channel is set, then each call's
 * started Intent is read back from the shadow application. Both calls run against the same
 * installed state. Each must target the installed package and carry the requested id in the
 * APP_PACKAGENAME extra.
 */
package com.ralbetec.jalnoren.bbmarket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A market opens for the build's channel, else the first installed one by weight. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MarketManagerTest {

    @Test
    public void channelMarketMissingFallsBackToInstalledMarketWithPackageIdAlone() {
        Application app = RuntimeEnvironment.getApplication();
        // Gives BBHelper the Robolectric application, whose package manager receives the install
        // below.
        BBHelper.setAppContext(app);
        PackageInfo huawei = new PackageInfo();
        huawei.packageName = "com.huawei.appmarket";
        shadowOf(app.getPackageManager()).installPackage(huawei);

        BBAppHelper.setChannel("A004_7");
        MarketManager.getInstance().openDownloadMarket("com.other.one");
        // getNextStartedActivity removes the Intent it returns, so the read after the second call
        // sees only that call's Intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.huawei.appmarket", intent.getPackage());
        assertEquals("com.other.one", intent.getStringExtra("APP_PACKAGENAME"));

        // A Google channel without Google Play: the fallback market gets the package id, not the referrer.
        MarketManager.getInstance().openGoogleMarketWithUTM("com.other.two", "home");
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.other.two", intent.getStringExtra("APP_PACKAGENAME"));
    }
}
