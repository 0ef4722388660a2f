/*
 * Checks that PlaceConfigConverter turns a WeMediaAdParam into a PlaceConfig with the same place
 * id, page code, image type, default data path and audio mode. It also checks that calling the UI
 * callback on the resulting place hands its map to the callback set on the param.
 */
package com.ralbetec.jalnoren.ad.wemedia;

import static org.junit.Assert.assertEquals;

import com.ralbetec.jalnoren.ad.core.WeMediaAdParam;
import com.ralbetec.jalnoren.ad.wemedia.convert.PlaceConfigConverter;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A we-media place of the ad config becomes the recommend SDK's place, UI callback included. */
public class PlaceConfigConverterTest {

    @Test
    public void placeKeepsItsSettingsAndForwardsUiData() {
        WeMediaAdParam param = new WeMediaAdParam();
        param.setPlaceId(2);
        param.setPageCodeStr("exit");
        param.setImageType(4);
        param.setDefaultDataPath("zh/shutdown");
        param.setAudioMode(2);
        // A one-slot raw array, because Java cannot create a generic array directly and the lambda
        // needs somewhere to store the map it receives.
        Map<String, String>[] got = new Map[1];
        param.setIPlaceUiCallback(data -> got[0] = data);

        PlaceConfig place = PlaceConfigConverter.toPlaceConfigs(Collections.singletonList(param)).get(0);
        assertEquals(2, place.getPlaceId());
        assertEquals("exit", place.getPageCodeStr());
        assertEquals(4, place.getImageType());
        assertEquals("zh/shutdown", place.getDefaultDataPath());
        assertEquals(2, place.getAudioMode());

        Map<String, String> ui = new HashMap<>();
        ui.put("k", "v");
        // Calling the converted place's callback must reach the lambda set on the param; the entry
        // "k" to "v" comes through unchanged.
        place.getIPlaceUiCallback().updateUiData(ui);
        assertEquals("v", got[0].get("k"));
    }
}
