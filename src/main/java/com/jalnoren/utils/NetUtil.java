/*
 * Answers questions about the current network from the ConnectivityManager's active network, and
 * builds JSON request bodies for OkHttp. Every network query goes through activeInfo, so a missing
 * service, a thrown exception or no active network all read as no connection. A request body comes
 * either from one object serialised by JsonUtil or from a RequestBodyBuilder, which collects
 * key/value pairs in a JSONObject until build turns them into a body.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralbetec.jalnoren.base.BBHelper;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The state of the network connection.
 */
public class NetUtil {

    private static NetworkInfo activeInfo() {
        try {
            ConnectivityManager cm = (ConnectivityManager) BBHelper.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo yields null when there is no default network, and callers treat
            // that the same as a failure here.
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The object as a JSON request body. */
    public static okhttp3.RequestBody createRequestBody(Object bean) {
        return okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"),
                com.ralbetec.jalnoren.base.proxy.JsonUtil.toJson(bean));
    }

    public static boolean isNetActive() {
        NetworkInfo info = activeInfo();
        // An active network that is still connecting reads as inactive, since only isConnected
        // counts.
        return info != null && info.isConnected();
    }

    public static boolean isWiFiActive() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Connected through the mobile network (data costs traffic).
     */
    public static boolean isUseTraffic() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 0 without a connection, 1 Wi-Fi, 2 mobile network, 3 another kind.
     */
    public static int getNetworkType() {
        NetworkInfo info = activeInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Any connected type other than Wi-Fi and mobile, such as TYPE_ETHERNET, gives 3.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    /**
     * A SIM card is in the device and ready.
     */
    public static boolean hasSimCard(Context context) {
        try {
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Only SIM_STATE_READY counts, so an absent, locked or PIN-requiring card gives false,
            // as does any exception.
            return tm != null && tm.getSimState() == android.telephony.TelephonyManager.SIM_STATE_READY;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * "WIFI", "MOBILE", "OTHER" for a connected network of that kind, "NONE" without one.
     */
    public static String getNetString() {
        NetworkInfo info = activeInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "MOBILE";
        }
        return "OTHER";
    }

    /**
     * A builder of a JSON request body: createRequestBody().addParameter("id", id).build().
     */
    public static RequestBodyBuilder createRequestBody() {
        return new RequestBodyBuilder();
    }

    public static class RequestBodyBuilder {
        private final JSONObject json = new JSONObject();

        public RequestBodyBuilder addParameter(String key, Object value) {
            try {
                // A null value removes the key, and a repeated key keeps the last value; a put
                // that fails is printed and skipped, so the chain goes on.
                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        public RequestBody build() {
            // build can be called again after more parameters, and each call serialises the whole
            // object as it stands then.
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        }
    }
}
