/*
 * Receives a place's data for its UI as string key-value pairs.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import java.util.Map;

public interface IPlaceUiCallback {
    void updateUiData(Map<String, String> dataMap);
}
