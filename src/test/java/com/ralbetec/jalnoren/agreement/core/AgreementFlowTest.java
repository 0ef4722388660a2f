/*
 * Runs the privacy agreement update against a local StubServer. setUp initializes ModuleManager
 * and AgreementManagerImpl, then sets the manager's base URL to the server's. The test stores a
 * protocol version on the server and calls updateAgreement; the first version is written to an
 * HTML file under the app's files directory without being flagged as an update. Storing a second
 * version and updating again sets the update flag and replaces the file's contents.
 */
package com.ralbetec.jalnoren.agreement.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jalnoren.stubserver.PcEndpoints;
import com.jalnoren.stubserver.StubServer;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import kotlin.Unit;

/** The privacy agreement's update check against the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgreementFlowTest {
    /**
     * Started before and stopped after each test, so protocol versions from one test never carry
     * over into the next.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.init(app, false);
        AgreementManagerImpl.init(new AgreementConfig(new AgreementConfig.AppInfo("", "", ""),
                new AgreementConfig.PhoneInfo(1280, 720), p -> false));
        AgreementManagerImpl.setRetrofitClient(null);
        // Set before any updateAgreement call, so the test's requests go to this stub server's
        // URL.
        AgreementManagerImpl.setBaseUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Checks the condition up to 100 times, sleeping 50 ms and idling the main looper between
     * checks, for roughly five seconds in all. It returns silently when time runs out, so each
     * caller asserts the condition again afterwards.
     */
    private void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void newPrivacyVersionIsDownloadedAndFlagged() throws Exception {
        PcEndpoints.putProtocol(server.store(), "1", "v1", "<p>first</p>");
        AgreementManager.get().updateAgreement();
        // The path where the downloaded privacy page is expected; a later assertion expects
        // getAgreementPath(1) to return this same path.
        File page = new File(RuntimeEnvironment.getApplication().getFilesDir(), "agreement/web/privacy_agreement.html");
        waitFor(() -> page.exists());
        assertTrue(page.exists());
        // The first copy is no update.
        assertFalse(AgreementManager.get().isAgreementUpdate(1));

        // A new version under the same protocol id "1". The next update is expected to set the
        // update flag and overwrite the same file with the new HTML.
        PcEndpoints.putProtocol(server.store(), "1", "v2", "<p>second</p>");
        AgreementManager.get().updateAgreement();
        waitFor(() -> AgreementManager.get().isAgreementUpdate(1));
        assertTrue(AgreementManager.get().isAgreementUpdate(1));
        assertEquals(page.getPath(), AgreementManager.get().getAgreementPath(1));
        assertEquals("<p>second</p>", kotlin.io.FilesKt.readText(page, kotlin.text.Charsets.UTF_8));
    }
}
