// Stand-in for the open-source SVGA animation player (com.opensource.svgaplayer), which no registry serves
// here. Plain stand-in: it reads a movie's size, fps and frame count (through the com.jalnoren.svgaplayer
// stand-in) and draws nothing.
package com.opensource.svgaplayer;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class SVGACache {
    public static final SVGACache INSTANCE = new SVGACache();

    /**
     * The cache key of a source: MD5 of its text.
     */
    public static String buildCacheKey(String source) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(source.hashCode());
        }
    }
}
