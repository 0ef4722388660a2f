/*
 * One Robolectric test runs the recommend SDK end to end against a local stub server. It seeds
 * three apps and a place, marks a market app installed, starts the app's SDKs, fetches the place's
 * items, then plays the item's show, click and next callbacks. It checks the filtered list, the
 * downloaded picture, the market intent, the stats written back to the server and the sound
 * player. Asynchronous steps are awaited by polling, idling the main looper between 10 ms sleeps.
 */
package com.ralbetec.jalnoren.wmrecommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.os.Looper;

import app.recommend.core.SoundPlayer;

import com.jalnoren.stubserver.RecommendEndpoints;
import com.jalnoren.stubserver.StubServer;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app sets up the recommend SDK when its SDKs start; a place's items come from the server (without a baby
 * birthday only all-age items, never the app itself), their pictures downloaded; shown and clicked they open the market.
 */
@RunWith(RobolectricTestRunner.class)
public class WMRecommendStartTest {
    /**
     * Kept in a field so tearDown stops it even when an assertion fails midway.
     */
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void sdkSetUpAtStartFetchesFiltersShowsAndClicks() throws Exception {
        assertFalse(WMRCoreImpl.getInstance().isInit());
        server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        String res = server.baseUrl() + "AppPromote/res/";
        // Only the picture of app 1, the one item expected to survive filtering, is given bytes on
        // the server.
        server.store().put("recommend:res:all.png", new byte[]{1, 2, 3});
        // App 1 has no minAge. For the Huawei market it lists its own package name there, which
        // later shows up in the market link.
        RecommendEndpoints.putApp(server.store(), "{appID:1,packageNameKey:'com.other.all',appName:'All',"
                + "logoUrl:{url:'" + res + "all.png',materialID:7},"
                + "marketPackageNameData:'[{marketCode:\"com.huawei.appmarket\",pkName:\"com.other.all.huawei\"}]'}");
        // minAge 3 with no baby birthday set, so this item must be dropped.
        RecommendEndpoints.putApp(server.store(), "{appID:2,packageNameKey:'com.other.three',appName:'Three',minAge:3,"
                + "logoUrl:{url:'" + res + "three.png',materialID:8}}");
        // Uses the test app's own package name, so this item must be dropped too.
        RecommendEndpoints.putApp(server.store(), "{appID:3,packageNameKey:'" + app.getPackageName() + "',appName:'Self',"
                + "logoUrl:{url:'" + res + "self.png',materialID:9}}");
        // Place 10008 lists all three apps. Its id and image type 3 match the PlaceConfig built
        // below.
        RecommendEndpoints.putPlace(server.store(), 10008, "{showTimes:2,imageTypeList:[3],recommends:["
                + "{ident:'b1',appID:1,updateTime:5},{ident:'b2',appID:2,updateTime:5},{ident:'b3',appID:3,updateTime:5}]}");
        PackageInfo market = new PackageInfo();
        market.packageName = "com.huawei.appmarket";
        shadowOf(app.getPackageManager()).installPackage(market);

        AppModuleManager.get().initSDK();
        assertTrue(WMRCoreImpl.getInstance().isInit());

        PlaceConfig place = new PlaceConfig();
        place.setPlaceId(10008);
        place.setImageType(3);
        place.setPageCodeStr("home");
        place.setProcessNumber(2);
        final List<RecommendsData> got = new ArrayList<>();
        final String[] failed = {null};
        WMRCoreManager.getInstance().getData(place, new IGetDataCallback() {
            @Override
            public void fail(int code, String msg) {
                failed[0] = code + " " + msg;
            }

            @Override
            public void success(List<RecommendsData> list) {
                got.addAll(list);
            }
        });
        for (int i = 0; i < 500 && got.isEmpty() && failed[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(null, failed[0]);
        // neither the app for older children nor the app itself is offered
        assertEquals(1, got.size());
        RecommendsData item = got.get(0);
        assertEquals("com.other.all", item.getRecommendsBean().getPackageNameKey());
        // The picture has been downloaded to a local file by the time the item is checked.
        assertTrue(new File(item.getRecommendsBean().getLocalImagePath()).isFile());

        // shown, clicked: the market the app is listed in opens on it, and the stats reach the server
        item.getIRecommendsAppCallback().onShow(item.getRecommendsBean());
        final int[] state = {0};
        item.getIRecommendsAppCallback().onClick(item.getRecommendsBean(), new IClickActionCallback() {
            @Override
            public void actionState(int s, Map<String, String> map) {
                state[0] = s;
                assertEquals("com.huawei.appmarket", map.get("marketTag"));
            }

            @Override
            public boolean filterCallback() {
                return false;
            }
        });
        // State is already 1 when onClick returns, so the callback ran within the call.
        assertEquals(1, state[0]);
        // next() is what starts the market activity; the intent is read only after it.
        item.getIRecommendsAppCallback().next();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals("com.huawei.appmarket", intent.getPackage());
        // The link carries the Huawei-specific package name from marketPackageNameData, not
        // packageNameKey.
        assertEquals("appmarket://details?id=com.other.all.huawei", intent.getDataString());
        String key = "recommend:stats:" + item.getRecommendsBean().getStatsKey();
        // Polls until both the market and click counts appear in the stats the server stored under
        // the key. The asserts below then check market and view.
        for (int i = 0; i < 500 && !(server.store().getString(key, "").contains("\"market\":1")
                && server.store().getString(key, "").contains("\"click\":1")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(server.store().getString(key, "").contains("\"market\":1"));
        assertTrue(server.store().getString(key, "").contains("\"view\":1"));

        // shown again with a sound before it closed: the first sound ends, the second plays
        MediaPlayer first = null;
        for (String sound : new String[]{"/sdcard/one.mp3", "/sdcard/two.mp3"}) {
            // Each path is registered with the shadow player with a 5000 ms duration and no
            // preparation delay, so it can be played.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(5000, 0));
            item.getRecommendsBean().setLocalSoundPath(sound);
            item.getIRecommendsAppCallback().onShow(item.getRecommendsBean());
            // The first show's player is kept before the second show replaces SoundPlayer's field.
            if (first == null) first = SoundPlayer.getInstance().mediaPlayer;
        }
        // END means the first player was released once the second sound was shown.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(SoundPlayer.getInstance().mediaPlayer).getState());
    }
}
