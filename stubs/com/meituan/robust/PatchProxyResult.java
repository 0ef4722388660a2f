// Stand-in for the Robust hot-fix library (com.meituan.robust): what PatchProxy.proxy answers.
package com.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported = false;
    public Object result;
}
