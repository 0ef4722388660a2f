/*
 * An event sink with three overloads, taking a key plus zero, one or two string values.
 */
package com.ralbetec.jalnoren.pay.http;

import com.ralbetec.jalnoren.pay.http.server.platform.bean.*;

import java.util.List;

public interface IAnalyticsCallback {
    void recordEvent(String key);

    void recordEvent(String key, String value);

    void recordEvent(String key, String value1, String value2);
}
