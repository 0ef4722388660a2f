// Stand-in for the OPPO game-center pay SDK (com.nearme.game.sdk), which no registry serves.
package com.nearme.game.sdk;

public interface ApiCallback {
    void onSuccess(String resultMsg);

    /** resultCode 1004: cancelled. */
    void onFailure(String resultMsg, int resultCode);
}
