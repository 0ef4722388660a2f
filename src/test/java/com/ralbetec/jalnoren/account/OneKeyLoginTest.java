/*
 * Gives the shadow TelephonyManager a line number before initSDK and the showLogin route, so the
 * login opens the one-key dialog instead of the QR one. The test checks the masked number the
 * dialog shows, ticks the agreement and confirms, then idles the main looper until the account is
 * signed in. The stub server runs for the whole test and is stopped in tearDown.
 */
package com.ralbetec.jalnoren.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.jalnoren.stubserver.StubServer;
import com.ralbetec.jalnoren.account.babybusui.R;
import com.ralbetec.jalnoren.account.babybusui.login.general.AgreementView;
import com.ralbetec.jalnoren.account.babybusui.login.general.OneKeyLoginDialog;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.cocos2dx.Cocos2dxGameScripts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** With a SIM number the login opens the one-key dialog, which signs in that number. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void oneKeyLoginSignsInTheSimNumber() throws Exception {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // Set before initSDK and the route, so the login finds a number and picks the one-key
        // dialog.
        shadowOf(tm).setLine1Number("+8613912345678");
        AppModuleManager.get().initSDK();
        // A resumed activity for the dialog to be shown on.
        Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Cocos2dxGameScripts.callPlatform("jalnoren://account/showLogin?{\"style\":1}");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog oneKey = ShadowDialog.getLatestDialog();
        assertTrue(oneKey instanceof OneKeyLoginDialog);
        // The "+86" prefix is dropped, the first three and last four digits are kept and the
        // middle four become asterisks.
        assertEquals("139****5678", ((TextView) oneKey.findViewById(R.id.tvNumber)).getText().toString());

        ((AgreementView) oneKey.findViewById(R.id.vAgreement)).getCheckBox().setChecked(true);
        // Moves the clock a second ahead before the click, as the other login taps do.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        oneKey.findViewById(R.id.tvConfirm).performClick();
        // Polls up to 200 times with a 25 ms sleep each; the assertions below catch a timeout.
        for (int i = 0; i < 200 && !AccountManager.getUserData().isLogin(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The stored phone is the number without its "+86" prefix.
        assertEquals("13912345678", AccountManager.getUserData().getPhone());
        assertFalse(oneKey.isShowing());
    }

}
