package com.ralbetec.jalnoren.ad.core.internal.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Hashes for the ad tracking links. */
public class EncryptUtils {

    /** The MD5 of the text as 32 upper-case hex digits; "" for null or empty text. */
    public static String encryptMD5ToString(String data) {
        if (data == null || data.isEmpty()) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format("%02X", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
