package com.jalnoren.bean;

/**
 * 隐私协议中列出的权限
 */
public class PermissionBean {
    /** 读取已安装应用列表 */
    public static final String ALL_GET_INSTALLED_APPS = "com.android.permission.GET_INSTALLED_APPS";
}
