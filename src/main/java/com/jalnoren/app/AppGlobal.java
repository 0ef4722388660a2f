package com.jalnoren.app;

/**
 * Process-wide flags of the app.
 */
public class AppGlobal {
    /**
     * The game host activity (Main) has been created in this process.
     */
    public static boolean hasMain = false;
    /**
     * The engine is loaded with the host activity before the startup page (Main starts first).
     */
    public static boolean preLoadEngine = false;
    /**
     * 本次运行中已有支付成功（支付业务设置）
     */
    public static boolean isHasBeenPaid = false;

    /**
     * The app can take payments: its pay module is present.
     */
    public static boolean isSupportPay() {
        return com.ralbetec.jalnoren.baseservice.AppModuleManager.get().getModule("PayBase") != null;
    }
}
