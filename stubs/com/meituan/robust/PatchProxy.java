// Stand-in for the Robust hot-fix library (com.meituan.robust): forwards a call to an installed
// patch. With no patch (redirect null, as always here) it answers isSupported=false, so the
// caller runs its own body.
package com.meituan.robust;

public class PatchProxy {

    public static PatchProxyResult proxy(Object[] args, Object current, ChangeQuickRedirect redirect,
                                         boolean isStatic, String methodName, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (redirect != null && redirect.isSupport(methodName, args)) {
            result.isSupported = true;
            result.result = redirect.accessDispatch(methodName, args);
        }
        return result;
    }
}
