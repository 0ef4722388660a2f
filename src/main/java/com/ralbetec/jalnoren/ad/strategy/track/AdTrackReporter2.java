/*
 * Records ad tracking events and builds their JSON parameters. track stamps the event type onto an
 * AdTrackInfo, logs a JSON summary made by buildTrackParams and then queues the info with
 * AdTrackManager; report only forwards to track. buildTrackParams writes base keys shared by every
 * type, then a switch adds identifiers, counters, intervals, reasons and errors chosen by the
 * numeric type. One instance is shared through the synchronized getInstance, and track and report
 * lock on it, so concurrent events reach AdTrackManager one at a time.
 */
package com.ralbetec.jalnoren.ad.strategy.track;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.util.ConvertUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.common.BusinessTypeUtil;

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdTrackReporter2 {
    /**
     * Lazily created on the first getInstance call and guarded by the class lock that call takes.
     */
    private static AdTrackReporter2 instance;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only the first call's context reaches the constructor; later calls return the existing
     * instance and ignore their argument.
     */
    public static synchronized AdTrackReporter2 getInstance(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "a(Context)",
                new Class[]{Context.class}, AdTrackReporter2.class);
        if (result.isSupported) {
            return (AdTrackReporter2) result.result;
        }
        if (instance == null) {
            instance = new AdTrackReporter2(context);
        }
        return instance;
    }

    public AdTrackReporter2(final Context context) {
        new JSONArray();

        // With no context given, the context held by JalnoRenAd is used instead.
        if (context == null) {
            JalnoRenAd.getInstance().getContext();
        } else {
            context.getApplicationContext();
        }
    }

    
    public synchronized void track(final int type, final AdTrackInfo adTrackInfo) {
        if (PatchProxy.proxy(new Object[]{type, adTrackInfo}, this, changeQuickRedirect, false, "a(int,AdTrackInfo)",
                new Class[]{int.class, AdTrackInfo.class}, void.class).isSupported) {
            return;
        }
        {
            if (adTrackInfo == null) {
                // A null info is logged and dropped, so nothing reaches AdTrackManager.
                LogUtil.e("Track", () -> "adTrackInfo is null");
                return;
            }
            // The type is stored on the caller's object itself, so the info queued below, and
            // anyone else holding it, carries this type afterwards.
            adTrackInfo.setTrackingType(type);
            // The message sits in a lambda, so the JSON from buildTrackParams, with its own fresh
            // timestamp, is built when LogUtil runs it; it serves the log only and is not what
            // gets queued.
            LogUtil.LogRunnable logRunnable = () -> String.format(
                    "addAdTrackingInfo: businessType %s, format %s,adTrackingInfo：%s, timeStamp:%s",
                    BusinessTypeUtil.getName(type),
                    AdFormat.getFormatName(adTrackInfo.getFormat()),
                    JsonUtil.getJsonFormatString(buildTrackParams(type, adTrackInfo).toString()),
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis())
            );
            // Types 3 and 103 are logged through LogUtil.eP and all other types through
            // LogUtil.iP, each keyed by the placement id.
            if (type == 3 || type == 103) {
                LogUtil.eP(
                        adTrackInfo.getPlacementId(), "Track",
                        logRunnable
                );
            } else {
                LogUtil.iP(
                        adTrackInfo.getPlacementId(), "Track",
                        logRunnable
                );
            }
            // The info is queued after logging; this call is where the event leaves the class.
            AdTrackManager.getInstance().addTrackInfo(adTrackInfo);
        }
    }

    
    public synchronized void report(final int type, final AdTrackInfo adTrackInfo) {
        if (PatchProxy.proxy(new Object[]{type, adTrackInfo}, this, changeQuickRedirect, false, "b(int,AdTrackInfo)",
                new Class[]{int.class, AdTrackInfo.class}, void.class).isSupported) {
            return;
        }
        {
            // Both methods are synchronized on this instance, so this nested call re-enters a
            // monitor the thread already holds, which Java permits.
            track(type, adTrackInfo);
        }
    }
    /**
     * 构建追踪事件params
     */
    public JSONObject buildTrackParams(final int type, final AdTrackInfo adTrackInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, adTrackInfo}, this, changeQuickRedirect, false,
                "d(int,AdTrackInfo)", new Class[]{int.class, AdTrackInfo.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        {
            // Every type gets the base keys; a type with no case below, such as 4, keeps only
            // those.
            JSONObject jsonObject = new JSONObject();
            try {
                // The clock is read once so format_time and time describe the same instant; a new
                // SimpleDateFormat per call shares no formatter between threads and formats in the
                // device's default time zone.
                long currentMillis = System.currentTimeMillis();
                jsonObject.put("sdk_version", "1.10.200");
                jsonObject.put(
                        "format_time",
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS")
                                .format(currentMillis));
                // Needs the context held by JalnoRenAd; if it is null the exception is caught and
                // only sdk_version and format_time remain.
                jsonObject.put("packageName", JalnoRenAd.getInstance().getContext().getPackageName());
                jsonObject.put("time", currentMillis);
                jsonObject.put("type", type);
                // A null adTrackInfo throws from here on, leaving the keys put so far; with
                // org.json, putting a null value removes the key instead of storing JSON null.
                jsonObject.put("placement_id", adTrackInfo.getPlacementId());
                jsonObject.put("request_id", adTrackInfo.getRequestId());
                jsonObject.put("format", adTrackInfo.getFormat());
                jsonObject.put("h_parallel", adTrackInfo.getHierarchyLimit());
                jsonObject.put("h_current", adTrackInfo.getCurrentHierarchy());
                jsonObject.put("isbidding", adTrackInfo.isFromHB());
                // Unit-level types 1, 2, 3, 5, 6 and 7 each start with unit_id, ad_type,
                // ad_version and hybrid_type; placement-level types 102 to 105 add none of these.
                switch (type) {
                    case 1: {
                        jsonObject.put("unit_id", adTrackInfo.getAdUnitId());
                        jsonObject.put("ad_type", adTrackInfo.getAdProviderType());
                        jsonObject.put("ad_version", adTrackInfo.getAdVersion());
                        jsonObject.put("hybrid_type", ConvertUtil
                                .getHybridTypeName(adTrackInfo.getHybridType()));
                        break;
                    }
                    case 2: {
                        jsonObject.put("unit_id", adTrackInfo.getAdUnitId());
                        jsonObject.put("ad_type", adTrackInfo.getAdProviderType());
                        jsonObject.put("ad_version", adTrackInfo.getAdVersion());
                        jsonObject.put("hybrid_type", ConvertUtil
                                .getHybridTypeName(adTrackInfo.getHybridType()));
                        // Type 2 adds the load outcome: status, filledtime and price.
                        jsonObject.put("status", adTrackInfo.getLoadStatus());
                        jsonObject.put("filledtime", adTrackInfo.getFillTime());
                        // String.valueOf makes the price JSON text rather than a number; the same
                        // holds in types 5 and 6.
                        jsonObject.put("price", String.valueOf(adTrackInfo.getPrice()));
                        break;
                    }
                    case 3: {
                        jsonObject.put("unit_id", adTrackInfo.getAdUnitId());
                        jsonObject.put("ad_type", adTrackInfo.getAdProviderType());
                        jsonObject.put("ad_version", adTrackInfo.getAdVersion());
                        jsonObject.put("hybrid_type", ConvertUtil
                                .getHybridTypeName(adTrackInfo.getHybridType()));
                        // Type 3 adds both show intervals, the reason and the error text.
                        jsonObject.put("ad_unit_show_interval", adTrackInfo.getAdUnitShowInterval());
                        jsonObject.put("placement_show_interval", adTrackInfo.getPlacementShowInterval());
                        jsonObject.put("reason",adTrackInfo.getReason());
                        // error is an empty string when no AdError is attached, otherwise the
                        // value its printStackTrace returns.
                        jsonObject.put(
                                "error",
                                adTrackInfo.getAdError() == null ? "" : adTrackInfo.getAdError().printStackTrace()
                        );
                        break;
                    }
                    case 5: {
                        jsonObject.put("unit_id", adTrackInfo.getAdUnitId());
                        jsonObject.put("ad_type", adTrackInfo.getAdProviderType());
                        jsonObject.put("ad_version", adTrackInfo.getAdVersion());
                        jsonObject.put("hybrid_type", ConvertUtil
                                .getHybridTypeName(adTrackInfo.getHybridType()));
                        // Type 5 adds the frequency counters: ads and ahs from the unit's day and
                        // hour show counts, pds and phs from the placement's, and phrf, shrf and
                        // shsf from the hourly request and show failure counts, plus price.
                        jsonObject.put("ads", adTrackInfo.getDayShowTime());
                        jsonObject.put("ahs", adTrackInfo.getHourShowTime());
                        jsonObject.put("pds", adTrackInfo.getPlacementDayShowTime());
                        jsonObject.put("phs", adTrackInfo.getPlacementHourShowTime());
                        jsonObject.put("phrf", adTrackInfo.getPlacementHourRequestFailTime());
                        jsonObject.put("shrf", adTrackInfo.getSourceHourRequestFailTime());
                        jsonObject.put("shsf",adTrackInfo.getSourceHourShowFailTime());
                        jsonObject.put("price", String.valueOf(adTrackInfo.getPrice()));
                        break;
                    }
                    case 6: {
                        jsonObject.put("unit_id", adTrackInfo.getAdUnitId());
                        jsonObject.put("ad_type", adTrackInfo.getAdProviderType());
                        jsonObject.put("ad_version", adTrackInfo.getAdVersion());
                        jsonObject.put("hybrid_type", ConvertUtil
                                .getHybridTypeName(adTrackInfo.getHybridType()));
                        // Type 6 adds only price to the unit keys.
                        jsonObject.put("price", String.valueOf(adTrackInfo.getPrice()));
                        break;
                    }
                    // Type 7 combines type 5's counters with type 3's intervals, reason and error,
                    // without price.
                    case 7: {
                        jsonObject.put("unit_id", adTrackInfo.getAdUnitId());
                        jsonObject.put("ad_type", adTrackInfo.getAdProviderType());
                        jsonObject.put("ad_version", adTrackInfo.getAdVersion());
                        jsonObject.put("hybrid_type", ConvertUtil
                                .getHybridTypeName(adTrackInfo.getHybridType()));
                        jsonObject.put("ads", adTrackInfo.getDayShowTime());
                        jsonObject.put("ahs", adTrackInfo.getHourShowTime());
                        jsonObject.put("pds", adTrackInfo.getPlacementDayShowTime());
                        jsonObject.put("phs", adTrackInfo.getPlacementHourShowTime());
                        jsonObject.put("phrf", adTrackInfo.getPlacementHourRequestFailTime());
                        jsonObject.put("shrf", adTrackInfo.getSourceHourRequestFailTime());
                        jsonObject.put("shsf",adTrackInfo.getSourceHourShowFailTime());
                        jsonObject.put("ad_unit_show_interval", adTrackInfo.getAdUnitShowInterval());
                        jsonObject.put("placement_show_interval", adTrackInfo.getPlacementShowInterval());
                        jsonObject.put("reason",adTrackInfo.getReason());
                        jsonObject.put(
                                "error",
                                adTrackInfo.getAdError() == null ? "" : adTrackInfo.getAdError().printStackTrace()
                        );
                        break;
                    }
                    case 102: {
                        // Type 102 sends the fill time under loadtime, not under filledtime as
                        // type 2 does.
                        jsonObject.put("loadtime", adTrackInfo.getFillTime());
                        break;
                    }
                    // Type 103 has the placement counters pds and phs, the three failure counts,
                    // the placement interval and the reason, but no unit counters and no error.
                    case 103: {
                        jsonObject.put("pds", adTrackInfo.getPlacementDayShowTime());
                        jsonObject.put("phs", adTrackInfo.getPlacementHourShowTime());
                        jsonObject.put(
                                "phrf",
                                adTrackInfo.getPlacementHourRequestFailTime());
                        jsonObject.put(
                                "shrf", adTrackInfo.getSourceHourRequestFailTime());
                        jsonObject
                                .put("shsf", adTrackInfo.getSourceHourShowFailTime());
                        jsonObject.put("placement_show_interval", adTrackInfo.getPlacementShowInterval());
                        jsonObject.put("reason", adTrackInfo.getReason());
                        break;
                    }
                    // Type 104 carries all seven counters and nothing more.
                    case 104: {
                        jsonObject.put("ads", adTrackInfo.getDayShowTime());
                        jsonObject.put("ahs", adTrackInfo.getHourShowTime());
                        jsonObject.put("pds", adTrackInfo.getPlacementDayShowTime());
                        jsonObject.put("phs", adTrackInfo.getPlacementHourShowTime());
                        jsonObject.put(
                                "phrf",
                                adTrackInfo.getPlacementHourRequestFailTime());
                        jsonObject.put(
                                "shrf", adTrackInfo.getSourceHourRequestFailTime());
                        jsonObject
                                .put("shsf", adTrackInfo.getSourceHourShowFailTime());
                        break;
                    }
                    // Type 105 is type 104 plus error and reason.
                    case 105: {
                        jsonObject.put("ads", adTrackInfo.getDayShowTime());
                        jsonObject.put("ahs", adTrackInfo.getHourShowTime());
                        jsonObject.put("pds", adTrackInfo.getPlacementDayShowTime());
                        jsonObject.put("phs", adTrackInfo.getPlacementHourShowTime());
                        jsonObject.put("phrf", adTrackInfo.getPlacementHourRequestFailTime());
                        jsonObject.put("shrf", adTrackInfo.getSourceHourRequestFailTime());
                        jsonObject.put("shsf",adTrackInfo.getSourceHourShowFailTime());
                        jsonObject.put(
                                "error",
                                adTrackInfo.getAdError() == null ? "" : adTrackInfo.getAdError().printStackTrace()
                        );
                        jsonObject.put("reason",adTrackInfo.getReason());
                        break;
                    }

                }
            } catch (Exception e) {
                // Any exception, including JSONException from put, is printed and the partly
                // filled object is still returned, so a failure here yields a partial object
                // rather than null.
                e.printStackTrace();
            }
            return jsonObject;
        }
    }
}
