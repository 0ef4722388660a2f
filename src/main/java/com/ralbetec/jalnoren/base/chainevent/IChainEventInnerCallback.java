package com.ralbetec.jalnoren.base.chainevent;

import android.app.Activity;

/**
 * Callback a manager gives each ChainEvent it creates; it also supplies the activity the chain
 * runs on.
 */
public interface IChainEventInnerCallback extends IChainEventCallback {
    Activity getActivity();
}
