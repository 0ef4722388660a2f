/*
 * Keeps one device id in its own preferences file and finds a context anew on each call; with no
 * context a save is skipped and a read gives "".
 */
package com.jalnoren.aiolos.install;

import android.content.Context;

import com.jalnoren.aiolos.Aiolos;
import com.ralbetec.jalnoren.base.BBHelper;

/**
 * Keeps the device id a second time, apart from the Aiolos preferences, so that it outlives them.
 */
public class DeviceIdStorage {
    private static final DeviceIdStorage INSTANCE = new DeviceIdStorage();
    private static final String NAME = "aiolos_device_id";

    public static DeviceIdStorage getInstance() {
        return INSTANCE;
    }

    private Context context() {
        // Aiolos' context is used first; the base library's app context covers the case where
        // Aiolos has none.
        return Aiolos.getInstance().getContext() != null ? Aiolos.getInstance().getContext() : BBHelper.getAppContext();
    }

    public void saveDeviceId(String deviceId) {
        Context context = context();
        // A null id is never written, so it cannot wipe out an id saved earlier.
        if (context != null && deviceId != null) {
            context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString("deviceId", deviceId).apply();
        }
    }

    public String readDeviceId() {
        Context context = context();
        return context == null ? "" : context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString("deviceId", "");
    }
}
