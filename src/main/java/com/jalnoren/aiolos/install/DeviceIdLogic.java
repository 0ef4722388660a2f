/*
 * Makes sure a device id and id type exist, keeps them in SharedPrefs under deviceIdKey and
 * idTypeKey, and copies them into AiolosConfig.deviceId and idType for other code to read.
 * setContext must be called before init, because getDeviceId, getIdType and the save methods all
 * use the stored context. init runs once and takes one of two routes, depending on read-phone
 * permission. A generated id is "bb-" plus a random UUID with type "1"; an id read through
 * DeviceIdUtils.readLegacyId gets type "4".
 */
package com.jalnoren.aiolos.install;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.util.AiolosLog;
import com.jalnoren.aiolos.util.DeviceIdUtils;
import com.jalnoren.aiolos.util.PermissionUtils;
import com.jalnoren.aiolos.util.SharedPrefs;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.UUID;

public class DeviceIdLogic {
    /**
     * Checked by each PatchProxy.proxy call; a supported result makes the method return early with
     * the patched value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final DeviceIdLogic instance = new DeviceIdLogic();

    private Context context;
    private boolean initialized;
    /**
     * SharedPrefs keys for the stored id and its type; changing them orphans ids saved earlier and
     * makes a new one on the next init.
     */
    private String deviceIdKey = "dl_d";
    private String idTypeKey = "dl_t";

    private DeviceIdLogic() {

    }

    private void initLegacyId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "byte()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stored values are copied into AiolosConfig first; a new id is made only when the stored
        // id is "".
        AiolosConfig.deviceId = getDeviceId();
        AiolosConfig.idType = getIdType();
        if ("".equals(AiolosConfig.deviceId)) {
            // Both branches make a "bb-" UUID with type "1"; only with the legacy flag is it also
            // saved through DeviceIdStorage.
            if (AiolosConfig.isUseLegacyIdEnabled) {
                AiolosConfig.deviceId = "bb-" + UUID.randomUUID().toString();
                AiolosConfig.idType = "1";
                saveDeviceId(context, AiolosConfig.deviceId);
                saveIdType(context, AiolosConfig.idType);
                DeviceIdStorage.getInstance().saveDeviceId(AiolosConfig.deviceId);
            } else {
                AiolosConfig.deviceId = "bb-" + UUID.randomUUID().toString();
                AiolosConfig.idType = "1";
                saveDeviceId(context, AiolosConfig.deviceId);
                saveIdType(context, AiolosConfig.idType);
            }
        }
    }

    public static synchronized DeviceIdLogic getInstance() {
        return instance;
    }

    //确保一定有deviceId, 如果已经存在, 则使用已存在的Id
    private void ensureDeviceId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "try()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String deviceId = getDeviceId();
        String idType = getIdType();

        // An id read from prefs is reused, so the same id survives restarts; one is created and
        // saved only when none is stored.
        if (TextUtils.isEmpty(deviceId)) {
            if (AiolosConfig.isUseLegacyIdEnabled) {
                // With the legacy flag, the id comes from DeviceIdUtils.readLegacyId instead of a
                // random UUID, and is marked with type "4".
                deviceId = DeviceIdUtils.readLegacyId(context);
                idType = "4";
            } else {
                deviceId = "bb-" + UUID.randomUUID().toString();
                idType = "1";
            }
            saveDeviceId(context, deviceId);
            saveIdType(context, idType);
        }
        // AiolosConfig is always set here, whether the id was loaded or just created.
        AiolosConfig.deviceId = deviceId;
        AiolosConfig.idType = idType;
    }


    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Reads the value that init placed in AiolosConfig, not prefs, so the result depends on init
     * having run.
     */
    public boolean hasDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !"".equals(AiolosConfig.deviceId);
    }

    public String getIdType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns "" when nothing is stored.
        return SharedPrefs.getString(context, idTypeKey, "");
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "int()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is set before the work, so an exception caught below does not lead to a retry
        // on a later call.
        if (initialized) {
            return;
        }
        initialized = true;
        try {
            if (PermissionUtils.hasReadPhonePermission()) {
                initLegacyId();
            } else {
                ensureDeviceId();
                DeviceIdUtils.getAndroidId(context);
            }
            AiolosLog.info("DeviceidLogic onCreate");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveIdType(Context context, String idType) {
        if (PatchProxy.proxy(new Object[]{context, idType}, this, changeQuickRedirect, false, "if(Context,String)", new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPrefs.putString(context, idTypeKey, idType);
    }

    public void setOaid(String oaid) {
        if (PatchProxy.proxy(new Object[]{oaid}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The OAID is stored only when read-phone permission is granted and the value is
        // non-empty; otherwise the call has no effect.
        if (PermissionUtils.hasReadPhonePermission()) {
            if (!TextUtils.isEmpty(oaid)) {
                AiolosConfig.oaid = oaid;
            }
        }
    }

    public String getDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SharedPrefs.getString(context, deviceIdKey, "");
    }

    private void saveDeviceId(Context context, String deviceId) {
        if (PatchProxy.proxy(new Object[]{context, deviceId}, this, changeQuickRedirect, false, "do(Context,String)", new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPrefs.putString(context, deviceIdKey, deviceId);
    }
}
