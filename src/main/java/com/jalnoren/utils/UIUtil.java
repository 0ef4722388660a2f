package com.jalnoren.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnoren.R;
import com.ralbetec.jalnoren.utils.HandlerUtil;

/**
 * UI-thread helpers and the default splash view.
 */
public class UIUtil {
    /**
     * Tag of the default splash view, so it can be found and removed again.
     */
    public static final String SPLASH_VIEW_TAG = "default_splash_view";

    public static void postTaskDelay(Runnable runnable, long delayMillis) {
        HandlerUtil.postTaskDelay(safe(runnable), delayMillis);
    }

    public static void postTaskDelay(Runnable runnable, int delayMillis) {
        postTaskDelay(runnable, (long) delayMillis);
    }

    /**
     * Posts to the UI thread; an exception thrown by the task is caught and printed.
     */
    public static void postTaskSafely(Runnable runnable) {
        HandlerUtil.post(safe(runnable));
    }

    private static Runnable safe(final Runnable runnable) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Covers the activity with the default splash view (the app name on a plain background).
     */
    public static void addSplashView(Activity activity) {
        if (activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null || content.findViewWithTag(SPLASH_VIEW_TAG) != null) {
            return;
        }
        FrameLayout splash = new FrameLayout(activity);
        splash.setTag(SPLASH_VIEW_TAG);
        splash.setBackgroundColor(Color.WHITE);
        TextView name = new TextView(activity);
        name.setText(R.string.app_name);
        name.setTextColor(Color.BLACK);
        name.setTextSize(28);
        splash.addView(name, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        activity.addContentView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Removes the default splash view from the activity, if it has one.
     */
    public static void removeSplashView(Activity activity) {
        if (activity == null) {
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        View splash = content == null ? null : content.findViewWithTag(SPLASH_VIEW_TAG);
        if (splash != null && splash.getParent() instanceof ViewGroup) {
            ((ViewGroup) splash.getParent()).removeView(splash);
        }
    }

    /**
     * The app language ("zh", "zht", or the system language code).
     */
    public static String getLanguage() {
        return com.ralbetec.jalnoren.utils.LanguageUtil.getAndroidLanguage();
    }

    /**
     * The language as the number the servers use: 1 simplified Chinese, 2 traditional Chinese,
     * 3 English, 0 any other.
     */
    public static int getLanguageInt() {
        String language = getLanguage();
        if ("zh".equals(language)) {
            return 1;
        }
        if ("zht".equals(language)) {
            return 2;
        }
        if ("en".equals(language)) {
            return 3;
        }
        return 0;
    }

    public static String getDeviceManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    public static String getString(int resId) {
        return com.ralbetec.jalnoren.base.BBHelper.getAppContext().getString(resId);
    }

    /**
     * A string resource looked up by name; "" when there is none.
     */
    public static String getString(String name) {
        android.content.Context context = com.ralbetec.jalnoren.base.BBHelper.getAppContext();
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    public static int getColor(int resId) {
        return androidx.core.content.ContextCompat.getColor(com.ralbetec.jalnoren.base.BBHelper.getAppContext(), resId);
    }

    /**
     * The drawable, or null when the id does not resolve.
     */
    public static android.graphics.drawable.Drawable getDrawable(int resId) {
        try {
            return androidx.core.content.ContextCompat.getDrawable(com.ralbetec.jalnoren.base.BBHelper.getAppContext(), resId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Runs at once on the UI thread, otherwise posts it there.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            runnable.run();
        } else {
            postTaskSafely(runnable);
        }
    }

    public static int dip2Px(float dp) {
        float density = com.ralbetec.jalnoren.base.BBHelper.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dip2Px(int dp) {
        return dip2Px((float) dp);
    }

    public static int px2Dip(int px) {
        return px2Dip((float) px);
    }

    public static int px2Dip(float px) {
        float density = com.ralbetec.jalnoren.base.BBHelper.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    /**
     * Low-RAM devices (the system's low-RAM flag, or under 2 GB of memory) keep their memory use down.
     */
    public static boolean needLimitMemoryUsage() {
        android.app.ActivityManager am = (android.app.ActivityManager) com.ralbetec.jalnoren.base.BBHelper.getAppContext()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        if (am.isLowRamDevice()) {
            return true;
        }
        android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem > 0 && info.totalMem < 2L * 1024 * 1024 * 1024;
    }

    /**
     * Tablet: smallest screen width of at least 600 dp.
     */
    public static boolean isTablet() {
        return com.ralbetec.jalnoren.base.BBHelper.getAppContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * Screen diagonal in inches.
     */
    public static double getScreenInch(Activity activity) {
        android.util.DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        double w = dm.widthPixels / (double) dm.xdpi;
        double h = dm.heightPixels / (double) dm.ydpi;
        return Math.sqrt(w * w + h * h);
    }

    public static boolean deviceIsNightModel() {
        int mode = com.ralbetec.jalnoren.base.BBHelper.getAppContext().getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
        return mode == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Starts the intent from the current activity (from the application in a new task when none).
     */
    public static void startActivityForResult(android.content.Intent intent) {
        Activity activity = com.ralbetec.jalnoren.base.BBHelper.getCurActivity();
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            com.ralbetec.jalnoren.base.BBHelper.getAppContext().startActivity(intent);
        }
    }

    /**
     * Starts the intent for a result from the main (game) activity.
     */
    public static void mainStartActivityForResult(android.content.Intent intent, int requestCode) {
        Activity main = com.jalnoren.app.App.get().mainActivity;
        if (main != null) {
            main.startActivityForResult(intent, requestCode);
        } else {
            startActivityForResult(intent);
        }
    }

    /**
     * Marks an intent coming from a push as such ("from_push" extra naming the target class) and
     * lets it open a fresh task.
     */
    public static android.content.Intent addFlagFromPush(android.content.Intent intent, String cls) {
        if (intent == null) {
            return null;
        }
        intent.putExtra("from_push", cls);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Keeps the current screen out of screenshots and screen recordings.
     */
    public static void setPreventRecordingScreen() {
        final Activity activity = com.ralbetec.jalnoren.base.BBHelper.getCurActivity();
        if (activity != null) {
            runOnUiThread(() -> activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE));
        }
    }

    public static void clearPreventRecordingScreen() {
        final Activity activity = com.ralbetec.jalnoren.base.BBHelper.getCurActivity();
        if (activity != null) {
            runOnUiThread(() -> activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE));
        }
    }
}
