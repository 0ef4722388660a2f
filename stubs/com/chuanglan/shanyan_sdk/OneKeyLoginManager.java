/*
 * Stands in for the one-key login SDK (com.chuanglan.shanyan_sdk.OneKeyLoginManager), which no registry serves.
 * A plain sign-in stand-in: no carrier gateway is asked. The SIM's own number (TelephonyManager line 1) is the
 * number; init answers 1022 once a context and app id are given; getPhoneInfo answers 1022 with
 * {"number": masked, "telecom": operator} or 1023 {"innerCode": "NO_NUMBER"} without a number; loginAuth answers
 * 1000 with {"token": ...} where the token names that number for the account server (base64 of "onekey:<number>"),
 * or 1011 {"innerCode": "NO_NUMBER"}. Answers come on the main thread, as the SDK's do.
 */
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.LoginAuthListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class OneKeyLoginManager {
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private boolean debug;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void getMaEnable(boolean enable) {
    }

    public void init(Context context, String appId, InitListener listener) {
        this.context = context == null ? null : context.getApplicationContext();
        final boolean ok = this.context != null && !TextUtils.isEmpty(appId);
        main.post(() -> listener.getInitStatus(ok ? 1022 : 1023, ok ? "{}" : inner("INIT_FAIL")));
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        final String number = simNumber();
        main.post(() -> {
            if (number == null) {
                listener.getPhoneInfoStatus(1023, inner("NO_NUMBER"));
                return;
            }
            try {
                JSONObject info = new JSONObject();
                info.put("number", number.substring(0, 3) + "****" + number.substring(number.length() - 4));
                info.put("telecom", operator());
                listener.getPhoneInfoStatus(1022, info.toString());
            } catch (JSONException e) {
                listener.getPhoneInfoStatus(1023, inner("JSON"));
            }
        });
    }

    public void loginAuth(LoginAuthListener listener) {
        final String number = simNumber();
        main.post(() -> {
            if (number == null) {
                listener.getLoginTokenStatus(1011, inner("NO_NUMBER"));
                return;
            }
            String token = Base64.encodeToString(("onekey:" + number).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            listener.getLoginTokenStatus(1000, "{\"token\":\"" + token + "\"}");
        });
    }

    private String simNumber() {
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            if (number == null) {
                return null;
            }
            number = number.replaceAll("[^0-9]", "");
            if (number.length() > 11 && number.startsWith("86")) {
                number = number.substring(number.length() - 11);
            }
            return number.length() >= 7 ? number : null;
        } catch (SecurityException e) {
            return null;
        }
    }

    private String operator() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }

    private static String inner(String code) {
        return "{\"innerCode\":\"" + code + "\"}";
    }
}
