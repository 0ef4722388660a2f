package com.ralbetec.android.config.library.bean.report.event;

import java.util.Map;

/**
 * A report of the config library: its event code and its fields as the server takes them.
 */
public interface ISystemReport {
    Map<String, String> convert();

    String getEventCode();
}
