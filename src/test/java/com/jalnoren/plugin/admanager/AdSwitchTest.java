/*
 * Starts a StubServer with an AES key, stores download type "2" under ad:dl: plus this app's
 * package name, and initializes the SDK. It waits for the fetched mode to reach SpUtil's
 * download_state and AdSwitchHelper's dataBean. It then stops the server and calls requestOpenType
 * again. The failure must reach onFail as "request ad switch fail" and clear dataBean, while
 * download_state keeps "2".
 */
package com.jalnoren.plugin.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalnoren.app.App;
import com.jalnoren.plugin.admanager.helper.AdSwitchHelper;
import com.jalnoren.plugin.admanager.interfaces.AdSwitchCallback;
import com.jalnoren.stubserver.StubServer;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.ad.strategy.AdTestSupport;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * At SDK init the ad base plugin fetches the ad switch for this app; its download mode is
 * stored where it is read back. A failed fetch is told to the caller and keeps the stored mode.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSwitchTest {

    @Test
    public void sdkInitFetchesSwitchAndFailedFetchKeepsStoredMode() throws Exception {
        StubServer server = StubServer.start();
        server.setAesKey("local-stub-key"); // the manifest's BB_NETWORK_SECURED_SERVER_KEY
        // The key is built from App's packName, so it matches the switch that the app requests for
        // itself.
        server.store().put("ad:dl:" + App.get().packName, "2");
        BBHelper.setAppContext(RuntimeEnvironment.getApplication());
        AppModuleManager.get().initSDK();
        // The fetch is asynchronous; a null default keeps the wait going until a value is written,
        // and "2" must come from the server.
        assertTrue("switch fetched", AdTestSupport.await(() -> "2".equals(SpUtil.getString("download_state", null))));
        assertEquals("2", AdSwitchHelper.getInstance().dataBean.getMedia().getDonwloadType());

        // Stopping the server before the second request makes that request fail.
        server.stop();
        AtomicReference<String> failure = new AtomicReference<>();
        // Each branch writes a non-null value, so the wait below ends on either outcome, and
        // "success" would fail the message check.
        AdSwitchHelper.getInstance().requestOpenType(new AdSwitchCallback() {
            public void onSuccess() {
                failure.set("success");
            }

            public void onFail(String massage) {
                failure.set(massage);
            }
        });
        assertTrue(AdTestSupport.await(() -> failure.get() != null));
        assertEquals("request ad switch fail", failure.get());
        // After the failure the in-memory bean is null, while the mode stored in preferences stays
        // as the earlier success left it.
        assertNull(AdSwitchHelper.getInstance().dataBean);
        assertEquals("2", SpUtil.getString("download_state", null));
    }
}
