package com.ralbetec.jalnoren.network.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES coding of request and response bodies: AES/ECB/PKCS5Padding, the key's UTF-8 bytes padded with
 * zeros or cut to 16 bytes, the cipher text in Base64 without line breaks. Any failure (no key, text
 * that is not Base64 or not coded with this key) gives null.
 */
public final class EncryptHelper {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private EncryptHelper() {
    }

    public static String encryptByAes(String plain, String key) {
        if (plain == null || TextUtils.isEmpty(key) || "null".equals(key)) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decryptByAes(String cipherText, String key) {
        if (cipherText == null || TextUtils.isEmpty(key) || "null".equals(key)) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            return new String(cipher.doFinal(Base64.decode(cipherText.trim(), Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static SecretKeySpec keySpec(String key) {
        byte[] bytes = new byte[16];
        byte[] src = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(src, 0, bytes, 0, Math.min(bytes.length, src.length));
        return new SecretKeySpec(bytes, "AES");
    }
}
