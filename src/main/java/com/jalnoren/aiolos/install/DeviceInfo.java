/*
 * Builds a DevBean for the device: brand and model, OS version, screen resolution and language
 * from the system, plus the id, id type, device type and system type already held in AiolosConfig.
 * init stores the Context that getResolution and the MAC and Android ID lookups need, so it must
 * be called before getDevBean. MAC, Android ID, an empty bitmapid and the default OAID are added
 * only when read-phone permission is missing.
 */
package com.jalnoren.aiolos.install;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.util.DeviceIdUtils;
import com.jalnoren.aiolos.util.PermissionUtils;
import com.jalnoren.aiolos.pojo.DevBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 设备信息
 */
public class DeviceInfo {
    /**
     * Used by PatchProxy.proxy; a supported result makes the method return the patched value at
     * once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final DeviceInfo instance = new DeviceInfo();

    private Context context;

    private DeviceInfo() {

    }

    /**
     * The larger dimension always comes first, so the string does not depend on orientation; a
     * portrait 1080×2400 screen gives "2400x1080".
     */
    private String getResolution() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager WM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = WM.getDefaultDisplay();
        display.getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        if (widthPixels < heightPixels) {
            int temp = heightPixels;
            heightPixels = widthPixels;
            widthPixels = temp;
        }
        return widthPixels + "x" + heightPixels;
    }

    public static synchronized DeviceInfo getInstance() {
        return instance;
    }

    /**
     * Only the context is kept from these arguments.
     */
    public void init(Context context, String bid, String devType) {
        this.context = context;
    }

    public DevBean getDevBean() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], DevBean.class);
        if (result.isSupported) {
            return (DevBean) result.result;
        }
        String brand = Build.BRAND + "_" + Build.MODEL;
        String devid = AiolosConfig.deviceId;
        // The bid field carries the id type from AiolosConfig, which DeviceIdLogic sets.
        String bid = AiolosConfig.idType;
        String devType = AiolosConfig.devType;
        String systemType = AiolosConfig.systemType;
        String systemVersion = Build.VERSION.RELEASE;
        String resolution = getResolution();
        String language = DeviceIdUtils.getLanguage();
        DevBean devBean = new DevBean();
        devBean.setDevid(devid);
        devBean.setBid(bid);
        devBean.setBrand(brand);
        devBean.setDevType(devType);
        devBean.setSystemType(systemType);
        devBean.setSystemVersion(systemVersion);
        devBean.setResolution(resolution);
        devBean.setLanguage(language);
        // These identifiers are filled only when read-phone permission is missing; otherwise the
        // bean keeps whatever defaults DevBean has for them.
        if (!PermissionUtils.hasReadPhonePermission()) {
            String mac = DeviceIdUtils.getMac(context);
            String androidID = DeviceIdUtils.getAndroidId(context);
            devBean.setBitmapid("");
            devBean.setMac(mac);
            devBean.setAndroidid(androidID);
            devBean.setOaid(AiolosConfig.defaultOaid);
        }
        return devBean;
    }
}
