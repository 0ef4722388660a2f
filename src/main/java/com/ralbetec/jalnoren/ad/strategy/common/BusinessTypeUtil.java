/*
 * Maps a tracking event type number to a fixed label for logs, with unit-level events in the low
 * numbers and placement-level events from 101.
 */
package com.ralbetec.jalnoren.ad.strategy.common;

/** Names of the tracking event types, for logs. */
public class BusinessTypeUtil {

    public static String getName(int type) {
        switch (type) {
            case 1: return "unit_request";
            case 2: return "unit_fill";
            case 3: return "unit_fail";
            case 4: return "show_request";
            case 8: return "bidding_win";
            case 9: return "bidding_loss";
            case 10: return "show_after_win";
            case 11: return "bidding_price_request";
            case 12: return "bidding_price_success";
            case 13: return "bidding_price_loss";
            case 101: return "placement_request";
            case 102: return "placement_fill";
            case 103: return "placement_fail";
            case 104: return "placement_show";
            case 105: return "placement_show_fail";
            // Unlisted numbers, such as 5 to 7, get a generic label. For example, 6 gives
            // "type_6".
            default: return "type_" + type;
        }
    }
}
