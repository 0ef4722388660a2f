// Stand-in for the Cocos2d-x engine pack module (the game engine bundled into the app). Its
// presence under the name "Cocos2dxPack" is what makes the game host use engine type 2.
package com.ralbetec.jalnoren.cocos2dx;

import android.content.Context;

import com.jalnoren.plugins.interfaces.ICocosPack;
import com.ralbetec.jalnoren.engine.EngineHelper;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;

public class Cocos2dxPack extends BBAppModule<Cocos2dxPack> implements ICocosPack {
    private String openedGame;

    public Cocos2dxPack(Context context) {
        super(context);
    }

    @Override
    public Cocos2dxPack getModuleImpl() {
        return this;
    }

    /**
     * The stand-in engine "opens" the game page at once: it keeps the parameters and reports that
     * the player is in a game.
     */
    @Override
    public void openGame(String json) {
        openedGame = json;
        EngineHelper.gameStatus(EngineHelper.STATUS_IN_GAME);
    }

    public String getOpenedGame() {
        return openedGame;
    }

    @Override
    public String getModuleName() {
        return "Cocos2dxPack";
    }
}
