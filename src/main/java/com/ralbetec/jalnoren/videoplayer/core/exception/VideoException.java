package com.ralbetec.jalnoren.videoplayer.core.exception;

/**
 * Why the player could not play.
 */
public class VideoException extends Exception {
    public VideoException(String message, Throwable cause) {
        super(message, cause);
    }
}
