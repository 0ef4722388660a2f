package com.ralbetec.jalnoren.engine;

import com.ralbetec.jalnoren.engine.template.IProtocolHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Messages between the app and the game: the engine passes protocol strings from the game to
 * dispatchProtocol (answered by the app's protocol handler); sendToGame hands a message to the
 * engine's receiver.
 */
public class EngineMessageManager {
    private static IProtocolHandler protocolHandler;
    private static final List<GameReceiver> receivers = new CopyOnWriteArrayList<>();

    public static void setProtocolHandler(IProtocolHandler handler) {
        protocolHandler = handler;
    }

    /**
     * The app's answer to a protocol string from the game; null without a handler.
     */
    public static String dispatchProtocol(String protocol) {
        IProtocolHandler handler = protocolHandler;
        return handler == null ? null : handler.dispatchProtocol(protocol);
    }

    public static void addGameReceiver(GameReceiver receiver) {
        if (receiver != null) {
            receivers.add(receiver);
        }
    }

    public static void removeGameReceiver(GameReceiver receiver) {
        receivers.remove(receiver);
    }

    public static void sendToGame(String message) {
        EngineLogHelper.log("EngineMessage", "to game: " + message);
        for (GameReceiver receiver : receivers) {
            receiver.onMessage(message);
        }
    }

    /**
     * The engine side that receives messages for the game.
     */
    public interface GameReceiver {
        void onMessage(String message);
    }
}
