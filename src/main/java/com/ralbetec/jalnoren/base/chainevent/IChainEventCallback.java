package com.ralbetec.jalnoren.base.chainevent;

import java.util.Map;

/**
 * Result of a chain event: onResult when the chain ends (isFirst, success), onEventDestroy when the
 * event is torn down.
 */
public interface IChainEventCallback {
    void onResult(boolean isFirst, boolean success, ChainEvent event);

    default void onEventDestroy(boolean isFirst, Map<String, Object> params, boolean success, ChainEvent event) {
    }
}
