/*
 * Static pass-throughs to PageJumpDelegate. isVerified returns isAvoidVerify unchanged, and
 * showVerify forwards the listener.
 */
package com.ralbetec.jalnoren.membercenter.helper;

import com.ralbetec.jalnoren.membercenter.core.listeners.IVerifyListener;

/**
 * 购买前的家长验证：免验证时直接视为已验证，否则弹出宿主的验证弹窗
 */
public class ParentVerifyHelper {

    public static boolean isVerified() {
        return PageJumpDelegate.isAvoidVerify();
    }

    public static void showVerify(IVerifyListener listener) {
        PageJumpDelegate.showVerify(listener);
    }
}
