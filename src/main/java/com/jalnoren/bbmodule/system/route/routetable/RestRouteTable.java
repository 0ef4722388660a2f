/*
 * Exposes rest-time settings to routed callers. Queries return values read from the RestTimeHelper
 * singleton or from TimerPao as the result. The two setters read one boolean "enable" flag, apply
 * it through TimerPao and report success without checking the outcome.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.plugins.pao.TimerPao;
import com.ralbetec.jalnoren.baseservice.rest.RestTimeHelper;

/**
 * 描述：儿童防沉迷跳转表
 */
public class RestRouteTable extends BBRouteTable {

    public RestRouteTable(String module) {
        super(module);
    }

    @Override
    public void startMatchInterface(BBRouteRequest bbRouteRequest) {
        super.startMatchInterface(bbRouteRequest);
        switch (bbRouteRequest.interfaceName) {
            case "getWakeTime":
                getWakeTime();
                break;
            case "getSleepTime":
                getSleepTime();
                break;
            case "isSleepTime":
                isSleepTime();
                break;
            case "setRestSwitch":
                setRestSwitch();
                break;
            case "setEnableNightRest":
                setEnableNightRest();
                break;
            case "nightRestSwitch":
                nightRestSwitch();
                break;
        }
    }

    /**
     * 获取休眠结束时间
     */
    private void getWakeTime() {
        // Wake and sleep times, and the night switch below, come from RestTimeHelper, while
        // isSleepTime asks TimerPao.
        setResult(RestTimeHelper.INSTANCE.getWakeUpTime());
    }

    /**
     * 获取休眠开始时间
     */
    private void getSleepTime() {
        setResult(RestTimeHelper.INSTANCE.getSleepTime());
    }

    /**
     * 当前是否在休眠时间内
     */
    private void isSleepTime() {
        setResult(TimerPao.isSleepTime());
    }

    /**
     * 防沉迷开关
     */
    private void setRestSwitch() {
        // An absent "enable" is read by getBooleanParame, and success is reported whatever
        // TimerPao does with the value.
        boolean enable = getBooleanParame("enable");
        TimerPao.setRestSwitch(enable);
        setResult(BBRouteConstant.getRequestSuccess());
    }


    /**
     * 设置夜间休眠模式开关
     */
    private void setEnableNightRest() {
        boolean enable = getBooleanParame("enable");
        TimerPao.setEnableNightRest(enable);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 夜间休眠开关状态
     */
    private void nightRestSwitch() {
        setResult(RestTimeHelper.INSTANCE.getNightRestSwitch());
    }

}
