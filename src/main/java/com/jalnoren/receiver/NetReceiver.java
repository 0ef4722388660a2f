/*
 * Reacts to connectivity broadcasts by asking the global callback manager to post the network
 * state to the game. Intents with no action or a different action are dropped.
 */
package com.jalnoren.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.jalnoren.managers.GlobalPlatformCallbackManager;

/**
 * 网络变化广播：把当前网络状态推给游戏层
 */
public class NetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        // The receiver does not read the network state from the intent. It only triggers the post,
        // with false passed as is.
        GlobalPlatformCallbackManager.get().postNetStateToGame(false);
    }
}
