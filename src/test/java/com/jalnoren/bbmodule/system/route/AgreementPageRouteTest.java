/*
 * Starts a stub server holding a privacy protocol body and fires the game's privacy route. It then
 * builds the agreement activity from the intent that route started. Finally it polls the
 * activity's web view until the server's body has been loaded into it.
 */
package com.jalnoren.bbmodule.system.route;

import static com.jalnoren.bbmodule.system.route.GameRoutes.code;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.jalnoren.stubserver.PcEndpoints;
import com.jalnoren.stubserver.StubServer;
import com.ralbetec.jalnoren.agreement.core.R;
import com.ralbetec.jalnoren.agreement.core.activity.AgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game's privacy route opens the privacy page with the body the server serves. */
@RunWith(RobolectricTestRunner.class)
public class AgreementPageRouteTest {

    @Test
    public void privacyRouteShowsTheServersPage() throws Exception {
        StubServer server = StubServer.start();
        try {
            PcEndpoints.putProtocol(server.store(), "1", "v1", "<p>privacy body</p>");
            GameRoutes.startSdk();
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            assertEquals(1, code("business/showWebPrivacyAgreement?{\"isVertical\":true}"));
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(AgreementActivity.class.getName(), started.getComponent().getClassName());

            // The route only starts the activity and Robolectric does not launch it, so the test
            // builds it from the same intent to run its loading.
            AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class, started).setup().get();
            WebView web = page.findViewById(R.id.web_agreement);
            // Polls up to 300 times at 10 ms, about three seconds, idling the main looper so the
            // fetched page reaches the web view.
            for (int i = 0; i < 300 && shadowOf(web).getLastLoadDataWithBaseURL() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>privacy body</p>"));
        } finally {
            server.stop();
        }
    }
}
