/*
 * Runs DownloadManager against StubServer in two phases within one test. First, a leftover .tmp
 * file holding 8 of 20 bytes must be resumed from offset 8 and completed into the target file.
 * Second, a download of a path the server lacks must fail with its HTTP status and leave no file.
 * Results arrive through listener callbacks into AtomicReferences, which await polls while idling
 * the main looper.
 */
package com.ralbetec.jalnoren.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jalnoren.stubserver.StubServer;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.DownloadListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/** Downloads from the server replacement: a left-over part is resumed with Range, a missing file fails with its status. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadManagerTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        BBHelper.setAppContext(RuntimeEnvironment.getApplication());
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls at most 500 × 10 ms, idling the main looper so that callbacks posted there can run.
     * Returns null on timeout.
     */
    private static String await(AtomicReference<String> result) throws InterruptedException {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void partIsResumedAndMissingFileFails() throws Exception {
        // The content is 20 bytes. The first 8 bytes are written below as the partial file.
        byte[] content = "0123456789abcdefghij".getBytes("UTF-8");
        server.putFile("res/story.mp3", content);
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "download/story.mp3");
        target.getParentFile().mkdirs();
        // Writes the first 8 bytes to "<target>.tmp", the partial file the manager resumes from.
        // The Range assertion therefore expects "bytes=8-".
        try (FileOutputStream out = new FileOutputStream(target.getPath() + ".tmp")) {
            out.write(content, 0, 8);
        }
        AtomicReference<String> result = new AtomicReference<>();
        // the code names a vendor host; the server setting sends it to the replacement
        DownloadManager.download("https://cdn.vendor.example/res/story.mp3", target.getPath(), new DownloadListener() {
            @Override
            public void onCompleted(BaseDownloadTask task, DownloadInfo info) {
                // On completion the reported progress is 100.
                result.set("done " + info.getProgress());
            }

            @Override
            public void onFailed(BaseDownloadTask task, DownloadInfo info, int code, String msg) {
                result.set("failed " + code);
            }
        });
        assertEquals("done 100", await(result));
        // The finished file must hold all 20 bytes: the 8 resumed bytes plus the 12 that were
        // fetched.
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
        // Only the first recorded request for that path is checked. Its Range header starts at 8,
        // the size of the .tmp file.
        assertEquals("bytes=8-", server.store().requests("res/story.mp3").get(0).header("Range"));

        AtomicReference<String> missing = new AtomicReference<>();
        File other = new File(target.getParentFile(), "none.mp3");
        // An anonymous DownloadManagerImpl serves as the listener here, overriding only onFailed.
        DownloadManager.download(server.baseUrl() + "res/none.mp3", other.getPath(), new DownloadManagerImpl() {
            @Override
            public void onFailed(BaseDownloadTask task, DownloadInfo info, int code, String msg) {
                missing.set("failed " + code + " " + info.getState());
            }
        });
        // The failure carries HTTP status 404, and the info's state is STATE_FAILED.
        assertEquals("failed 404 " + DownloadInfo.STATE_FAILED, await(missing));
        assertFalse(other.exists());
    }
}
