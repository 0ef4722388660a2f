/*
 * Sends one Sharjah event with GrowingIO support turned on, and one Firebase event, then checks
 * what reaches the analysis interfaces. Both interfaces are replaced in AnalysisHelper by dynamic
 * proxies that log each call as a string, and tearDown clears them again. Because the calls may
 * arrive on another thread, the test polls until two calls are logged and then checks their text
 * and order.
 */
package com.ralbetec.jalnoren.analysis;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ralbetec.jalnoren.analysis.interfaces.IFirebaseAnalysis;
import com.ralbetec.jalnoren.analysis.interfaces.IGrowingIOAnalysis;
import com.ralbetec.jalnoren.analysis.proxy.FirebaseAnalysisManager;
import com.ralbetec.jalnoren.baseservice.impl.SharjahManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The GrowingIO copy of a Sharjah event and Firebase events pass the IPC aspect and the proxies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalysisProxyTest {
    /**
     * A copy-on-write list, because the proxies may append from another thread while the test
     * polls its size.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    Object last = args.length > 1 ? args[args.length - 1] : "";
                    calls.add(method.getName() + " " + args[0] + " "
                            + (last instanceof Map ? new java.util.TreeMap<>((Map<?, ?>) last) : last));
                    return null;
                });
    }

    @After
    public void tearDown() {
        // Clears the static helpers and the GrowingIO switch, so later tests do not see these
        // recorders.
        AnalysisHelper.setGrowingIOAnalysis(null);
        AnalysisHelper.setFirebaseAnalysis(null);
        SharjahManager.setSupportGrowingIO(false);
    }

    @Test
    public void growingIOCopyCarriesThePathAndFirebaseGetsTheValue() throws Exception {
        AnalysisHelper.setGrowingIOAnalysis(recorder(IGrowingIOAnalysis.class));
        AnalysisHelper.setFirebaseAnalysis(recorder(IFirebaseAnalysis.class));
        SharjahManager.setSupportGrowingIO(true);

        // The GrowingIO copy is expected to use "gio_vip" as its event name and to map the three
        // path strings to sectionCode, pageCode and areaCode.
        SharjahManager.getInstance().recordEvent("vip_show", "gio_vip", new String[]{"sec", "page", "area"}, null);
        FirebaseAnalysisManager.getInstance().recordEvent("fb_open", "from", "home");
        // Waits about three seconds at most for two calls. The checks below expect the GrowingIO
        // call to be logged first.
        for (int i = 0; i < 300 && calls.size() < 2; i++) {
            Thread.sleep(10);
        }

        assertEquals("onTrackWithMap gio_vip {areaCode=area, pageCode=page, sectionCode=sec}", calls.get(0));
        assertEquals("recordEvent fb_open {from=home}", calls.get(1));
    }
}
