package com.jalnoren.aiolos.crypto;

import com.jalnoren.aiolos.AiolosConfig;
import com.ralbetec.jalnoren.bbnetwork.util.StringUtils;

/**
 * Decodes a coded answer of the stats server (the network layer's AES with the project key); an answer
 * that is not coded comes back as it is.
 */
public final class ResponseDecoder {
    private ResponseDecoder() {
    }

    public static String decode(String response) {
        if (response == null || !AiolosConfig.getConfig().isEnCodeRequestData()) {
            return response;
        }
        return StringUtils.decrypt(response);
    }
}
