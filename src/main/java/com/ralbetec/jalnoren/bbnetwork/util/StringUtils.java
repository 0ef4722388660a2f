/*
 * Wraps EncryptHelper's AES calls with the key from ProjectUtil.getSecuredServerKey, and when the
 * helper returns null hands back the input text unchanged.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

public class StringUtils {
    public static String decrypt(String cipherText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cipherText}, null, changeQuickRedirect, true, "d(String)", new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String decryptByAes = EncryptHelper.decryptByAes(cipherText, ProjectUtil.getSecuredServerKey());
        // Because a null result passes the ciphertext through, callers cannot tell a failed
        // decryption from text that was never encrypted.
        if (decryptByAes == null) {
            return cipherText;
        }
        return decryptByAes;
    }

    public static String encrypt(String plainText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{plainText}, null, changeQuickRedirect, true, "e(String)", new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String encryptByAes = EncryptHelper.encryptByAes(plainText, ProjectUtil.getSecuredServerKey());
        // Likewise a failed encryption sends the plaintext on as is.
        if (encryptByAes == null) {
            return plainText;
        }
        return encryptByAes;
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
