/*
 * Builds failure text from a platform code, optionally followed by the server's message.
 */
package com.ralbetec.jalnoren.pay.http.server.platform;

import android.text.TextUtils;

/**
 * 平台失败信息："码:说明"，有服务端信息时接在后面
 */
public class PlatformResults {
    public static String codeMessage(int code) {
        return ErrorMessages.forCode(code);
    }

    public static String errorMessage(int code, String message) {
        // A null or empty message gives only the code text. Otherwise a comma joins them, e.g.
        // 3004 and "timeout" give the 3004 text, then ",timeout".
        return TextUtils.isEmpty(message) ? codeMessage(code) : codeMessage(code) + "," + message;
    }
}
