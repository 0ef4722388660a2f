package com.jalnoren.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * An action posted on the RxBus under TAG: subscribers tell actions apart by the action code and read
 * its string values by name.
 */
public class CommonActionRxBean {
    public static final String TAG = "COMMON_ACTION_RX_BEAN";

    private int action;
    private final Map<String, String> stringValues = new HashMap<>();

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setStringValue(String key, String value) {
        stringValues.put(key, value);
    }

    public String getStringValue(String key) {
        return stringValues.get(key);
    }
}
