package com.ralbetec.jalnoren.bbnetwork.manager;

import android.os.SystemClock;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Server clock: each answer's Date header is paired with the elapsed-realtime moment its request was
 * sent, so that {@link #currentTimeMillis()} gives the server's time whatever the device clock says.
 * Before the first sync it is the device time.
 */
public final class ServerTimeManager {
    private static volatile long serverMillis;
    private static volatile long elapsedAtSync;
    private static volatile boolean synced;

    private ServerTimeManager() {
    }

    /** Takes an HTTP date ("Tue, 15 Dec 2026 22:52:20 GMT"); an empty or unreadable one changes nothing. */
    public static void syncServerTime(String httpDate, long requestSendElapsed) {
        if (TextUtils.isEmpty(httpDate)) {
            return;
        }
        Date date;
        try {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            date = format.parse(httpDate);
        } catch (Exception e) {
            return;
        }
        if (date == null) {
            return;
        }
        synchronized (ServerTimeManager.class) {
            serverMillis = date.getTime();
            elapsedAtSync = requestSendElapsed;
            synced = true;
        }
    }

    public static boolean isSynced() {
        return synced;
    }

    public static long currentTimeMillis() {
        synchronized (ServerTimeManager.class) {
            if (!synced) {
                return System.currentTimeMillis();
            }
            return serverMillis + (SystemClock.elapsedRealtime() - elapsedAtSync);
        }
    }
}
