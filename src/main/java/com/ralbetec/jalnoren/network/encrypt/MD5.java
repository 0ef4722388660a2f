/*
 * Hex MD5 helper: all three public methods share one path, which hashes the text's UTF-8 bytes and
 * writes each digest byte as two lower-case hex digits.
 */
package com.ralbetec.jalnoren.network.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 digests as lower-case hex (MD5Encode gives the same). Null comes back as "".
 */
public final class MD5 {
    private MD5() {
    }

    public static String md5(String text) {
        return md5For32BitLowercase(text);
    }

    public static String MD5Encode(String text) {
        return md5For32BitLowercase(text);
    }

    public static String md5For32BitLowercase(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Masking with 0xff makes negative bytes print correctly: byte -1 becomes 255 and
                // is written "ff", so the 16 digest bytes always give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
