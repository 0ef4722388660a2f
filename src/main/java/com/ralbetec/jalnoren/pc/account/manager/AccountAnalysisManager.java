/*
 * Records account analytics events by passing fixed event ids, and sometimes extra values, to
 * AnalysisManager.recordEvent. The methods come in two parallel groups of three: a bare event, an
 * event with one context string, and a result event that also passes a success or failure text.
 * Each method first offers the call to PatchProxy, and when a patch handles it, nothing is
 * recorded here. The class keeps no state apart from the patch hook and the constant ids.
 */
package com.ralbetec.jalnoren.pc.account.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * 描述：数据统计
 */
public class AccountAnalysisManager {
    //热修复补丁入口，非空时由补丁接管方法
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The id strings are passed unchanged to AnalysisManager. Each method uses exactly one of
     * them.
     */
    public final static String baseEventId = "LF673CE47_7E82_4843_92D5_A241AB6D7BBA";
    public final static String altBaseEventId = "V0C5ABFC8_6976_4591_8961_E196BDB2E892";

    public final static String eventIdWithString = "K3FC474A5_B80C_47D0_BB1B_82A24CF28F6D";
    private final static String altEventId = "EE9CE8D7C_A3B3_CD79_51BE_7C5CED19B6FA";

    private final static String resultEventId = "K27C6DAEC_80FC_4F19_049E_68BE9D83FB0E";
    private final static String altResultEventId = "GFF1568D8_43BA_7C0A_85D4_C52D0AC656C3";

    /**
     * The descriptors "do(...)" and "if(...)" differ between the two groups, so the proxy can tell
     * overloads with the same parameters apart.
     */
    public static void trackEvent() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], void.class).isSupported) {
            return;
        }
        AnalysisManager.recordEvent(baseEventId);
    }

    public static void trackEvent(String context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "do(String)", new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        AnalysisManager.recordEvent(eventIdWithString, context);
    }

    /**
     * isSuccess is boxed as a Byte of 1 or 0 for the proxy's Object array.
     */
    public static void trackEventResult(String context, boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(isSuccess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "do(String,boolean)", new Class[]{String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // The boolean is sent as one of two fixed texts, success or failure, as a third value next
        // to context.
        AnalysisManager.recordEvent(resultEventId, context, isSuccess ? "成功" : "失败");
    }


    /**
     * Same as trackEvent but records altBaseEventId, and it is matched under the "if()"
     * descriptor.
     */
    public static void trackAltEvent() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "if()", new Class[0], void.class).isSupported) {
            return;
        }
        AnalysisManager.recordEvent(altBaseEventId);
    }

    public static void trackAltEvent(String context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "if(String)", new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        AnalysisManager.recordEvent(altEventId, context);
    }

    /**
     * Mirrors trackEventResult with altResultEventId, using the same success and failure texts.
     */
    public static void trackAltEventResult(String context, boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(isSuccess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "if(String,boolean)", new Class[]{String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        AnalysisManager.recordEvent(altResultEventId, context, isSuccess ? "成功" : "失败");
    }

}
