/*
 * Follows one recommend-ad config entry from the config server to the screen. The test starts the
 * module framework, serves an image and a one-entry config through StubServer, and registers the
 * config key so that a category request fetches it. OperationRecommendSDKManager then reads the
 * entry for the RECOMMEND_AD position and downloads its image into app storage. Showing is checked
 * against the entry's mark and its showNum of 1. A listener records the config id of each shown
 * entry, or an error marker.
 */
package com.ralbetec.jalnoren.baseservice.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.jalnoren.stubserver.ConfigEndpoints;
import com.jalnoren.stubserver.StubServer;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendBean;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendSDKManager;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.base.Constants;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces.IDialogListener;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** A recommend-ad entry is fetched to disk, shown for its mark only, and no more than showNum times. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecommendAdFlowTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Alternates a 10 ms sleep with a main-looper idle for up to 500 rounds, about 5 seconds. This
     * lets work on other threads, and the callbacks it posts to the main looper, both complete. It
     * returns quietly on timeout, and the following assertion fails instead.
     */
    private void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void entryIsFetchedShownForItsMarkAndStopsAtItsShowLimit() throws Exception {
        // The attach-base-context step runs before init, and both run before the server starts.
        ModuleManager.initAttachBaseContext(RuntimeEnvironment.getApplication());
        ModuleManager.init(RuntimeEnvironment.getApplication());
        server = StubServer.start();
        server.putFile("img/pc_login.png", new byte[]{1, 2, 3, 4});
        // The image and openUrl both point at the stub server, so the download stays local; the
        // single entry has the mark rec_ad_pc_login and showNum 1.
        ConfigEndpoints.put(server.store(), "Matrix_Business_Recommend", "[{\"configId\":\"c1\",\"mark\":\"rec_ad_pc_login\","
                + "\"image\":\"" + server.baseUrl() + "img/pc_login.png\",\"openType\":\"1\",\"openUrl\":\"" + server.baseUrl() + "page\","
                + "\"userType\":\"1\",\"showNum\":1}]");
        // Registered before the category request, so the key is among those asked for.
        ConfigManager.addMatrixConfigKey("Matrix_Business_Recommend");
        AtomicReference<Boolean> fetched = new AtomicReference<>();
        ConfigManager.getInstance().requestCategoryData(ConfigManager.DEFAULT_CATEGORY, fetched::set);
        idleUntil(() -> fetched.get() != null);
        assertTrue(fetched.get());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> shown = new ArrayList<>();
        IDialogListener listener = new IDialogListener() {
            @Override
            public void show(OperationRecommendBean data) {
                shown.add(data.getConfigId());
            }

            @Override
            public void close(boolean isAutoClose) {
            }

            @Override
            public void showError() {
                shown.add("error");
            }
        };
        OperationRecommendSDKManager sdk = OperationRecommendSDKManager.getInstance();
        sdk.requestConfigData(Constants.Position.RECOMMEND_AD);
        // The expected download path under the app's files directory; the file appearing is the
        // sign that the config data was read and the image fetched.
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "wemedia/recommend/pc_login.png");
        idleUntil(image::isFile);
        assertTrue(image.isFile());

        // A mark with no entry is refused, and the listener is not called.
        assertFalse(sdk.showRecommendAd(activity, "rec_ad_other", "", listener));
        assertTrue(sdk.showRecommendAd(activity, "rec_ad_pc_login", "", listener));
        assertEquals("[c1]", shown.toString());
        // showNum 1: the second show is refused
        assertFalse(sdk.showRecommendAd(activity, "rec_ad_pc_login", "", listener));
        assertEquals(1, shown.size());
        // The entry stays in the position's list after reaching its limit; only showing it is
        // refused.
        assertEquals(1, sdk.getRecommendBeanList(Constants.Position.RECOMMEND_AD).size());
    }
}
