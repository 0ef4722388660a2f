/*
 * Checks that the splash page finishes itself when it is given material it cannot play. One test
 * uses an image splash that points at a path the test never creates, and the other uses a start
 * whose intent sets no splash type. Each test builds the activity through setup and pumps the main
 * looper with waitFinished before it asserts isFinishing.
 */
package com.jalnoren.plugin.videoview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalnoren.plugin.videoview.activity.SplashVideoActivity;
import com.jalnoren.plugin.videoview.manager.SplashManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The splash page ends by itself when its material cannot play. */
@RunWith(RobolectricTestRunner.class)
public class SplashVideoPageTest {

    /**
     * Gives the page up to 300 rounds, about 3 seconds in all. Each round idles the main looper so
     * posted work can run, then sleeps 10 ms of real time so work from other threads can post. It
     * returns quietly on timeout and leaves the failure to the caller's assert.
     */
    private static void waitFinished(SplashVideoActivity activity) throws InterruptedException {
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void imageSplashWithoutSoundCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashVideoActivity.class)
                .putExtra(SplashVideoActivity.VIDEO_TYPE_EXTRA, SplashManager.SplashType.IMAGE)
                .putExtra(SplashVideoActivity.IMAGE_PATH_EXTRA, "/sdcard/none/splash.png");
        ActivityController<SplashVideoActivity> page = Robolectric.buildActivity(SplashVideoActivity.class, intent).setup();
        waitFinished(page.get());
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void videoSplashWithoutFileCloses() throws Exception {
        // No type extra is set, so the page runs on its default type, with only an audio path
        // given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashVideoActivity.class)
                .putExtra(SplashVideoActivity.AUDIO_PATH_EXTRA, "/sdcard/none/splash.mp4");
        ActivityController<SplashVideoActivity> page = Robolectric.buildActivity(SplashVideoActivity.class, intent).setup();
        waitFinished(page.get());
        assertTrue(page.get().isFinishing());
    }
}
