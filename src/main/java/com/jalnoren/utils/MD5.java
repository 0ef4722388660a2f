/*
 * Hashes the UTF-8 bytes of text with MD5 and returns 32 lowercase hex characters; null text or a
 * missing digest gives "", and the other two methods only delegate to md5.
 */
package com.jalnoren.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 摘要（32 位小写十六进制）
 */
public class MD5 {
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Each byte writes its high nibble, then its low one, so 0x0A gives "0a" and
                // leading zeros are kept.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String md5For32BitLowercase(String text) {
        return md5(text);
    }

    public static String MD5Encode(String text) {
        return md5(text);
    }
}
