package com.jalnoren.managers.homelink;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.R;
import com.jalnoren.activity.PermissionDialogActivity;
import com.jalnoren.activity.PrivacyAgreementActivity;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.StartDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;

/** A3 in the running app: when the game shows its home page, Main opens the home-link page and its chain runs to the end. */
@RunWith(RobolectricTestRunner.class)
public class HomeLinkFromMainTest {

    /**
     * Tests share the process' static state: a home-page show left waiting by an earlier test (its
     * home-link page never opened) would hold the single home-page chain, so it is run to its end first.
     */
    @Before
    public void drainPendingHomeLink() {
        String files = RuntimeEnvironment.getApplication().getFilesDir().getPath();
        ShadowStatFs.registerStats(files, 1000000, 1000000, 1000000); // ~4 GB free: no low-space window
        Robolectric.buildActivity(MatrixHomeLinkActivity.class).setup();
        StartDriver.idle();
    }

    @After
    public void tearDown() {
        MatrixHomeLinkManager.INSTANCE.onDestroy();
        ShadowStatFs.reset();
    }

    @Test
    public void gameHomePageOpensTheHomeLinkChainWhichClosesWhenNothingIsDue() throws Exception {
        StartDriver d = new StartDriver(false);
        SplashAct splash = d.open(SplashAct.class, new Intent(RuntimeEnvironment.getApplication(), SplashAct.class));
        ShadowActivity.IntentForResult agreementStart = shadowOf(splash).peekNextStartedActivityForResult();
        Activity agreement = d.openStartedForResult(splash, 10010, PrivacyAgreementActivity.class);
        d.tap(agreement, R.id.start_agreement_agree);
        d.returnResult(agreement, splash, agreementStart.intent);
        ShadowActivity.IntentForResult permissionStart = shadowOf(splash).peekNextStartedActivityForResult();
        Activity permissions = d.openStartedForResult(splash, 10013, PermissionDialogActivity.class);
        d.tap(permissions, R.id.start_permission_skip);
        d.returnResult(permissions, splash, permissionStart.intent);
        Main main = d.followUntil(splash, Main.class, PrivacyAgreementActivity.class, PermissionDialogActivity.class);
        assertNotNull("start process started Main", main);

        Intent link = d.nextStarted(main, MatrixHomeLinkActivity.class);
        assertNotNull("the home page's dialog chain opened the home-link page", link);
        MatrixHomeLinkActivity page = d.open(MatrixHomeLinkActivity.class, link);
        assertTrue("update, rest, member-center and welcome-ad steps have nothing to show, so the page closes", page.isFinishing());
    }
}
