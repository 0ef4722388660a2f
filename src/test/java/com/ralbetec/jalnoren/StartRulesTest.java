/*
 * Launches SplashAct with a LAUNCH_APP_PARAMS extra through StartDriver and checks how the value
 * is stored. It then opens the page SplashAct starts for a result, taps the refusing button and
 * hands the result back. Both tests expect SplashAct to finish, and neither the agreement flag nor
 * the permission version to be stored. Each test builds its own driver, and the second sets the
 * agreement flag first so that SplashAct goes straight to the permission dialog.
 */
package com.ralbetec.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalnoren.R;
import com.jalnoren.activity.PermissionDialogActivity;
import com.jalnoren.activity.PrivacyAgreementActivity;
import com.jalnoren.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * SplashAct's rules: refused agreement and permission dialog result 1 exit; LAUNCH_APP_PARAMS is
 * stored decoded, a bad escape raw.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {

    /**
     * An explicit intent carrying only the params extra. open() sets the activity up and runs the
     * main looper, so by the time it returns SplashAct has stored the params and started its first
     * page for a result.
     */
    private SplashAct launch(StartDriver d, String params) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashAct.class).putExtra("LAUNCH_APP_PARAMS", params);
        return d.open(SplashAct.class, intent);
    }

    @Test
    public void refusedAgreementExits() throws Exception {
        StartDriver d = new StartDriver(false);
        // "%zz" is not a valid percent escape, so the assertion below expects the text stored
        // unchanged.
        SplashAct splash = launch(d, "a%zz");
        assertEquals("a%zz", SpUtil.getString("LAUNCH_APP_PARAMS", null));
        // Peeks rather than takes, so the start intent is still on hand for returnResult while
        // openStartedForResult consumes the entry.
        ShadowActivity.IntentForResult start = shadowOf(splash).peekNextStartedActivityForResult();
        Activity agreement = d.openStartedForResult(splash, 10010);
        d.tap(agreement, R.id.tv_have_un_read);
        // the first refusal asks once more
        assertEquals(View.VISIBLE, agreement.findViewById(R.id.layout_last_check).getVisibility());
        // The second refusal, on the ask-again layout, is the one that sets the agreement's
        // result.
        d.tap(agreement, R.id.tv_check_exit);
        d.returnResult(agreement, splash, start.intent);
        assertTrue(splash.isFinishing());
        assertTrue(!SpUtil.getBoolean("privacy_agreement", false));
        // nextStarted drains every started intent looking for Main; null means SplashAct never
        // started it.
        assertNull(d.nextStarted(splash, Main.class));
    }

    @Test
    public void permissionDialogExitExits() throws Exception {
        StartDriver d = new StartDriver(false);
        // With the agreement already accepted, SplashAct's first request is the permission dialog
        // with code 10013.
        SpUtil.putBoolean("privacy_agreement", true);
        // Percent-decoding turns %3D into '=' and %26 into '&', which gives "level=3&from=push".
        SplashAct splash = launch(d, "level%3D3%26from%3Dpush");
        assertEquals("level=3&from=push", SpUtil.getString("LAUNCH_APP_PARAMS", null));
        ShadowActivity.IntentForResult start = shadowOf(splash).peekNextStartedActivityForResult();
        Activity dialog = d.openStartedForResult(splash, 10013);
        d.tap(dialog, R.id.start_permission_exit);
        d.returnResult(dialog, splash, start.intent);
        assertTrue(splash.isFinishing());
        // -1 is the default passed in, so the version key was never written by the exit path.
        assertEquals(-1, SpUtil.getInt("REQUEST_PERMISSION_DIALOG_EXPLORE_VERSION", -1));
    }
}
