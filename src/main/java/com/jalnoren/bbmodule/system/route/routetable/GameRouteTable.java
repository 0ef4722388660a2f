/*
 * Handles two game requests: openGame hands a JSON parameter string to the module registered as
 * "Cocos2dxPack", and isDebug reports a stored debug flag.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.plugins.interfaces.ICocosPack;
import com.ralbetec.jalnoren.base.sp.CommonSpUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * 描述：游戏相关接口
 *
 */
public class GameRouteTable extends BBRouteTable {

    public GameRouteTable(String module) {
        super(module);
    }

    @Override
    public void startMatchInterface(BBRouteRequest bbRouteRequest) {
        super.startMatchInterface(bbRouteRequest);
        switch (bbRouteRequest.interfaceName) {
            case "openGame":
                openGame();
                break;
            case "isDebug":
                isDebug();
                break;
        }
    }

    /**
     * 设置进入游戏页面接口,传递Json字符串
     */
    private void openGame() {
        String json = getStringParame("params", null);
        // If no such module is registered, the handler returns before setResult and sets no
        // result. "params" defaults to null and is forwarded unchecked.
        ICocosPack useCase = AppModuleManager.get().getModule("Cocos2dxPack", ICocosPack.class);
        if (useCase == null) {
            return;
        }
        useCase.openGame(json);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 是否是Debug模式
     */
    private void isDebug() {
        // Reads the flag from the CommonSpUtil store under key BBGameDebugMode, defaulting to
        // false when unset.
        boolean debug = CommonSpUtil.get().getBoolean("BBGameDebugMode", false);
        setResult(debug);
    }


}
