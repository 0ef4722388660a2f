package com.ralbetec.jalnoren.ad.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.material.MaterialHelper;
import com.ralbetec.jalnoren.ad.strategy.material.MaterialRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

/** C6: a third-party ad's material goes to analytics with its texts and ids; own ads are left out. */
@RunWith(RobolectricTestRunner.class)
public class MaterialRecordTest {

    @Test
    public void showRecordCarriesTheMaterial() {
        final Map<String, String>[] sent = new Map[1];
        AdConfig config = new AdConfig();
        config.setAnalyticsEventRecorder((eventId, params) -> sent[0] = params);
        JalnoRenAd.getInstance().init(RuntimeEnvironment.getApplication(), config);
        MaterialHelper.enabled = true;
        MaterialHelper.rate = 100;

        AdPlacement.AdUnit unit = AdTestSupport.unit(AdProviderType.GDT, "gdt_native_1", 0);
        unit.setPlacementId("17");
        AdNativeBean bean = new AdNativeBean();
        bean.setContentBean("Title", "Desc", "", "icon.png", Collections.singletonList("img.png"), "Go", 0, 0, null);
        MaterialRecord record = MaterialHelper.fromAdInfo(new BAdInfo(unit, Collections.singletonList(bean)));
        assertNotNull(record);
        record.reportShow();

        assertNotNull(sent[0]);
        assertEquals("Title", sent[0].get("title"));
        assertEquals("img.png", sent[0].get("img"));
        assertEquals("gdt_native_1", sent[0].get("adUnitId"));
        assertEquals("17", sent[0].get("placementId"));

        AdPlacement.AdUnit own = AdTestSupport.unit(AdProviderType.OWN, "own_1", 0);
        assertNull(MaterialHelper.fromAdInfo(new BAdInfo(own, Collections.singletonList(bean))));
    }
}
