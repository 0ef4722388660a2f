package com.ralbetec.jalnoren.pay.http.server.platform.util;

/**
 * The pay module's key material is hidden in the shipped build and is not recovered here: the bytes
 * pass through unchanged (the first commit hands in empty input).
 */
public class KeyDecoder {
    public static byte[] decode(byte[] input) {
        return input;
    }
}
