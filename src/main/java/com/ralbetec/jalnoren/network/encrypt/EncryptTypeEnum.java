package com.ralbetec.jalnoren.network.encrypt;

/**
 * How request and response bodies are coded: NONE sends them as they are, AES codes them with the
 * project's secured server key (EncryptionInterceptor).
 */
public enum EncryptTypeEnum {
    NONE,
    AES
}
