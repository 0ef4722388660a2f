package com.jalnoren.utils.deviceutils;

import android.content.pm.PackageManager;
import android.os.Build;

import com.ralbetec.jalnoren.base.BBHelper;

import java.util.Locale;

/**
 * Facts about the device: its maker's ROM (worked out once by processRomInfo) and features.
 */
public class DeviceUtil {
    public static final String ROM_HUAWEI = "huawei";
    public static final String ROM_XIAOMI = "xiaomi";
    public static final String ROM_OTHER = "other";
    private static String rom;

    /**
     * Works out the ROM from the maker and brand (Huawei/Honor, Xiaomi/Redmi, or other).
     */
    public static void processRomInfo() {
        String maker = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.ROOT);
        if (maker.contains("huawei") || maker.contains("honor")) {
            rom = ROM_HUAWEI;
        } else if (maker.contains("xiaomi") || maker.contains("redmi")) {
            rom = ROM_XIAOMI;
        } else {
            rom = ROM_OTHER;
        }
    }

    private static String rom() {
        if (rom == null) {
            processRomInfo();
        }
        return rom;
    }

    public static boolean isHuawei() {
        return ROM_HUAWEI.equals(rom());
    }

    public static boolean isXiaomi() {
        return ROM_XIAOMI.equals(rom());
    }

    public static boolean isOverLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * A foldable device (it has a hinge angle sensor).
     */
    public static boolean isFoldDevice() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return false;
        }
        try {
            return BBHelper.getAppContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
        } catch (Exception e) {
            return false;
        }
    }
}
