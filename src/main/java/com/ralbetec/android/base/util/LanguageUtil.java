package com.ralbetec.android.base.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ralbetec.android.base.BBModuleManager;

/**
 * Facts about the user's locale and network operator.
 */
public class LanguageUtil {

    /**
     * The mobile network code of the SIM operator ("" without one).
     */
    public static String getMNC() {
        try {
            TelephonyManager tm = (TelephonyManager) BBModuleManager.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm == null ? null : tm.getSimOperator();
            if (operator == null || operator.length() < 5) {
                return "";
            }
            return operator.substring(3);
        } catch (Exception e) {
            return "";
        }
    }
}
