package com.ralbetec.jalnoren.network.cache.model;

/**
 * NO_CACHE: nothing is kept. DEFAULT: an HTTP cache follows the server's cache headers, and answers
 * without them are kept for the configured cache time.
 */
public enum CacheMode {
    NO_CACHE,
    DEFAULT
}
