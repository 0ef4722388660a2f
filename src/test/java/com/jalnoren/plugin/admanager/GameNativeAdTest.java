package com.jalnoren.plugin.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.plugin.admanager.manager.GameNativeAdManager;
import com.jalnoren.plugins.interfaces.IGooglePlayPurchases;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * C10: game native ads walk their list as a waterfall through the advertiser plugins (a failed
 * entry makes the next one load), show the earliest loaded entry, and neither load nor show for a
 * paying user.
 */
@RunWith(RobolectricTestRunner.class)
public class GameNativeAdTest {
    private final List<String> calls = new ArrayList<>();
    private final Set<String> loaded = new HashSet<>();

    /** An advertiser plugin: units named "empty..." have no fill. */
    private final IAdvertising ads = new IAdvertising() {
        public boolean checkAd(AdConfigItemBean bean) { return true; }
        public boolean isLoaded(AdConfigItemBean bean) { return loaded.contains(bean.getAdUnitId()); }
        public void initAd(AdConfigItemBean bean, Callback callback) {
            calls.add("load " + bean.getAdUnitId());
            if (bean.getAdUnitId().startsWith("empty")) {
                callback.loadFailure(bean, "no fill");
            } else {
                loaded.add(bean.getAdUnitId());
                callback.loadSuccess(bean);
            }
        }
        public void showGameNativeAd(AdConfigItemBean bean, int x, int y, int width, int height, Callback callback) {
            calls.add("show " + bean.getAdUnitId());
        }
        public void removeGameNativeAd() { }
    };

    private static <T> void register(String name, T impl) {
        ModuleManager.replaceModule(name, new BBModule<T>() {
            public String getModuleName() { return name; }
            public T getModuleImpl() { return impl; }
        });
    }

    private static AdConfigItemBean item(String unitId) {
        AdConfigItemBean bean = new AdConfigItemBean();
        bean.setAdvertiserName("TestAds");
        bean.setAdvertiserType("native");
        bean.setAdUnitId(unitId);
        return bean;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void waterfallShowsEarliestLoadedAndSkipsPayingUsers() {
        register("TestAds", ads);
        GameNativeAdManager manager = GameNativeAdManager.getInstance();
        manager.setAdList(Arrays.asList(item("empty_a"), item("b"), item("c")));
        assertFalse(AdManagerPao.isGameNativeAdLoad());
        idle();
        assertEquals("[load empty_a, load b]", calls.toString());
        assertTrue(AdManagerPao.isGameNativeAdLoad());
        assertTrue(AdManagerPao.showGameNativeAd(0, 0, 300, 200));
        // The first entry filled later: it comes before the second.
        loaded.add("empty_a");
        assertTrue(AdManagerPao.showGameNativeAd(0, 0, 300, 200));
        idle();
        assertEquals("[load empty_a, load b, show b, show empty_a]", calls.toString());
        assertEquals(2, SpUtil.getInt("BIAP_ST", 0));

        register("GooglePlayPurchases", new IGooglePlayPurchases() {
            public boolean isAllow() { return true; }
            public boolean checkIsPaid(String productId) { return true; }
            public void restorePurchase() { }
        });
        calls.clear();
        assertFalse(AdManagerPao.isGameNativeAdLoad());
        manager.loadNextAd();
        assertFalse(AdManagerPao.showGameNativeAd(0, 0, 300, 200));
        idle();
        assertEquals("[]", calls.toString());
    }
}
