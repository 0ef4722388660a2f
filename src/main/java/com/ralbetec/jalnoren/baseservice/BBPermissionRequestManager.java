/*
 * Relays permission request results to every registered IRequestPermissionsResult listener through
 * the base class's forEachListener loop. The single eagerly created instance holds the listeners
 * and forwards the request code, permission names and grant results.
 */
package com.ralbetec.jalnoren.baseservice;

import com.ralbetec.jalnoren.baseservice.interfaces.IRequestPermissionsResult;
import com.ralbetec.jalnoren.baseservice.template.BaseModuleLifecycleManager;

/**
 * <pre>
 *      desc    : 权限请求结果回调管理器
 * </pre>
 */
public class BBPermissionRequestManager extends BaseModuleLifecycleManager<IRequestPermissionsResult> {
    private static BBPermissionRequestManager INSTANCE = new BBPermissionRequestManager();

    /**
     * 获取单例对象
     */
    public static BBPermissionRequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns true like the home-page manager; the base class reads this hook when dispatching.
     */
    @Override
    public boolean callbackOnNewThread() {
        return true;
    }

    /**
     * 权限申请结果回调
     *
     * @param requestCode  请求码
     * @param permissions  权限名称
     * @param grantResults 授权结果
     */
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // The arrays are passed by reference, so every listener sees the same permissions and
        // grantResults objects the caller supplied.
        forEachListener(new Callback<IRequestPermissionsResult>() {
            @Override
            public boolean onResult(IRequestPermissionsResult listener) {
                listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return false;
            }
        });
    }
}
