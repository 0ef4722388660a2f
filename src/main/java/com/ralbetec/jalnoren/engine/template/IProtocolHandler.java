package com.ralbetec.jalnoren.engine.template;

/**
 * Answers a protocol string sent by the game (e.g. a jalnoren:// route).
 */
public interface IProtocolHandler {
    String dispatchProtocol(String protocol);
}
