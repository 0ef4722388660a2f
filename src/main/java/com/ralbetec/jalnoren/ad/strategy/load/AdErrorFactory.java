/*
 * Maps the strategy's string error codes to fixed messages and builds AdError values from a code,
 * an optional ad-source code and a message, taking the message from that table when none is given.
 */
package com.ralbetec.jalnoren.ad.strategy.load;

import com.ralbetec.jalnoren.ad.core.AdError;

/** The strategy's error codes with their messages. */
public class AdErrorFactory {

    /**
     * A null code throws a NullPointerException, because a switch on a String calls its hashCode.
     * Any code not listed falls back to a generic text, so "999" gives "error 999".
     */
    public static String getMessage(String code) {
        switch (code) {
            case "100": return "load exception";
            case "201": return "network not connected";
            case "300": return "ad unit invalid";
            case "301": return "load timeout";
            case "302": return "ad provider not found";
            case "303": return "caps limit";
            case "304": return "show interval limit";
            case "305": return "placement is loading";
            case "306": return "load start exception";
            case "311": return "load cancelled by destroy";
            case "312": return "render fail";
            case "314": return "no ad cache to show";
            case "315": return "cached ad limited at show";
            case "317": return "bidding loss";
            case "401": return "placement or key is null";
            case "404": return "context released";
            case "501": return "no fill";
            case "503": return "param build fail";
            case "504": return "ad unit list is empty";
            case "505": return "all ad units limited";
            default: return "error " + code;
        }
    }

    /**
     * Uses the table's message and leaves the platform code null, so "301" becomes an error whose
     * message is "load timeout".
     */
    public static AdError create(String code) {
        return new AdError(code, null, getMessage(code));
    }

    /**
     * Takes the caller's message as given and skips the table, so one code can carry a more
     * specific text.
     */
    public static AdError create(String code, String message) {
        return new AdError(code, null, message);
    }

    /** platformCode: the ad source's own code. */
    public static AdError create(String code, String platformCode, String message) {
        return new AdError(code, platformCode, message);
    }
}
