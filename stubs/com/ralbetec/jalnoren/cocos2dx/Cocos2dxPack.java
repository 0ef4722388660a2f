// Stand-in for the Cocos2d-x engine pack module (the game engine bundled into the app). Its
// presence under the name "Cocos2dxPack" is what makes the game host use engine type 2.
package com.ralbetec.jalnoren.cocos2dx;

import android.content.Context;

import com.ralbetec.jalnoren.baseservice.module.BBAppModule;

public class Cocos2dxPack extends BBAppModule<Cocos2dxPack> {

    public Cocos2dxPack(Context context) {
        super(context);
    }

    @Override
    public Cocos2dxPack getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "Cocos2dxPack";
    }
}
