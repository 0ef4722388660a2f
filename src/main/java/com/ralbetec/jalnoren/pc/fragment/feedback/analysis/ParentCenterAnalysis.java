/*
 * Two static entry points forward an event value to analytics under fixed ids: recordEvent sends
 * it to AnalysisManager with legacyEventId, and recordAiolosEvent sends it to the
 * AiolosAnalysisManager singleton with aiolosEventId.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.analysis;

import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

public class ParentCenterAnalysis {

    public static final String legacyEventId = "K3FC474A5_B80C_47D0_BB1B_82A24CF28F6D";
    public static final String secondaryEventId = "V73BA4CFC_C99C_C5B6_EF30_BD672F827129";
    public static final String aiolosEventId = "f76f4860-dd8b-499c-a776-07d044efc72b";

    public static void recordEvent(String eventValue){
        AnalysisManager.recordEvent(legacyEventId,eventValue);
    }

    public static void recordAiolosEvent(String eventValue){
        AiolosAnalysisManager.getInstance().recordEvent(aiolosEventId,eventValue);
    }
}
