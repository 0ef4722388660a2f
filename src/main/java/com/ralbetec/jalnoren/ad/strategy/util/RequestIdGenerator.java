package com.ralbetec.jalnoren.ad.strategy.util;

import java.util.UUID;

/** A new id per placement load. */
public class RequestIdGenerator {
    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
