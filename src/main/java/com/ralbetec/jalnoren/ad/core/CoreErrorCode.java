/*
 * Maps the core's numeric error codes to short messages, with optional detail appended.
 */
package com.ralbetec.jalnoren.ad.core;

/** Error codes the ad sources' helpers report, with their messages. */
public class CoreErrorCode {

    public static String getErrorMessage(int code) {
        switch (code) {
            case 50000: return "context is null";
            case 50001: return "param is invalid";
            case 50005: return "ad is empty (no fill)";
            case 50010: return "render fail";
            case 50012: return "native element not meet";
            case 50027: return "sdk not inited";
            case 50030: return "video patch play fail";
            default: return "error code " + code;
        }
    }

    public static String getErrorMessage(int code, String extra) {
        // Detail is joined with a colon only when it is non-empty: (50001, "x") gives "param is
        // invalid:x", while null or "" gives "param is invalid". An unlisted 50099 gives "error
        // code 50099".
        return getErrorMessage(code) + (extra == null || extra.isEmpty() ? "" : ":" + extra);
    }
}
