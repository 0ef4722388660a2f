package com.jalnoren.plugin.babybusad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.jalnoren.plugin.babybusad.dialog.AdRecommendDialog;
import com.jalnoren.plugin.babybusad.logic.bo.RecommendManager;
import com.jalnoren.stubserver.ConfigEndpoints;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.jalnoren.stubserver.StubServer;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** C10: an operations recommendation of the global config pops up at its mark, for its users, up to its show count. */
@RunWith(RobolectricTestRunner.class)
public class RecommendPopupTest {
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String entry(String id, String mark, String userType, String image) {
        String data = "{\"mark\":\"" + mark + "\",\"userType\":\"" + userType + "\",\"showNum\":1,\"imageType\":1,"
                + "\"image\":\"" + image + "\",\"openType\":\"1\",\"openUrl\":\"" + server.baseUrl() + "page\"}";
        return "{\"configID\":" + id + ",\"startTime\":0,\"endTime\":0,\"data\":" + new com.google.gson.Gson().toJson(data) + "}";
    }

    @Test
    public void popupShowsAtItsMarkOnceAndNotForOtherUsers() throws Exception {
        ModuleManager.initAttachBaseContext(RuntimeEnvironment.getApplication());
        ModuleManager.init(RuntimeEnvironment.getApplication());
        server = StubServer.start();
        server.putFile("img/rec_vip.png", new byte[]{1, 2, 3, 4});
        server.putFile("img/rec_free.png", new byte[]{5, 6, 7, 8});
        ConfigEndpoints.put(server.store(), "matrix_Business_Recommend", "["
                + entry("11", "rec_ad_vip_buy", "1", server.baseUrl() + "img/rec_free.png") + ","
                + entry("12", "rec_ad_pc_login", "2", server.baseUrl() + "img/rec_vip.png") + "]");
        ConfigManager.addMatrixConfigKey("matrix_Business_Recommend");
        AtomicReference<Boolean> fetched = new AtomicReference<>();
        ConfigManager.getInstance().requestCategoryData(ConfigManager.DEFAULT_CATEGORY, fetched::set);
        idleUntil(() -> fetched.get() != null);
        assertTrue(fetched.get());

        Robolectric.buildActivity(android.app.Activity.class).setup();
        RecommendManager manager = new RecommendManager();
        manager.loadConfigRecommends();
        java.io.File image = new java.io.File(com.jalnoren.app.C.Path.SELF_PATH + "/wemedia/recommend/rec_free.png");
        idleUntil(image::isFile);
        assertTrue(image.isFile());

        // r2 is for paying users only; the child here has not paid
        assertFalse(manager.showRecommend("rec_ad_pc_login", "pc"));
        assertTrue(manager.showRecommend("rec_ad_vip_buy", "vip"));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AdRecommendDialog);
        assertTrue(dialog.isShowing());
        // showNum 1: shown once only
        assertFalse(manager.showRecommend("rec_ad_vip_buy", "vip"));
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }
}
