/*
 * Forwards each pay-layer analytics event, with zero, one or two values, unchanged to
 * AnalysisManager.recordEvent.
 */
package com.ralbetec.jalnoren.business.pay.manager

import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.pay.http.IAnalyticsCallback

class AnalyticsCallbackImpl : IAnalyticsCallback {
    override fun recordEvent(key: String) {
        AnalysisManager.recordEvent(key)
    }

    override fun recordEvent(key: String, value: String) {
        AnalysisManager.recordEvent(key, value)
    }

    override fun recordEvent(key: String, value1: String, value2: String) {
        AnalysisManager.recordEvent(key, value1, value2)
    }
}
