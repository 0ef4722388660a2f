package com.jalnoren.utils.deviceutils;

import android.content.pm.PackageManager;
import android.os.Build;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * Facts about the device.
 */
public class DeviceUtil {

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
