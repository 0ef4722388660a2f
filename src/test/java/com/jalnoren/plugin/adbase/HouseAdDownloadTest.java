/*
 * Taps a house splash ad whose invoke type is DownLoadApp with isDirectDownload 1. It then expects
 * a showing AlertDialog that asks to download the app by its title. The DownloadManager must hold
 * no request yet, so the tap alone starts no download.
 */
package com.jalnoren.plugin.adbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.ralbetec.jalnoren.ad.strategy.AdTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A house ad's direct download asks before it starts. */
@RunWith(RobolectricTestRunner.class)
public class HouseAdDownloadTest extends HouseAdTapBase {

    @Test
    public void directDownloadAsksBeforeItStarts() throws Exception {
        // The apk link points at the StubServer's q.apk, so the config carries a real URL from
        // this test's server. The title "App Q" is the name the dialog message is expected to
        // contain.
        showAndTap("DownLoadApp", "{\"title\":\"App Q\",\"appKey\":\"com.example.q\",\"link\":\"" + server.baseUrl() + "q.apk\",\"isDirectDownload\":1}");
        // Polls for the dialog because the tap's handling may post its work rather than show the
        // dialog at once.
        assertTrue("confirm dialog", AdTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("下载 App Q？", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // A request count of 0 on the game page's DownloadManager shows that nothing was enqueued
        // while the dialog waits for an answer.
        assertEquals(0, shadowOf((android.app.DownloadManager) game.getSystemService(android.content.Context.DOWNLOAD_SERVICE))
                .getRequestCount());
    }
}
