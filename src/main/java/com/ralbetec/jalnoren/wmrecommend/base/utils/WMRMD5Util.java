/*
 * Hashes text to a 32-character hex string, two digits per digest byte; any failure, null text
 * included, gives the empty string.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class WMRMD5Util {
    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String MD5Encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking makes a negative byte positive, so -1 prints as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
