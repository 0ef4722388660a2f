/*
 * Provider side: decodes the KEY_IPC JSON into a MethodItem, fixes argument types, invokes the
 * named method by reflection and encodes any non-null result as JSON inside a result Uri. Each
 * stage catches its errors and yields null, so a failed call reaches the client as null or as a
 * Uri without a result parameter.
 */
package com.ralbetec.jalnoren.ipc.core;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.ralbetec.jalnoren.ipc.IPCHelper;
import com.ralbetec.jalnoren.ipc.utils.ReflectCacheManager;

public class BBIPCImpl implements IPCInterface {
    private static final BBIPCImpl instance = new BBIPCImpl();


    public static BBIPCImpl getInstance() {
        return instance;
    }

    @Override
    public Uri insert(Context context, ContentValues values) {
        if (values == null) {
            return null;
        }
        try {

            // getAsString gives null when the key is absent; Gson then returns null, and
            // dealMethod returns null.
            MethodItem item = IPCHelper.fromJson(values.getAsString(BBIPCHelper.KEY_IPC), MethodItem.class);
            String commonResult = dealMethod(item);
            return IPCUtil.getCommonResultUri(commonResult);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    private String dealMethod(MethodItem item) {
        if (item == null) {
            return null;
        }
        try {
            // Must run before invocation, because JSON decoding turns numbers into Double and
            // lists into ArrayList, which would not match the declared parameter types.
            item.fix();
            Object result = reflectMethod(item);
            if (result != null) {
                return IPCHelper.toJson(result);
            }
        } catch (Throwable e) {
            IPCHelper.log(BBIPCHelper.TAG, "反射异常 ：" + item.toString() + "\nmsg:" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    private Object reflectMethod(MethodItem item) {
        if (item == null) {
            return null;
        }
        try {
            Object result = null;
            // An empty instanceName selects the static path; otherwise instanceName is passed
            // along with the class name.
            if (item.isStaticMethod()) {
                result = ReflectCacheManager.invokeStaticMethod(item.className, item.methodName, item.paramTypes, item.args);
            } else {
                result = ReflectCacheManager.invokeInstanceMethod(item.className, item.instanceName, item.methodName, item.paramTypes, item.args);
            }
            return result;
        } catch (Throwable e) {
            IPCHelper.log(BBIPCHelper.TAG, "反射异常 ：" + item.toString() + "\nmsg:" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }
}
