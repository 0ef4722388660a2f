/*
 * Shared helpers for the strategy tests. initCore sets up the core ad SDK with a GDT app id, unit
 * and placement build AdPlacement objects in memory without a server, and await pumps the
 * Robolectric main looper while it polls a condition.
 */
package com.ralbetec.jalnoren.ad.strategy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Builds placements the way the strategy server sends them, and waits for the ad threads. */
public final class AdTestSupport {
    private AdTestSupport() {
    }

    /**
     * The app id here matches the one that unit() gives every unit it builds.
     */
    public static void initCore() {
        AdConfig config = new AdConfig();
        config.setGdtAppId("stub-gdt-app");
        JalnoRenAd.getInstance().init(RuntimeEnvironment.getApplication(), config);
    }

    public static AdPlacement.AdUnit unit(AdProviderType type, String unitId, int biddingType) {
        AdPlacement.AdUnit unit = new AdPlacement.AdUnit();
        unit.setAdProviderType(type);
        unit.setUnitId(unitId);
        unit.setAppId("stub-gdt-app");
        unit.setBiddingType(biddingType);
        return unit;
    }

    public static AdPlacement placement(String id, int format, AdPlacement.AdUnit... units) {
        AdPlacement placement = new AdPlacement();
        placement.setPlacementId(id);
        placement.setFormat(format);
        // Wrapped in an ArrayList because Arrays.asList returns a fixed-size list, and
        // filterThirdPartyUnits in PlacementLimitTest removes units from this list.
        placement.setAdUnitList(new ArrayList<>(java.util.Arrays.asList(units)));
        return placement;
    }

    /** Runs the main looper until the condition holds (the worker thread runs on its own). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 10 ms sleep each give roughly five seconds before the method returns
        // false, and callers wrap it in assertTrue. The condition is checked after each idle, so
        // main-thread callbacks posted by worker threads have already run when it is read.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }
}
