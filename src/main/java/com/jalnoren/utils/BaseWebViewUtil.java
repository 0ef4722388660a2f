/*
 * Holds WebView helpers: a storage permission check, a builder for "javascript:" call strings, a
 * user agent suffix and the name of the JS interface. The methods are static and share only the
 * two constants.
 */
package com.jalnoren.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.jalnoren.app.App;
import com.jalnoren.managers.RequestPermissionManager;
import com.jalnoren.utils.permissionsutils.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Des: webView基础帮助类
 */
public class BaseWebViewUtil {
    public static final String JS_INTERFACE_NAME="AndroidService";
    public static final String KERNEL_VERSION = "1420";

    /**
     * Returns true only when a permission request was launched. It returns false below Android
     * 6.0, when write permission is already held, when the manifest list is null or empty, or when
     * neither storage permission needs requesting.
     */
    public static boolean externalStoragePermission() {
        boolean result = false;
        if (ExtendPermissonUtil.isOverMarshmallow()) {
            if (!PermissionUtil.hasPermission(StringUtil.getPermission("WRITE_EXTERNAL_STORAGE"))) {
                List<String> needPermissions = new ArrayList<>();
                // 该系统版本大于等于23，需要动态获取敏感权限
                List<String> permissionsList = ExtendPermissonUtil.getManifestPermissions(App.get().getCurAct()); // 获取当前APP申请使用的所有权限
                if (null != permissionsList && !permissionsList.isEmpty()) {
                    if (RequestPermissionManager.needRequestPermission(App.get().getCurAct(), permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//写
                        needPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    if (RequestPermissionManager.needRequestPermission(App.get().getCurAct(), permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE)) {//读
                        needPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                    // Both checks decided nothing is needed, so no toast is shown and no request
                    // is made.
                    if (needPermissions.isEmpty()) return result;
                    ToastUtil.toastLong("该功能需使用存储权限，请先授权。");
                    // Request code 14001 identifies this request when the permission result comes
                    // back to the current activity.
                    RequestPermissionManager.requestPermissionsByTip(App.get().getCurAct()
                            , needPermissions.toArray(new String[]{})
                            , 14001); // 申请动态权限
                    result = true;
                }
            }
        }
        return result;
    }
    /**
     * 获取javaScript方法字符串
     * area：参数
     * 返回方法字符串
     */
    public static String getJavascriptMethodStr(String name, String... area) {
        // Each argument is wrapped in single quotes as given, with commas only between arguments.
        // Example: name "f" with "a" and "b" gives "javascript:f('a','b');", and with no arguments
        // gives "javascript:f();".
        StringBuilder jsStr = new StringBuilder();
        jsStr.append("javascript:").append(name).append("(");
        int length = area.length;
        int count = 0;
        for (String s : area) {
            jsStr.append("'").append(s).append("'");
            count++;
            if (length != count) {
                jsStr.append(",");
            }
        }
        jsStr.append(");");
        return jsStr.toString();
    }
    /**
     * 用户代理
     * content 上下文
     */
    public static String getWebViewUserAgent(Context content) {
        try {
            // Flag 0 asks the package manager for basic package info only; a lookup failure falls
            // through to the catch and an empty string.
            PackageInfo info = content.getPackageManager().getPackageInfo(content.getPackageName(), 0);
            StringBuilder user = new StringBuilder();
            // Example: package "com.x" with versionCode 5 yields " com.xLeo/5/Kernel1420",
            // including the leading space.
            user.append(" ").append(info.packageName).append("Leo").append("/").append(info.versionCode).append("/").append("Kernel" + KERNEL_VERSION);
            return user.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getJsInterfaceName() {
        return JS_INTERFACE_NAME;
    }
}
