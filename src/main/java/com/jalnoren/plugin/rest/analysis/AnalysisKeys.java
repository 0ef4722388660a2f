/*
 * Holds the application identifier constant used for analytics.
 */
package com.jalnoren.plugin.rest.analysis;

public interface AnalysisKeys {

    String appId = "YOUR_ANALYSIS_APP_ID";
}
