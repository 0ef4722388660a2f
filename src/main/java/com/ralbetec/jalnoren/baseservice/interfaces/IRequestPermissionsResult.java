package com.ralbetec.jalnoren.baseservice.interfaces;

/**
 * Runtime permission results, relayed by BBPermissionRequestManager.
 */
public interface IRequestPermissionsResult {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
