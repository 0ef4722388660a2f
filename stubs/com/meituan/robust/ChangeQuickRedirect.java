// Stand-in for the Robust hot-fix library (com.meituan.robust): the hook a patch installs in a
// class's static changeQuickRedirect field. No patch is ever installed here.
package com.meituan.robust;

public interface ChangeQuickRedirect {

    Object accessDispatch(String methodName, Object[] args);

    boolean isSupport(String methodName, Object[] args);
}
