/*
 * Connects route requests to the game engine through EngineHelper: gameStatus forwards a status
 * type, and getGameInfo returns the engine's game config through setResultJsonString.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.engine.EngineHelper;

/**
 * 管理和游戏交互的接口
 */
public class WorldRouteTable extends BBRouteTable{
    public WorldRouteTable(String routeName) {
        super(routeName);
    }

    /**
     * 客户端上报游戏状态
     */
    public void gameStatus() {
        // type falls back to 1 when the request does not supply it.
        EngineHelper.gameStatus(getIntegerParame("type", 1));
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取游戏配置信息
     */
    public void getGameInfo() {
        // The config is read once for this log line and read again for the result.
        LogUtil.printBorder().e("gameConfig","gameConfig:"+EngineHelper.getGameConfig());

        setResultJsonString(EngineHelper.getGameConfig());
    }

    @Override
    public void startMatchInterface(BBRouteRequest request) {
        super.startMatchInterface(request);
        // Names other than gameStatus and getGameInfo set no result here.
        switch (request.interfaceName) {
            case "gameStatus":
                gameStatus();
                break;
            case "getGameInfo":
                getGameInfo();
                break;

            default:
                break;
        }
    }
}
