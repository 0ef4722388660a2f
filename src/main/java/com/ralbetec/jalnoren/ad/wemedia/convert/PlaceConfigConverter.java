/*
 * Converts WeMediaAdParam objects into PlaceConfig objects, singly or as a list built by calling
 * toPlaceConfig on each element. Properties are bulk-copied except the UI callback, which is
 * bridged by an adapter.
 */
package com.ralbetec.jalnoren.ad.wemedia.convert;

import com.ralbetec.jalnoren.ad.core.WeMediaAdParam;
import com.ralbetec.jalnoren.ad.core.internal.util.BeanPropertiesUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IPlaceUiCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PlaceConfigConverter {
    public PlaceConfigConverter() {
    }

    public static PlaceConfig toPlaceConfig(WeMediaAdParam param) {
        PlaceConfig placeConfig = new PlaceConfig();
        // The callback is excluded because the two callback interfaces are distinct types, so it
        // is bridged below instead of copied.
        BeanPropertiesUtil.copyPropertiesExclude(param, placeConfig, new String[]{"IPlaceUiCallback"});
        if (param.getIPlaceUiCallback() != null) {
            // Forward UI updates to the callback of the source param
            placeConfig.setIPlaceUiCallback(new IPlaceUiCallback() {
                @Override
                public void updateUiData(Map<String, String> dataMap) {
                    // The callback is read from param on every update rather than captured once. A
                    // callback later replaced on param still gets the data, and one cleared to
                    // null drops it.
                    WeMediaAdParam.IPlaceUiCallback callback = param.getIPlaceUiCallback();
                    if (callback != null) {
                        callback.updateUiData(dataMap);
                    }
                }
            });
        }
        return placeConfig;
    }

    public static List<PlaceConfig> toPlaceConfigs(List<WeMediaAdParam> params) {
        // Null maps to null and empty maps to a new empty list. Otherwise input order is kept,
        // with one PlaceConfig per param.
        if (params == null) {
            return null;
        } else {
            List<PlaceConfig> placeConfigs = new ArrayList();
            if (params.isEmpty()) {
                return placeConfigs;
            } else {
                Iterator iterator = params.iterator();

                while (iterator.hasNext()) {
                    WeMediaAdParam param = (WeMediaAdParam) iterator.next();
                    placeConfigs.add(toPlaceConfig(param));
                }

                return placeConfigs;
            }
        }
    }
}
