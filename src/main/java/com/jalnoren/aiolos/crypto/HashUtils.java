/*
 * Hashes a text's UTF-8 bytes with MD5, writes them as lowercase hex and keeps a prefix of it,
 * returning "" on any exception.
 */
package com.jalnoren.aiolos.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 hex of a text, cut to the first length characters (32 at most).
 */
public final class HashUtils {
    private HashUtils() {
    }

    public static String hash(String text, int length) {
        try {
            // A null text becomes the four characters "null" and is hashed, instead of throwing.
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            // The cut is clamped to 0..32: length 8 gives the first 8 hex digits, 40 gives all 32,
            // and -3 gives "".
            return sb.substring(0, Math.max(0, Math.min(length, sb.length())));
        } catch (Exception e) {
            return "";
        }
    }
}
