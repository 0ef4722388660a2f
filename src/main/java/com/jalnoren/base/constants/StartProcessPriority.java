/*
 * Four int priorities spaced 100 apart: PRE_MAIN 400, SPLASH 300, MAIN 200, START_GAME 100.
 */
package com.jalnoren.base.constants;

/**
 * 启动流程的优先级：StartProcessManager 按从大到小依次执行。
 * 预加载引擎时先打开主界面（PRE_MAIN），再在其上盖开屏（SPLASH）；否则先开屏，再打开主界面（MAIN）；最后启动游戏。
 */
public final class StartProcessPriority {
    public static final int PRE_MAIN = 400;
    public static final int SPLASH = 300;
    public static final int MAIN = 200;
    public static final int START_GAME = 100;

    private StartProcessPriority() {
    }
}
