package com.jalnoren.plugin.littlefriend;

import static org.junit.Assert.assertTrue;
import static com.ralbetec.jalnoren.StartDriver.idleUntil;


import com.jalnoren.managers.homelink.MatrixHomeLinkActivity;
import com.jalnoren.plugin.littlefriend.appinfo.AppInfoAudioPlayer;
import com.jalnoren.stubserver.ConfigEndpoints;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.SplashStartBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;


/** A new user's intro voice: downloaded from the config's address, played on the companion's first open, marked played. */
@RunWith(RobolectricTestRunner.class)
public class IntroVoiceTest extends SplashStartBase {

    @Test
    public void newUserHearsTheIntroOnTheCompanionsFirstOpen() throws Exception {
        // the device has room (the home page's chain holds for a low-space window otherwise)
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir().getPath(), 500000, 500000, 500000);
        // Robolectric decodes no audio: every sound lasts 2 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        server.putFile("res/intro.mp3", new byte[]{1, 2, 3});
        ConfigEndpoints.put(server.store(), "matrix_QIQI_Introduction_audio", "{\"data\":\"" + server.baseUrl() + "res/intro.mp3\"}");
        startWithSplashUnit("nofill_s");
        // the companion loops its animation: frames wait for the clock
        ShadowChoreographer.setPaused(true);
        Main main = d.followUntil(startupPage(), Main.class);
        assertTrue("downloaded", idleUntil(() -> AppInfoAudioPlayer.getInstance().canPlay()));

        // the home page's dialog chain ends: the companion opens for the first time and speaks
        d.open(MatrixHomeLinkActivity.class, d.nextStarted(main, MatrixHomeLinkActivity.class));
        assertTrue("played", idleUntil(() -> SpUtil.getBoolean("LITTLE_FRIENDS_APP_INFO_AUDIO", false)));
    }
}
