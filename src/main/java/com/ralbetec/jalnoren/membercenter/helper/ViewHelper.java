/*
 * isClipped is forwarded unchanged to LayoutViewHelper.isClipped.
 */
package com.ralbetec.jalnoren.membercenter.helper;

import android.view.View;

/**
 * View 工具：是否未完整显示在屏幕上
 */
public class ViewHelper {

    public static boolean isClipped(View view) {
        return LayoutViewHelper.isClipped(view);
    }
}
